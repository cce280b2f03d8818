package cn.com.heaton.advertisersdk;

import android.bluetooth.BluetoothDevice;

/**
 * Makes a device of the given type through its (BluetoothDevice) constructor.
 */
public class AdvertiserFactory {

    public static <T extends AdvertiserDevice> T create(Class<T> clazz, BluetoothDevice device) {
        try {
            return clazz.getConstructor(BluetoothDevice.class).newInstance(device);
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName() + " has no (BluetoothDevice) constructor", e);
        }
    }
}
