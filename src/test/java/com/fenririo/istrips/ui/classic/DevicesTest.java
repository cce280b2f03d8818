/*
 * Robolectric tests of the device lists in the connect and group screens, each shown in a dialog.
 * They cover 2.4G lights found through an advertised answer and BLE lights found by scan. Each
 * test clears static state and opens the main screen in group 1. Helpers open the screens, reach
 * RecyclerView rows and on/off boxes by position, and read the advertised command bytes that
 * follow the product and random code. One test also runs a local HTTP receiver for the install
 * report the app posts.
 */
package com.fenririo.istrips.ui.classic;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.fenririo.istrips.Lights;
import com.fenririo.istrips.R;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.host.Host;
import com.fenririo.istrips.ui.fashion.connect.FashionConnectActivity;
import com.fenririo.istrips.ui.fashion.group.FashionGroupActivity;
import com.fenririo.istrips.ui.fashion.main.FashionMainActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    private static final String LAMP = "AA:BB:CC:DD:EE:01";
    private static final String STRIP = "11:22:33:44:55:01";
    private Activity main;

    @Before
    public void setUp() throws Exception {
        Lights.reset();
        Host.prepare();
        DataManager.getInstance().setGroupId(1);
        main = Robolectric.buildActivity(FashionMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Lights.idle();
    }

    @Test
    public void connectScreenListsSearched24gAndScannedBleLight() {
        Dialog d = connectScreen();
        // Opening the connect screen advertises command 0x10.
        assertEquals(0x10, command()[0]);
        Lights.scan(Lights.device(LAMP, "x"), Lights.answer(Lights.SEARCH_ANSWER, 1, false, 1, 2, "Lamp"));
        Lights.scan(Lights.bleLight(STRIP, "Strip"), Lights.bleRecord(1));
        ViewGroup devices = row(d, R.id.rv_device, 0).findViewById(R.id.ll_devices);
        // The all-devices row lists the lamp first, named HT-Lamp from its answer, and the BLE
        // strip second under its device name.
        assertEquals("HT-Lamp", name(devices.getChildAt(0)));
        assertEquals("Strip", name(devices.getChildAt(1)));
    }

    @Test
    public void switching24gLightOnShowsItOnInItsGroup() throws Exception {
        // The install-statistics receiver that the manifest's INSTALL_INFO_URL names on this machine.
        final BlockingQueue<String> installs = new LinkedBlockingQueue<>();
        HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        receiver.createContext("/install", exchange -> {
            installs.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Status 200 with length -1 sends a response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        receiver.start();
        Dialog d = connectScreen();
        BluetoothDevice lamp = Lights.device(LAMP, "x");
        Lights.scan(lamp, Lights.answer(Lights.SEARCH_ANSWER, 3, false, 1, 2, "Lamp"));
        box(d, 0).performClick();
        Lights.idle();
        // Command 0x11, group 3, the lamp's six address bytes ending in 01, then 1 because the box
        // was unchecked.
        assertArrayEquals(new byte[]{0x11, 3, (byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, 1, 1},
                command());
        Lights.scan(lamp, Lights.answer(Lights.ACKNOWLEDGE, 3, true, 1, 2, "Lamp"));
        // The acknowledgement with group 3 and on set checks the lamp in the all-devices row.
        assertTrue(box(d, 0).isChecked());
        // It also checks the lamp in row 2, the row for group id 3.
        assertTrue(box(d, 2).isChecked());
        // The report arrives on the server's thread, so the test waits up to 10 s for it.
        String install = installs.poll(10, TimeUnit.SECONDS);
        receiver.stop(0);
        assertTrue(install, install.startsWith("pid=0102&channel=istrips&model="));
    }

    @Test
    public void choosingGroupRowSetsMainScreensGroup() {
        Dialog d = connectScreen();
        // Row 2 is the group with id 3, and picking it checks its name.
        row(d, R.id.rv_device, 2).findViewById(R.id.ll_group).performClick();
        Lights.idle();
        assertTrue(((Checkable) row(d, R.id.rv_device, 2).findViewById(R.id.tv_group_name)).isChecked());
        Lights.idle(1000);
        main.findViewById(R.id.iv_light_off).performClick();
        // The main screen's next send carries group 3 in byte 1.
        assertEquals(3, command()[1]);
    }

    @Test
    public void groupScreenSwitchesLightInAndKeepsRename() {
        Dialog d = groupScreen();
        BluetoothDevice strip = Lights.bleLight(STRIP, "Strip");
        Lights.scan(strip, Lights.bleRecord(1));
        Lights.idle(1000);
        row(d, R.id.recycler_connect, 0).findViewById(R.id.cb_switch).performClick();
        BluetoothGatt gatt = Lights.connect(strip);
        Lights.idle(1000);
        // Switching the strip in from the group-3 screen writes {1, 3}, the screen's group id.
        assertArrayEquals(new byte[]{1, 3}, shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(((Checkable) row(d, R.id.recycler_connect, 0).findViewById(R.id.cb_switch)).isChecked());

        // A long press on the name opens a rename dialog.
        row(d, R.id.recycler_connect, 0).findViewById(R.id.tv_name).performLongClick();
        Lights.idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_group_name)).setText("Desk");
        rename.findViewById(R.id.iv_ok).performClick();
        Lights.idle(1000);
        // The refresh rebuilds the list; the new name and the checked box have to survive it.
        d.findViewById(R.id.rl_scan).performClick();
        Lights.idle();
        assertEquals("Desk", name(row(d, R.id.recycler_connect, 0)));
        assertTrue(((Checkable) row(d, R.id.recycler_connect, 0).findViewById(R.id.cb_switch)).isChecked());
    }

    @Test
    public void groupScreenSwitches24gLightOffToGroup1AndRefreshLeavesLaterSendsRunning() {
        Dialog d = groupScreen();
        // From here the refresh icon spins in step with the clock instead of finishing at once.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        // 300 ms of frames pass before the refresh tap.
        frames(300);
        Lights.tap(d.findViewById(R.id.rl_scan));
        BluetoothDevice lamp = Lights.device(LAMP, "x");
        // The lamp answers as on in group 3, so it shows in this screen's list.
        Lights.scan(lamp, Lights.answer(Lights.SEARCH_ANSWER, 3, true, 1, 2, "Lamp"));
        frames(1000);
        Lights.tap(row(d, R.id.recycler_connect, 0).findViewById(R.id.cb_switch));
        Lights.idle();
        // Turning the lamp off in the group-3 screen addresses group 1 and ends with 0.
        assertArrayEquals(new byte[]{0x11, 1, (byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, 1, 0},
                command());
        Lights.scan(lamp, Lights.answer(Lights.ACKNOWLEDGE, 1, false, 1, 2, "Lamp"));
        frames(1500);
        Lights.tap(row(d, R.id.recycler_connect, 0).findViewById(R.id.cb_switch));
        Lights.idle();
        // Switching it back on, while the refresh still spins, addresses group 3.
        assertEquals(3, command()[1]);
        // Past the end of the refresh's spin the phone still advertises: the light has not answered.
        frames(9000);
        ShadowBluetoothLeAdvertiser advertiser = Shadow.extract(Lights.adapter().getBluetoothLeAdvertiser());
        // One advertising request is still active after the spin ends.
        assertEquals(1, advertiser.getAdvertisementRequestCount());
    }

    @Test
    public void closedConnectAndGroupScreensWriteNoGroupToALight() {
        // Opens the connect screen and closes it through rl_right.
        Lights.tap(connectScreen().findViewById(R.id.rl_right));
        Dialog group = groupScreen();
        BluetoothDevice strip = Lights.bleLight(STRIP, "Strip");
        Lights.scan(strip, Lights.bleRecord(1));
        Lights.idle(1000);
        Lights.tap(row(group, R.id.recycler_connect, 0).findViewById(R.id.cb_switch));
        BluetoothGatt gatt = Lights.connect(strip);
        Lights.idle(100);
        // This switch-in writes no bytes to the strip.
        assertNull(shadowOf(gatt).getLatestWrittenBytes());
        Lights.idle(1000);
        Lights.tap(group.findViewById(R.id.iv_back));
        Lights.idle(1000);

        Dialog d = connectScreen();
        BluetoothDevice lamp = Lights.bleLight(LAMP, "Lamp");
        Lights.scan(lamp, Lights.bleRecord(1));
        // The strip, still connected, is listed first.
        ViewGroup devices = row(d, R.id.rv_device, 0).findViewById(R.id.ll_devices);
        // The lamp is the second device in the all-devices row.
        devices.getChildAt(1).findViewById(R.id.cb_switch).performClick();
        Lights.idle();
        gatt = Lights.connect(lamp);
        Lights.idle(1000);
        // The reopened connect screen writes {1, 1} to the lamp it switched on.
        assertArrayEquals(new byte[]{1, 1}, shadowOf(gatt).getLatestWrittenBytes());
    }

    /** Lets this much time pass a frame at a time. */
    private static void frames(long ms) {
        // Steps of 16 ms match the frame delay set in the group test, so frames run one by one;
        // frames(300) takes 19 steps, 304 ms.
        for (long t = 0; t < ms; t += 16) {
            Lights.idle(16);
        }
    }

    /** The group screen for the second group, id 3. */
    private Dialog groupScreen() {
        // Extras give group id 3 and name G2.
        Intent intent = new Intent(main, FashionGroupActivity.class).putExtra("groupId", 3).putExtra("groupName", "G2");
        Robolectric.buildActivity(FashionGroupActivity.class, intent).setup();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog connectScreen() {
        Robolectric.buildActivity(FashionConnectActivity.class).setup();
        return ShadowDialog.getLatestDialog();
    }

    private static View row(Dialog d, int list, int position) {
        // getChildAt counts only the children laid out, so the position is a shown row.
        return ((RecyclerView) d.findViewById(list)).getChildAt(position);
    }

    /** The on/off box of the first device under the row. */
    private static CheckBox box(Dialog d, int position) {
        ViewGroup devices = row(d, R.id.rv_device, position).findViewById(R.id.ll_devices);
        return devices.getChildAt(0).findViewById(R.id.cb_switch);
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The advertised command, group and payload. */
    private static byte[] command() {
        byte[] data = Lights.advertised();
        // Drops the six product and random-code bytes.
        return Arrays.copyOfRange(data, 6, data.length);
    }

}
