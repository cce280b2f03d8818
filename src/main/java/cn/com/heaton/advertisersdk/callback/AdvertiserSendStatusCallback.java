/*
 * Callback pair reporting a successfully sent advertisement with its device, or a timeout.
 */
package cn.com.heaton.advertisersdk.callback;

import cn.com.heaton.advertisersdk.AdvertiserDevice;

public interface AdvertiserSendStatusCallback {
    void onAvertiseSuccessfully(AdvertiserDevice ad);
    void onAvertiseConnectTimeOut();
}
