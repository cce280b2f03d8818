/*
 * Callback pair reporting a successful timer deletion with its device, or a timeout.
 */
package cn.com.heaton.advertisersdk.callback;

import cn.com.heaton.advertisersdk.AdvertiserDevice;

public interface AdvertiserDeleteTimerCallback {
    void onAvertiseDeleteTimerSuccess(AdvertiserDevice ad);
    void onAvertiseDeleteTimerTimeOut();
}
