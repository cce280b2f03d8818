package com.fenririo.istrips.base.utils;

/**
 * Blocking delay on the calling thread.
 */
public class ThreadUtils {

    public static void delay(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
