/*
 * Callback pair reporting the device from a successful set-all-timers request, or a timeout.
 */
package cn.com.heaton.advertisersdk.callback;

import cn.com.heaton.advertisersdk.AdvertiserDevice;

public interface AdvertiserSetTimerAllCallback {
    void onAvertiseSetTimerAllSuccess(AdvertiserDevice ad);
    void onAvertiseSetTimerAllTimeOut();
}
