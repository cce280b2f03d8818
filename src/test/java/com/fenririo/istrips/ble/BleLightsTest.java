/*
 * Robolectric tests of the BLE side. Lights are faked through Lights and found through a listener
 * that records each scanned BleDevice by address, then connected by hand or through the screens.
 * Each test clears static state from earlier tests and starts the main screen in group 1, mode 1.
 * The tests check scan tagging, reconnection, rescanning and the bytes written over GATT: {1, 1}
 * when the device dialog switches a light on, and {2, speed} when the speed slider stops.
 */
package com.fenririo.istrips.ble;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.fenririo.istrips.Lights;
import com.fenririo.istrips.R;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.host.Host;
import com.fenririo.istrips.ui.fashion.connect.FashionConnectActivity;
import com.fenririo.istrips.ui.fashion.main.FashionMainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleLightsTest {

    private static final String A = "11:22:33:44:55:01";
    private static final String B = "11:22:33:44:55:02";
    /**
     * Filled by the listener, and a later scan of the same address replaces the entry.
     */
    private final Map<String, BleDevice> found = new HashMap<>();
    private ActivityController<FashionMainActivity> screen;
    private FashionMainActivity main;

    @Before
    public void setUp() throws Exception {
        Lights.reset();
        Host.prepare();
        DataManager.getInstance().setGroupId(1);
        DataManager.getInstance().setMode(1);
        screen = Robolectric.buildActivity(FashionMainActivity.class).setup();
        main = screen.get();
        // Registered after the screen starts, so it sees every scan the tests hand in from here
        // on.
        BleManager.getInstance().registerBleListener(new BleListener() {
            @Override
            public boolean filterDevice(BleDevice device, int rssi, byte[] record) {
                found.put(device.getBleAddress(), device);
                return false;
            }
        });
    }

    @After
    public void tearDown() {
        Lights.idle();
    }

    @Test
    public void mainScreenTagsOnlyAProductRecordWithItsGroup() {
        Lights.scan(Lights.bleLight(A, "Strip"), Lights.answer(Lights.SEARCH_ANSWER, 4, true, 0, 0, "x"));
        // A 2.4G answer record is not tagged, so the group stays 0.
        assertEquals(0, found.get(A).getGroupId());
        Lights.scan(Lights.bleLight(A, "Strip"), Lights.bleRecord(4));
        // A bleRecord with group 4 in byte 13 is tagged 4.
        assertEquals(4, found.get(A).getGroupId());
    }

    @Test
    public void savedDisconnectedLightIsReconnected() {
        BluetoothGatt gatt = connect(A, 2);
        // The drop is reported for the light's address, and idling lets the app mark it
        // disconnected.
        shadowOf(gatt).notifyDisconnection(A);
        Lights.idle();
        BleDevice light = found.get(A);
        assertTrue(light.isDisconnected());
        // A new scan of the saved light makes the main screen connect it again, and Lights.connect
        // answers that attempt.
        Lights.scan(light.getBluetoothDevice(), Lights.bleRecord(2));
        Lights.connect(light.getBluetoothDevice());
        assertTrue(light.isConnected() && light.isAutoFlag());
    }

    @Test
    public void mainScreenRescansUntilItIsDestroyed() {
        Lights.idle(11000);
        // After 11 s the scan is still running, so the main screen starts it again.
        assertTrue(BleManager.getInstance().isScaning());
        screen.destroy();
        Lights.idle(11000);
        // Once the screen is destroyed, the scan has stopped 11 s later.
        assertFalse(BleManager.getInstance().isScaning());
    }

    @Test
    public void deviceDialogTurnsBleLightOnThenOff() {
        // Started without an intent; its list is shown in the latest dialog.
        Robolectric.buildActivity(FashionConnectActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        BluetoothDevice light = Lights.bleLight(A, "Strip");
        Lights.scan(light, Lights.bleRecord(3));
        box(dialog).performClick();
        Lights.idle();
        // The click started a connect, and Lights.connect completes it; the app then writes {1,
        // 1}.
        BluetoothGatt gatt = Lights.connect(light);
        Lights.idle(100);
        assertArrayEquals(new byte[]{1, 1}, shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(box(dialog).isChecked());

        box(dialog).performClick();
        Lights.idle(1000);
        // A second click disconnects within 1 s and unchecks the box.
        assertTrue(found.get(A).isDisconnected());
        assertFalse(box(dialog).isChecked());
        // Turned off by hand, so the main screen does not reconnect it.
        Lights.scan(light, Lights.bleRecord(1));
        // A single GATT object shows that the later scan opened no new connection.
        assertEquals(1, shadowOf(light).getBluetoothGatts().size());
    }

    @Test
    public void speedSliderWritesToConnectedLight() {
        BluetoothGatt gatt = connect(A, 2);
        slide(40);
        assertArrayEquals(new byte[]{2, 40}, shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void speedGoesOnlyToTheGroupsLightsAndNotInColourMode() {
        BluetoothGatt gatt2 = connect(A, 2);
        BluetoothGatt gatt3 = connect(B, 3);
        // The group changes after both lights connect, so the send goes by the current group: only
        // the group-3 light gets {2, 30}.
        DataManager.getInstance().setGroupId(3);
        slide(30);
        assertNull(shadowOf(gatt2).getLatestWrittenBytes());
        assertArrayEquals(new byte[]{2, 30}, shadowOf(gatt3).getLatestWrittenBytes());
        DataManager.getInstance().setMode(0);
        slide(50);
        // In mode 0 the slider writes nothing, so the last bytes stay {2, 30}.
        assertArrayEquals(new byte[]{2, 30}, shadowOf(gatt3).getLatestWrittenBytes());
    }

    /** Scans a BLE light of the group and connects it by hand. */
    private BluetoothGatt connect(String address, int group) {
        BluetoothDevice light = Lights.bleLight(address, "Strip");
        Lights.scan(light, Lights.bleRecord(group));
        // Connects through BleManager with the BleDevice the listener recorded, so the scan has to
        // come first.
        BleManager.getInstance().connect(found.get(address));
        return Lights.connect(light);
    }

    private void slide(int speed) {
        SeekBar bar = main.findViewById(R.id.sb_speed);
        bar.setProgress(speed);
        // Only onStopTrackingTouch is fired, and that alone makes the app write.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Lights.idle();
    }

    /** The on/off box of the first device listed under all devices. */
    private static CheckBox box(Dialog dialog) {
        // The first row of rv_device is the all-devices list.
        RecyclerView rows = dialog.findViewById(R.id.rv_device);
        ViewGroup devices = rows.getChildAt(0).findViewById(R.id.ll_devices);
        return devices.getChildAt(0).findViewById(R.id.cb_switch);
    }

}
