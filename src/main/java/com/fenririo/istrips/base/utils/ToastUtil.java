package com.fenririo.istrips.base.utils;

import android.widget.Toast;

import com.fenririo.istrips.base.App;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
