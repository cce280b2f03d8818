/*
 * Robolectric tests of FashionTimerActivity: they set on and off times through the picker dialog,
 * tick day boxes, save, and then check the bytes sent to the lights. The first test also connects
 * a scanned light so the save writes over GATT as well as advertising. Each test then builds a
 * fresh activity to check that the saved times and ticks are read back. Sends and the closing of
 * the screen are spread over time, so the tests move the main looper's clock forward by whole
 * seconds.
 */
package com.fenririo.istrips.ui.fashion.timer;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;
import android.widget.Checkable;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.fenririo.istrips.Lights;
import com.fenririo.istrips.R;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.ble.BleListener;
import com.fenririo.istrips.ble.BleManager;
import com.fenririo.istrips.host.Host;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @Before
    public void setUp() {
        Host.prepare();
        DataManager.getInstance().setGroupId(1);
    }

    /** Ends the BLE scan, which would otherwise stay marked running after the reset between tests. */
    @After
    public void tearDown() {
        shadowOf(Lights.adapter()).setEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void savedTimersAreStoredSentAndShownAgain() {
        // filterDevice stores the scanned device, which the test then connects by hand.
        final BleDevice[] found = new BleDevice[1];
        BleManager.getInstance().registerBleListener(new BleListener() {
            @Override
            public boolean filterDevice(BleDevice device, int rssi, byte[] record) {
                found[0] = device;
                return true;
            }
        });
        BleManager.getInstance().startScan();
        BluetoothDevice light = Lights.bleLight("11:22:33:44:55:66", "Strip");
        Lights.scan(light, Lights.bleRecord(1));
        BleManager.getInstance().connect(found[0]);
        BluetoothGatt gatt = Lights.connect(light);

        Activity a = Robolectric.buildActivity(FashionTimerActivity.class).setup().get();
        assertTrue(a.findViewById(R.id.tv_save).isShown());
        pickTime(a, R.id.tv_timer_on_time, 7, 5, R.id.tv_ok);
        pickTime(a, R.id.tv_timer_off_time, 23, 30, R.id.tv_ok);
        // The taps turn the on timer on and tick Monday and Friday, turn the off timer on and tick
        // Sunday, then save.
        for (int id : new int[]{R.id.cb_on, R.id.ctv_mon, R.id.ctv_fri, R.id.cb_off, R.id.ctv_off_sun, R.id.tv_save}) {
            click(a, id);
        }
        // One GATT write carries both timers: on 07:05 with day mask 0x11 (Monday bit 0 plus
        // Friday bit 4), off 23:30 with mask 0x40 (Sunday bit 6).
        assertArrayEquals(new byte[]{3, 1, 7, 5, 0x11, 1, 23, 30, 0x40}, shadowOf(gatt).getLatestWrittenBytes());
        // The advertised form sends one timer at a time: hour, minute, day mask, on flag, then 0
        // for the on timer.
        assertArrayEquals(new byte[]{4, 1, 7, 5, 0x11, 1, 0}, command());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The off timer follows a second later with a trailing 1.
        assertArrayEquals(new byte[]{4, 1, 23, 30, 0x40, 1, 1}, command());
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The screen closes about two seconds after save, once both sends are done.
        assertTrue(a.isFinishing());

        a = Robolectric.buildActivity(FashionTimerActivity.class).setup().get();
        assertEquals("07:05", text(a, R.id.tv_timer_on_time));
        assertEquals("23:30", text(a, R.id.tv_timer_off_time));
        // Order is Monday to Sunday for on, Monday to Sunday for off, then the two switches;
        // "1000100" is Monday and Friday.
        assertEquals("1000100" + "0000001" + "11", checked(a, R.id.ctv_mon, R.id.ctv_tue, R.id.ctv_wed,
                R.id.ctv_thu, R.id.ctv_fri, R.id.ctv_sat, R.id.ctv_sun, R.id.ctv_off_mon, R.id.ctv_off_tue,
                R.id.ctv_off_wed, R.id.ctv_off_thu, R.id.ctv_off_fri, R.id.ctv_off_sat, R.id.ctv_off_sun,
                R.id.cb_on, R.id.cb_off));
    }

    @Test
    public void cancelUntickAndSwitchOffAreKept() {
        Activity a = Robolectric.buildActivity(FashionTimerActivity.class).setup().get();
        pickTime(a, R.id.tv_timer_on_time, 6, 0, R.id.tv_ok);
        // Cancel drops the 9:09 pick and keeps 06:00.
        pickTime(a, R.id.tv_timer_on_time, 9, 9, R.id.tv_cancel);
        assertEquals("06:00", text(a, R.id.tv_timer_on_time));
        // Tuesday is ticked and then unticked, and cb_on is toggled twice, so only Saturday stays
        // set and the on timer ends up off.
        for (int id : new int[]{R.id.cb_on, R.id.ctv_tue, R.id.ctv_sat, R.id.ctv_tue, R.id.cb_on, R.id.tv_save}) {
            click(a, id);
        }
        // Saturday alone gives mask 0x20; the 0 after it shows the switched-off state is sent too.
        assertArrayEquals(new byte[]{4, 1, 6, 0, 0x20, 0, 0}, command());
        // Two seconds let both queued sends and the close run before the rebuild.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        a = Robolectric.buildActivity(FashionTimerActivity.class).setup().get();
        assertEquals("06:00", text(a, R.id.tv_timer_on_time));
        assertEquals("0000010" + "0", checked(a, R.id.ctv_mon, R.id.ctv_tue, R.id.ctv_wed,
                R.id.ctv_thu, R.id.ctv_fri, R.id.ctv_sat, R.id.ctv_sun, R.id.cb_on));
    }

    /**
     * Opens the dialog from the time field, sets both pickers, then presses tv_ok or tv_cancel.
     */
    private static void pickTime(Activity a, int id, int hour, int minute, int button) {
        click(a, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_hour)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.np_minute)).setValue(minute);
        dialog.findViewById(button).performClick();
        Lights.idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Lights.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String checked(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // Writes 1 or 0 for each id, in the order given.
            s.append(((Checkable) a.findViewById(id)).isChecked() ? 1 : 0);
        }
        return s.toString();
    }

    /** The advertised command, group and payload. */
    private static byte[] command() {
        byte[] data = Lights.advertised();
        // Index 6 is the command and 7 the group, matching the {4, 1, ...} expectations.
        return Arrays.copyOfRange(data, 6, data.length);
    }
}
