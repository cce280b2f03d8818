package cn.com.heaton.blelibrary.ble.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * Stands in for cn.com.heaton.blelibrary's BleDevice, which no registry serves: a scanned BLE
 * light, its connection state, group id, auto-reconnect flag and open GATT connection.
 */
public class BleDevice {

    public static final int DISCONNECT = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private final BluetoothDevice device;
    private int connectionState = DISCONNECT;
    private int groupId;
    private boolean autoFlag;
    private BluetoothGatt bluetoothGatt;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getBleName() {
        return device.getName();
    }

    public String getBleAddress() {
        return device.getAddress();
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isDisconnected() {
        return connectionState == DISCONNECT;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /** True while the connection was made by an automatic reconnect rather than by hand. */
    public boolean isAutoFlag() {
        return autoFlag;
    }

    public void setAutoFlag(boolean autoFlag) {
        this.autoFlag = autoFlag;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
    }
}
