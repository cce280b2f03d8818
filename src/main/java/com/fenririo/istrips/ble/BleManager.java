/*
 * Finds and connects the BLE lights through the Ble library and passes every scan result and GATT
 * event to the registered BleListeners on the main thread. Scan results go through getDevice,
 * which keeps one shared BleDevice per address. connect attaches a GattCallback that moves through
 * connected, services discovered and notifications enabled, then calls onReady. write stores a
 * completion runnable per address, and onCharacteristicWrite runs it. The scan and GATT callbacks
 * post to the main thread before they touch devices, writeCallbacks or listeners.
 */
package com.fenririo.istrips.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.fenririo.istrips.base.App;
import com.fenririo.istrips.dao.DeviceTool;
import com.fenririo.istrips.vo.DeviceVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans for and connects the BLE lights. Every registered listener hears the one scan and every
 * connection, on the main thread. One BleDevice is kept per address, so what a listener sets on
 * it (the group id from a scan record) stays.
 */
public class BleManager {

    private static final long SCAN_PERIOD = 10000;
    /**
     * maxLimitConnected reports full once this many lights are connected.
     */
    private static final int MAX_CONNECTED = 7;
    private static BleManager instance;

    /**
     * runOnMain posts to this handler when it is called off the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleListener> listeners = new ArrayList<>();
    /**
     * Keyed by address. Entries are not removed in this class, so flags set on a device last
     * across scans and reconnects.
     */
    private final Map<String, BleDevice> devices = new HashMap<>();
    /** Runs when the pending write to the light at this address is done. */
    private final Map<String, Runnable> writeCallbacks = new HashMap<>();
    private boolean scanEnable = true;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void registerBleListener(BleListener listener) {
        // Without this check, a listener registered twice would hear every event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterBleListener(BleListener listener) {
        listeners.remove(listener);
    }

    /** Scans for a period, unless a scan is running; listeners hear onStart and onStop. */
    public void startScan() {
        // The library returns false when it did not start a scan, and then listeners get no
        // onStart. The runnable passed in runs when the 10 second period ends and sends onStop.
        boolean started = Ble.getInstance().startScan(scanCallback, SCAN_PERIOD, new Runnable() {
            @Override
            public void run() {
                // Each listener loop works on a copy, so a listener can unregister itself during a
                // callback without breaking the iteration.
                for (BleListener listener : new ArrayList<>(listeners)) {
                    listener.onStop();
                }
            }
        });
        if (started) {
            for (BleListener listener : new ArrayList<>(listeners)) {
                listener.onStart();
            }
        }
    }

    public boolean isScaning() {
        return Ble.getInstance().isScanning();
    }

    public boolean isScanEnable() {
        return scanEnable;
    }

    /** True for a light saved to be reconnected (DeviceTool.saveDevice with true). */
    public boolean isReConnect(BleDevice device) {
        return DeviceTool.isReConnect(device);
    }

    /** Connects with the auto flag set, so listeners tell it from a connect by hand. */
    public void reConnectDevice(BleDevice device) {
        connect(device, true);
    }

    public void connect(BleDevice device) {
        connect(device, false);
    }

    public void disconnect(BleDevice device) {
        Ble.getInstance().disconnect(device);
    }

    public boolean maxLimitConnected() {
        int count = 0;
        for (BleDevice device : devices.values()) {
            if (device.isConnected()) {
                count++;
            }
        }
        // Counts only devices known from scans. For example, 6 connected gives false and 7 gives
        // true.
        return count >= MAX_CONNECTED;
    }

