/*
 * Callback pair reporting either a connected AdvertiserDevice or a connection timeout.
 */
package cn.com.heaton.advertisersdk.callback;

import cn.com.heaton.advertisersdk.AdvertiserDevice;

public interface AdvertiserConnectCallback {
    void onAvertiseConnected(AdvertiserDevice ad);
    void onAvertiseConnectTimeOut();
}
