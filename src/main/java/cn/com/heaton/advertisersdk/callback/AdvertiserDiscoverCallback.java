/*
 * Discovery listener where only the per-device scan result must be implemented; the start and stop
 * hooks default to empty bodies.
 */
package cn.com.heaton.advertisersdk.callback;

import cn.com.heaton.advertisersdk.AdvertiserDevice;

/**
 * 探测到蓝牙的回调
 */
public abstract class AdvertiserDiscoverCallback {

    public abstract void onAvertiseScan(AdvertiserDevice ad);

    public void onDiscoverStart(){

    }

    public void onDiscoverStop(){

    }
}
