/*
 * Reads and writes single values in one private preferences file. It picks the typed getter or
 * putter from the runtime class of the default or the value.
 */
package cn.com.heaton.advertisersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The advertiser's own SharedPreferences; the default's type decides how a value is read.
 */
public class SPUtils {

    private static final String FILE_NAME = "advertiser_sdk";

    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // Any other default, such as a Double or a String, is read as text. A Double default
        // therefore returns a String, and a null default returns null when the key is absent.
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A type without its own putter is stored as its text, which matches how get reads it
            // back.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
