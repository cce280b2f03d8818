/*
 * Callback pair reporting the device from a successful unbind, or a timeout.
 */
package cn.com.heaton.advertisersdk.callback;

import cn.com.heaton.advertisersdk.AdvertiserDevice;

public interface AdvertiserUnbindCallback {
    void onAvertiseUnbindSuccess(AdvertiserDevice ad);
    void onAvertiseUnbindTimeOut();
}
