package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.UUID;

/**
 * Stands in for cn.com.heaton.blelibrary's Ble, which no registry serves: LE scanning for a
 * period, GATT connections, characteristic writes and notifications on Android's own Bluetooth
 * API. Callbacks come on the threads Android calls them on.
 */
public class Ble {

    /** Client characteristic configuration descriptor, which turns notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Ble INSTANCE = new Ble();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning;

    public static Ble getInstance() {
        return INSTANCE;
    }

    public boolean isBleEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Scans for period ms, then stops and runs onStop. False if a scan is running or none could
     * start.
     */
    public boolean startScan(final BluetoothAdapter.LeScanCallback callback, long period, final Runnable onStop) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (scanning || adapter == null || !adapter.startLeScan(callback)) {
            return false;
        }
        scanning = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.stopLeScan(callback);
                scanning = false;
                onStop.run();
            }
        }, period);
        return true;
    }

    public void connect(Context context, BleDevice device, BluetoothGattCallback callback) {
        device.setConnectionState(BleDevice.CONNECTING);
        device.setBluetoothGatt(device.getBluetoothDevice().connectGatt(context, false, callback));
    }

    /** The disconnect is reported through the connection's onConnectionStateChange. */
    public void disconnect(BleDevice device) {
        if (device.getBluetoothGatt() != null) {
            device.getBluetoothGatt().disconnect();
        }
    }

    /** Starts a write; onCharacteristicWrite follows when it returns true. */
    public boolean write(BleDevice device, UUID service, UUID characteristic, byte[] data) {
        BluetoothGattCharacteristic c = getCharacteristic(device, service, characteristic);
        if (c == null) {
            return false;
        }
        c.setValue(data);
        return device.getBluetoothGatt().writeCharacteristic(c);
    }

    /**
     * Turns notifications of the characteristic on. True if a descriptor write started;
     * onDescriptorWrite follows.
     */
    public boolean enableNotify(BleDevice device, UUID service, UUID characteristic) {
        BluetoothGattCharacteristic c = getCharacteristic(device, service, characteristic);
        if (c == null) {
            return false;
        }
        device.getBluetoothGatt().setCharacteristicNotification(c, true);
        BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return device.getBluetoothGatt().writeDescriptor(descriptor);
    }

    private BluetoothGattCharacteristic getCharacteristic(BleDevice device, UUID service, UUID characteristic) {
        BluetoothGatt gatt = device.getBluetoothGatt();
        BluetoothGattService s = gatt == null ? null : gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }
}
