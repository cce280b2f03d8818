/*
 * Saves and reads values in one private SharedPreferences file. The typed accessor is chosen by
 * the runtime class of the value on put and of the default on get, so both calls must use the same
 * type for a key.
 */
package com.fenririo.istrips.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in one SharedPreferences file, typed by the default or the value given.
 */
public class SPUtils {
    private static final String FILE = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, a Double for example, is stored as its String.valueOf text; a null
            // value is stored as "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        Object value;
        if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else {
            // A String or null default reads a string; reading a key that was saved with another
            // type throws ClassCastException from SharedPreferences.
            value = sp.getString(key, (String) def);
        }
        return (T) value;
    }
}
