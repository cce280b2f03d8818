/*
 * Creates each request implementation on its first lookup and caches it by interface class. Every
 * caller then shares that one instance, whatever type argument it uses.
 */
package cn.com.heaton.advertisersdk.request;

import java.util.HashMap;
import java.util.Map;

import cn.com.heaton.advertisersdk.annotation.Implement;

/**
 * Hands out one instance of the class that a request interface names with @Implement.
 */
public class Rproxy {

    private static final Rproxy INSTANCE = new Rproxy();

    private final Map<Class, Object> requests = new HashMap<>();

    public static Rproxy getProxy() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getRequest(Class<T> clazz) {
        Object request = requests.get(clazz);
        if (request == null) {
            try {
                // If the interface has no @Implement, the annotation is null. The named class also
                // needs an accessible no-argument constructor. Either failure turns into the
                // IllegalArgumentException below.
                request = clazz.getAnnotation(Implement.class).value().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName() + " names no implementation", e);
            }
            requests.put(clazz, request);
        }
        return (T) request;
    }
}
