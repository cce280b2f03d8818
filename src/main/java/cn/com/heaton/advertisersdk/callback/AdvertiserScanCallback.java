/*
 * Scan listener generic over the device type; all three hooks default to empty bodies.
 */
package cn.com.heaton.advertisersdk.callback;

public abstract class AdvertiserScanCallback<T> {

    public void onLeScan(T device, final int rssi,final byte[] scanRecord){

    }

    public void onStart(){

    }

    public void onStop(){

    }
}
