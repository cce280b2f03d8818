/*
 * Callback pair returning the device whose timer was read, or reporting a timeout.
 */
package cn.com.heaton.advertisersdk.callback;

import cn.com.heaton.advertisersdk.AdvertiserDevice;

public interface AdvertiserGetTimerCallback {
    void onAvertiseGetTimerSuccess(AdvertiserDevice ad);
    void onAvertiseGetTimerTimeOut();
}
