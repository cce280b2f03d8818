/*
 * Reads the app's own manifest meta-data and reports whether location is available, checking the
 * GPS and network providers.
 */
package com.fenririo.istrips.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;

/**
 * Application meta-data and GPS state.
 */
public class AppUtils {

    /** The application's meta-data value for key, or null if there is none. */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString gives null for a key that is missing or whose value is not a string, such
            // as a numeric meta-data value.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either provider is on, so network location alone counts.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
