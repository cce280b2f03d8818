/*
 * Stores and reads user-given device names in a private SharedPreferences file, one string per
 * device address; getName returns the caller's default when no name was saved.
 */
package com.fenririo.istrips.base.utils;

import android.content.Context;

/**
 * Names the user gave devices, keyed by device address.
 */
public class DeviceNameUtil {
    private static final String FILE = "device_name";

    public static void saveName(Context context, String address, String name) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(address, name).apply();
    }

    public static String getName(Context context, String address, String defaultName) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(address, defaultName);
    }
}