    /** The connected lights as BLE DeviceVo entries (type 1), on, with their group ids. */
    public List<DeviceVo> getConnectedDevices() {
        List<DeviceVo> list = new ArrayList<>();
        for (BleDevice device : devices.values()) {
            if (device.isConnected()) {
                DeviceVo vo = new DeviceVo(device);
                vo.setGroupId((byte) device.getGroupId());
                vo.setDeviceType(1);
                vo.setOn(true);
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Writes a command to a connected light; onWritten (may be null) runs when the write is done.
     * False if the write could not start.
     */
    public boolean write(BleDevice device, byte[] data, Runnable onWritten) {
        if (onWritten != null) {
            // Stored before the write starts, so onCharacteristicWrite can find it when the write
            // completes.
            writeCallbacks.put(device.getBleAddress(), onWritten);
        }
        boolean started = Ble.getInstance().write(device, BleConfig.UUID_SERVICE, BleConfig.UUID_CHARACTERISTIC, data);
        if (!started) {
            // Removed when the write did not start, so that this runnable is not run by the
            // completion of a later write.
            writeCallbacks.remove(device.getBleAddress());
        }
        return started;
    }

    private void connect(BleDevice device, boolean auto) {
        // The flag is set on the shared device before connecting, so listeners can see in every
        // later callback whether this connect was automatic.
        device.setAutoFlag(auto);
        Ble.getInstance().connect(App.getInstance(), device, new GattCallback(device));
        // Listeners hear of the attempt at once, before any GATT callback arrives.
        onConnectionChanged(device);
    }

    private BleDevice getDevice(BluetoothDevice bluetoothDevice) {
        BleDevice device = devices.get(bluetoothDevice.getAddress());
        if (device == null) {
            device = new BleDevice(bluetoothDevice);
            devices.put(bluetoothDevice.getAddress(), device);
        }
        return device;
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs directly and keeps the order of calls; from other
        // threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private void onConnectionChanged(BleDevice device) {
        for (BleListener listener : new ArrayList<>(listeners)) {
            listener.onConnectionChanged(device);
        }
    }

    private void onReady(BleDevice device) {
        for (BleListener listener : new ArrayList<>(listeners)) {
            listener.onReady(device);
        }
    }

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice bluetoothDevice, final int rssi, final byte[] scanRecord) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    BleDevice device = getDevice(bluetoothDevice);
                    for (BleListener listener : new ArrayList<>(listeners)) {
                        // Every listener receives every result with the same shared BleDevice, so
                        // a value one listener sets on the device is visible to the others.
                        listener.filterDevice(device, rssi, scanRecord);
                    }
                }
            });
        }
    };

    /** One per connection: connected, services discovered, notifications on, then ready. */
    private class GattCallback extends BluetoothGattCallback {

        private final BleDevice device;

        GattCallback(BleDevice device) {
            this.device = device;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, final int newState) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // The device is marked connected and listeners are told, then service
                        // discovery starts; the device is not ready for writes until notifications
                        // are set up.
                        device.setConnectionState(BleDevice.CONNECTED);
                        onConnectionChanged(device);
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // Closing releases the GATT. The pending write runnable is dropped, so it
                        // never runs for a connection that has ended.
                        gatt.close();
                        device.setBluetoothGatt(null);
                        device.setConnectionState(BleDevice.DISCONNECT);
                        writeCallbacks.remove(device.getBleAddress());
                        onConnectionChanged(device);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // If notifications cannot be started, the device is declared ready at once
                    // without them. Otherwise readiness waits for onDescriptorWrite.
                    if (!Ble.getInstance().enableNotify(device, BleConfig.UUID_SERVICE, BleConfig.UUID_CHARACTERISTIC)) {
                        onReady(device);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // Any descriptor write marks the device ready, whatever its status.
                    onReady(device);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // remove makes each runnable run at most once, and it runs whatever the write
                    // status was.
                    Runnable onWritten = writeCallbacks.remove(device.getBleAddress());
                    if (onWritten != null) {
                        onWritten.run();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is read when the notification arrives, so the posted runnable uses this
            // notification's bytes and not what the characteristic holds later.
            final byte[] data = characteristic.getValue();
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (BleListener listener : new ArrayList<>(listeners)) {
                        listener.onChanged(device, data);
                    }
                }
            });
        }
    }
}
