package com.fenririo.istrips.ble;

import java.util.UUID;

/**
 * The GATT service and characteristic of a BLE light and the scan record that tells one apart.
 */
public class BleConfig {

    public static final UUID UUID_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    /** Takes the commands and notifies the light's answers. */
    public static final UUID UUID_CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    /** AD type and product marker at bytes 4 to 7 of the record. */
    private static final byte[] PRODUCT = {(byte) 0xFF, 0x4C, 0x45, 0x44};

    /** True for the scan record of a BLE light; the layout is in BleProtocol. */
    public static boolean matchProduct(byte[] scanRecord) {
        if (scanRecord == null || scanRecord.length < 14 || (scanRecord[3] & 0xFF) < 0x0A) {
            return false;
        }
        for (int i = 0; i < PRODUCT.length; i++) {
            if (scanRecord[4 + i] != PRODUCT[i]) {
                return false;
            }
        }
        return true;
    }
}
