/*
 * Shows DeviceConnectDialog in the dialog1 style as soon as it is created and finishes when that
 * dialog is dismissed.
 */
package com.fenririo.istrips.ui.fashion.connect;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fenririo.istrips.R;
import com.fenririo.istrips.ui.classic.connect.devicegroup.DeviceConnectDialog;

/**
 * Hosts DeviceConnectDialog and closes with it.
 */
public class FashionConnectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceConnectDialog dialog = new DeviceConnectDialog(this, R.style.dialog1);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Finishing on dismiss leaves no empty activity behind once the dialog closes.
                finish();
            }
        });
        dialog.show();
    }
}
