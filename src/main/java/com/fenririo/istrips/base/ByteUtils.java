package com.fenririo.istrips.base;

/**
 * Hex formatting of byte arrays.
 */
public class ByteUtils {

    /** Upper-case hex, bytes separated by a space: "0A FF". */
    public static String byte2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Upper-case hex with no separators: the product id of the vendor bytes, e.g. "0AFF". */
    public static String byte2HexStr2(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
