package com.fenririo.istrips;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.com.heaton.advertisersdk.AdvertiserClient;

import cn.com.heaton.blelibrary.ble.Ble;

import com.fenririo.istrips.ble.BleConfig;
import com.fenririo.istrips.ble.BleManager;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the lights in tests: what a 2.4G light or a BLE light advertises, handed to the
 * app's scan callbacks, and what the phone advertised or wrote.
 */
public final class Lights {

    public static final byte SEARCH_ANSWER = (byte) 0x80;
    public static final byte ACKNOWLEDGE = (byte) 0x81;

    private Lights() {
    }

    public static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** A 2.4G light's answer: Protocol's layout after the company id 0xFFFF. */
    public static byte[] answer(byte type, int group, boolean on, int vendor1, int vendor2, String name) {
        byte[] data = {84, 0, 29, type, (byte) group, (byte) (on ? 1 : 0), (byte) vendor1, (byte) vendor2};
        byte[] record = new byte[62];
        int length = 3 + data.length + name.length();
        byte[] head = {2, 1, 6, (byte) length, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        System.arraycopy(head, 0, record, 0, head.length);
        System.arraycopy(data, 0, record, head.length, data.length);
        System.arraycopy(name.getBytes(), 0, record, head.length + data.length, name.length());
        return record;
    }

    /** A BLE light's scan record: BleConfig's layout with the group in byte 13. */
    public static byte[] bleRecord(int group) {
        byte[] record = new byte[62];
        byte[] head = {2, 1, 6, 0x0A, (byte) 0xFF, 0x4C, 0x45, 0x44};
        System.arraycopy(head, 0, record, 0, head.length);
        record[13] = (byte) group;
        return record;
    }

    public static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** A BLE light that offers the app's GATT service once connected. */
    public static BluetoothDevice bleLight(String address, String name) {
        BluetoothDevice device = device(address, name);
        final BluetoothGattService service = new BluetoothGattService(BleConfig.UUID_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleConfig.UUID_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(device).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(service));
        return device;
    }

    /** Hands a scan result to every scan running now, then runs what it posted. */
    public static void scan(BluetoothDevice device, byte[] record) {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter()).getLeScanCallbacks())) {
            callback.onLeScan(device, -50, record);
        }
        idle();
    }

    /** Answers the app's connect: the light's latest GATT connection comes up. */
    public static BluetoothGatt connect(BluetoothDevice device) {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        shadowOf(gatt).notifyConnection(device.getAddress());
        idle();
        return gatt;
    }

    /** The payload of what the phone advertises now, after the company id. */
    public static byte[] advertised() {
        ShadowBluetoothLeAdvertiser advertiser = Shadow.extract(adapter().getBluetoothLeAdvertiser());
        return advertiser.getLastAdvertisingData() == null ? null
                : advertiser.getLastAdvertisingData().getManufacturerSpecificData().get(AdvertiserClient.MANUFACTURER_ID);
    }

    /**
     * Forgets the BLE scan, lights, listeners, EventBus subscribers (screens) and ButterKnife's
     * click lock an earlier test left in static state: the scan's end and the unlock were queued
     * on a main looper that Robolectric has since cleared.
     */
    public static void reset() throws ReflectiveOperationException {
        Field field = BleManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        field = Ble.class.getDeclaredField("scanning");
        field.setAccessible(true);
        field.set(Ble.getInstance(), false);
        field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        field = DebouncingOnClickListener.class.getDeclaredField("enabled");
        field.setAccessible(true);
        field.set(null, true);
    }

    /** ClickFilter reads the wall clock, so a tap waits it out. */
    public static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets this much time pass on the main looper. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
