package com.fenririo.istrips.sevice;

/**
 * Receives what MikeSevice records.
 */
public abstract class MikeListenter {

    /** Called on the recording thread with each buffer read from the microphone. */
    public void onStart(short[] buffer) {
    }

    public void onPause() {
    }
}
