/*
 * Sends debug, error and info messages to the Android log, all under one tag so they can be
 * filtered together.
 */
package com.fenririo.istrips.base.utils;

import android.util.Log;

/**
 * Logs under one tag.
 */
public class LogUtil {
    private static final String TAG = "istrips";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
