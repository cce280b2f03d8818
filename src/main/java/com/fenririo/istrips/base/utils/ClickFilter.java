package com.fenririo.istrips.base.utils;

/**
 * Drops a tap that comes within 500 ms of the last accepted one.
 */
public class ClickFilter {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /** True when this tap should be dropped. */
    public static boolean filter() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
