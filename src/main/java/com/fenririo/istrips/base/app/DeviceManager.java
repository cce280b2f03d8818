package com.fenririo.istrips.base.app;

import java.util.ArrayList;
import java.util.List;

import cn.com.heaton.advertisersdk.AdvertiserDevice;

/**
 * The 2.4G lights saved as on, one per address, kept in memory.
 */
public class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    private final List<AdvertiserDevice> devices = new ArrayList<>();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** True if a saved light has both vendor bytes zero. */
    public synchronized boolean isContainsVendorIdZero() {
        for (AdvertiserDevice device : devices) {
            if (device.getVendorId1() == 0 && device.getVendorId2() == 0) {
                return true;
            }
        }
        return false;
    }

    /** Saves a copy, replacing one saved with the same address. */
    public synchronized void saveDeviceData(AdvertiserDevice device) {
        deleteDeviceData(device);
        devices.add(new AdvertiserDevice(device));
    }

    public synchronized void deleteDeviceData(AdvertiserDevice device) {
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getBleAddress().equals(device.getBleAddress())) {
                devices.remove(i);
            }
        }
    }

    public synchronized void deleteDeviceDataAll() {
        devices.clear();
    }
}
