package com.fenririo.istrips.base.utils;

/**
 * Week-day bits: index 0 is Monday (bit 0) through index 6, Sunday (bit 6); each entry is 0 or 1.
 */
public class ByteUtils {

    public static byte[] byteToBitArray(byte b) {
        byte[] array = new byte[7];
        for (int i = 0; i < 7; i++) {
            array[i] = (byte) ((b >> i) & 1);
        }
        return array;
    }

    public static int getByteByArray(byte[] array) {
        int value = 0;
        for (int i = 0; i < array.length; i++) {
            value |= (array[i] & 1) << i;
        }
        return value;
    }
}
