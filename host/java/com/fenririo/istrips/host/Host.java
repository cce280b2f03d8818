package com.fenririo.istrips.host;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;

import com.fenririo.istrips.sevice.MikeSevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start under Robolectric, which a phone would do itself: the permissions the
 * user grants (and SDK 35's Bluetooth ones, which a phone implies for an app that targets SDK 30),
 * Bluetooth switched on, and the MikeSevice binding that Robolectric does not make.
 */
public final class Host {

    private Host() {
    }

    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MikeSevice service = Robolectric.buildService(MikeSevice.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MikeSevice.class),
                service.onBind(new Intent(app, MikeSevice.class)));
        return app;
    }
}
