package com.fenririo.istrips.ble;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * What BleManager tells its listeners, on the main thread: the scan starting and stopping, each
 * scan result, connection changes, a connection ready for writes and notified data.
 */
public abstract class BleListener {

    public void onStart() {
    }

    public void onStop() {
    }

    /** Called for each scan result, with the BluetoothAdapter.LeScanCallback arguments. */
    public boolean filterDevice(BleDevice device, int rssi, byte[] scanRecord) {
        return false;
    }

    public void onConnectionChanged(BleDevice device) {
    }

    /** The services are discovered and notifications are on: the light takes writes. */
    public void onReady(BleDevice device) {
    }

    public void onChanged(BleDevice device, byte[] data) {
    }
}
