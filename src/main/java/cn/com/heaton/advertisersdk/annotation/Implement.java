/*
 * Runtime-retained annotation on types that carries one raw Class value, which code can read back
 * through reflection on the annotated type.
 */
package cn.com.heaton.advertisersdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定实现类的注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Implement {
    Class value();
}
