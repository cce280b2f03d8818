package com.fenririo.istrips.dao;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.fenririo.istrips.base.App;
import com.fenririo.istrips.base.utils.SPUtils;

/**
 * Remembers, per address, whether a BLE light is to be reconnected when a scan finds it.
 */
public class DeviceTool {

    private static final String KEY = "ble_reconnect_";

    public static void saveDevice(BleDevice device, boolean reConnect) {
        SPUtils.put(App.getInstance(), KEY + device.getBleAddress(), reConnect);
    }

    public static boolean isReConnect(BleDevice device) {
        return SPUtils.get(App.getInstance(), KEY + device.getBleAddress(), false);
    }
}
