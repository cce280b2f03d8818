/*
 * Callback pair reporting the device from a successful per-device timer deletion, or its timeout.
 */
package cn.com.heaton.advertisersdk.callback;

import cn.com.heaton.advertisersdk.AdvertiserDevice;

public interface AdvertiserDeleteTimerByDeviceCallback {
    void onAvertiseeleteTimerByDeviceSuccess(AdvertiserDevice ad);
    void onAvertiseeleteTimerByDeviceTimeOut();
}
