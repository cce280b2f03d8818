/*
 * Robolectric tests that drive the main and connect screens and check the bytes the phone
 * advertises. Each test starts from fixed settings: group 1, mode 0, light and speed 100, colour
 * red, and no random code. assertSent checks the first six payload bytes against the product and
 * random code, then the rest against the expected command, group and data. slide and click run 600
 * ms of queued main-looper work after each action, so the send has happened before the bytes are
 * read.
 */
package cn.com.heaton.advertisersdk;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import cn.com.heaton.advertisersdk.config.Constant;
import cn.com.heaton.advertisersdk.exception.AdvertiserUnsupportException;

import com.fenririo.istrips.Lights;
import com.fenririo.istrips.R;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.host.Host;
import com.fenririo.istrips.ui.fashion.connect.FashionConnectActivity;
import com.fenririo.istrips.ui.fashion.main.FashionMainActivity;

import java.util.ArrayList;
import java.util.Arrays;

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
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertiserTest {

    private ActivityController<FashionMainActivity> controller;
    private FashionMainActivity main;

    @Before
    public void setUp() {
        Host.prepare();
        DataManager data = DataManager.getInstance();
        data.setGroupId(1);
        data.setMode(0);
        data.setLight(100);
        data.setSpeed(100);
        data.setCurColor(Color.RED);
        // Clears a random code an earlier test may have set, since the third test sets one.
        AdvertiserClient.config().setRandomCode(null);
        controller = Robolectric.buildActivity(FashionMainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Lets the BLE scan end without a restart, so the next test can scan.
        shadowOf(Lights.adapter()).setEnabled(false);
        Lights.idle(11000);
        controller.pause().stop().destroy();
    }

    @Test
    public void controlsAdvertiseTheirCommands() {
        SeekBar light = main.findViewById(R.id.sb_light);
        SeekBar colour = main.findViewById(R.id.sb_colour);
        SeekBar speed = main.findViewById(R.id.sb_speed);
        View picker = main.findViewById(R.id.color_picker);
        float c = picker.getWidth() / 2f;
        // r is the picker's half width less a 26 dp margin; the touch lands r from the centre,
        // half r to the left and 0.866 r below.
        float r = c - 26 * main.getResources().getDisplayMetrics().density;
        // Down, move and up at one spot give the picker a complete gesture.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, c - r / 2, c + r * 0.866f, 0));
        }
        // Command 1, group 1, mode 0, colour 0,0,255 from the touch, light 100, speed 100, then 0
        // and 1.
        assertSent(1, 1, 0, 0, 0, 255, 100, 100, 0, 1);
        slide(light, 40);
        // Slider 40 sends light 50, and blue drops to 127, which is 255 × 50 / 100 rounded down.
        assertSent(1, 1, 0, 0, 0, 127, 50, 100, 0, 1);
        slide(colour, 0);
        // Colour slider at 0 gives white, which is sent at 255 despite light 50.
        assertSent(1, 1, 0, 255, 255, 255, 50, 100, 0, 1);
        // Speed is kept but not sent in colour mode.
        slide(speed, 30);
        assertSent(1, 1, 0, 255, 255, 255, 50, 100, 0, 1);
        click(main.findViewById(R.id.tv_mode_3));
        Lights.idle(100);
        // In mode 3 the mode is byte 8 and the speed set earlier in colour mode, 30, appears in
        // byte 13.
        assertEquals(3, Lights.advertised()[8]);
        assertEquals(30, Lights.advertised()[13]);
        slide(speed, 0);
        // Slider at 0 is sent as speed 1, and byte 15 becomes 0.
        assertEquals(1, Lights.advertised()[13]);
        assertEquals(0, Lights.advertised()[15]);
        click(main.findViewById(R.id.view_center));
        // view_center sends command 2 for group 1 with a single 0.
        assertSent(2, 1, 0);
        click(main.findViewById(R.id.iv_light_off));
        // Turning off resends command 1 with mode 3 still set and byte 15 back to 1.
        assertEquals(1, Lights.advertised()[6]);
        assertEquals(3, Lights.advertised()[8]);
        assertEquals(1, Lights.advertised()[15]);
    }

    @Test
    public void searchListsLightAndStatusIsAcknowledgedOrTimesOut() {
        // iv_right starts the connect screen; Robolectric only records the intent, so the test
        // builds the activity from it.
        click(main.findViewById(R.id.iv_right));
        Robolectric.buildActivity(FashionConnectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opening the connect screen advertises command 0x10 for group 1.
        assertSent(0x10, 1);
        BluetoothDevice light = Lights.device("11:22:33:44:55:66", "L");
        // The answer carries group 2 and on set, so the box starts checked.
        Lights.scan(light, Lights.answer(Lights.SEARCH_ANSWER, 2, true, 1, 2, "Strip"));
        // Listed under all devices and under group 1 (id 2).
        View row = find(dialog, 2);
        CheckBox box = ((View) row.getParent()).findViewById(R.id.cb_switch);
        assertTrue(box.isChecked());

        click(box);
        // Command 0x11, group 1, the light's six address bytes, then 0 because the box was
        // checked.
        assertSent(0x11, 1, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // An acknowledgement from another address leaves the progress dialog up, so only the asked
        // light's answer ends it.
        Lights.scan(Lights.device("11:22:33:44:55:67", "M"), Lights.answer(Lights.ACKNOWLEDGE, 1, false, 1, 2, "M"));
        assertTrue(progress.isShowing());
        Lights.scan(light, Lights.answer(Lights.ACKNOWLEDGE, 1, false, 1, 2, "Strip"));
        // The light's own acknowledgement, with on false and group 1, closes the progress dialog,
        // and afterwards the light is listed once.
        assertFalse(progress.isShowing());
        box = ((View) find(dialog, 1).getParent()).findViewById(R.id.cb_switch);
        assertFalse(box.isChecked());

        click(box);
        // The unchecked box now asks with a final 1.
        assertSent(0x11, 1, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 1);
        assertTrue(progress.isShowing());
        Lights.idle(10000);
        // With no answer, the progress dialog closes within 10 s and the box stays unchecked.
        assertFalse(progress.isShowing());
        assertFalse(box.isChecked());
        dialog.dismiss();
    }

    @Test
    public void randomCodeIsKeptAndUnsupportedPhoneFollowsOptions() {
        byte[] code = Constant.generateRandom();
        // With no code configured, repeated calls return the same code.
        assertArrayEquals(code, Constant.generateRandom());
        AdvertiserClient.config().setRandomCode(new byte[3]);
        assertArrayEquals(code, Constant.generateRandom());
        AdvertiserClient.config().setRandomCode(new byte[]{1, 2, 3});
        // A configured three-byte code replaces the generated one.
        assertArrayEquals(new byte[]{1, 2, 3}, Constant.generateRandom());

        // With airplane mode on, a send throws IllegalStateException caused by
        // AdvertiserUnsupportException.
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        try {
            click(main.findViewById(R.id.view_center));
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getCause() instanceof AdvertiserUnsupportException);
        }
        Lights.idle(600);
        // After setThroAvertiseException(false), the same failing send throws nothing and leaves
        // no advertising data.
        AdvertiserClient.config().setThroAvertiseException(false);
        click(main.findViewById(R.id.iv_light_off));
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        assertNull(Lights.advertised());
    }

    /** Checks product and random code, then command, group and payload. */
    private static void assertSent(int... expected) {
        byte[] sent = Lights.advertised();
        // Three product bytes, then the three-byte random code.
        byte[] head = new byte[6];
        System.arraycopy(Constant.AVERTISE_PRODUCT, 0, head, 0, 3);
        System.arraycopy(Constant.generateRandom(), 0, head, 3, 3);
        assertArrayEquals(head, Arrays.copyOf(sent, 6));
        byte[] rest = new byte[expected.length];
        for (int i = 0; i < rest.length; i++) {
            rest[i] = (byte) expected[i];
        }
        // Compares every byte from 6 on, so an extra trailing byte fails too.
        assertArrayEquals(rest, Arrays.copyOfRange(sent, 6, sent.length));
    }

    private static void slide(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Start and stop are fired around setProgress, as a drag does, then 600 ms runs so the
        // send that follows the stop is done.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        Lights.idle(600);
    }

    /** Taps on the main screen wait out ClickFilter; the others are not filtered. */
    private static void click(View view) {
        if (view.getContext() instanceof FashionMainActivity) {
            Lights.tap(view);
        } else {
            view.performClick();
        }
        Lights.idle(600);
    }

    /** The rows that list the light, checked by count. */
    private static View find(Dialog dialog, int rows) {
        ArrayList<View> found = new ArrayList<>();
        // Counts views whose text contains HT-Strip; the light named Strip is shown with that
        // prefix.
        dialog.getWindow().getDecorView().findViewsWithText(found, "HT-Strip", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(rows, found.size());
        return found.get(0);
    }

}
