/*
 * Callback pair reporting the device from a successful per-device timer setting, or its timeout.
 */
package cn.com.heaton.advertisersdk.callback;

import cn.com.heaton.advertisersdk.AdvertiserDevice;

public interface AdvertiserSetTimerByDeviceCallback {
    void onAvertiseSetTimerByDeviceSuccess(AdvertiserDevice ad);
    void onAvertiseSetTimerByDeviceTimeOut();
}
