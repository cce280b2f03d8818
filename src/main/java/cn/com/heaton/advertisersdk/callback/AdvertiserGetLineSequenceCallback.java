/*
 * Callback pair delivering a fetched line sequence as an int, or a timeout.
 */
package cn.com.heaton.advertisersdk.callback;

public interface AdvertiserGetLineSequenceCallback {
    void onAvertiseGetLineSequenceSuccess(int lineSequence);
    void onAvertiseGetLineSequenceTimeOut();
}
