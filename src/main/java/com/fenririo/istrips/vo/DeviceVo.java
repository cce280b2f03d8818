/*
 * Wraps a device for a listing, built either from an AdvertiserDevice or from a BleDevice whose
 * address and name fill the base fields. deviceType starts at 0 until a caller sets it.
 */
package com.fenririo.istrips.vo;

import cn.com.heaton.advertisersdk.AdvertiserDevice;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * A listed device: a 2.4G light, or a BLE light (type 1) with its BleDevice.
 */
public class DeviceVo extends AdvertiserDevice {

    private BleDevice bleDevice;
    private int deviceType;

    /**
     * Built this way, bleDevice stays null.
     */
    public DeviceVo(AdvertiserDevice device) {
        super(device);
    }

    public DeviceVo(BleDevice device) {
        super(device.getBleAddress(), device.getBleName());
        this.bleDevice = device;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
