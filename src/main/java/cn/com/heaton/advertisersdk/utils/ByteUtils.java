/*
 * Turns hex text into bytes, and bytes into upper-case hex.
 */
package cn.com.heaton.advertisersdk.utils;

/**
 * Hex text to bytes and back, two digits a byte.
 */
public class ByteUtils {

    public static byte[] hexStrToByteArray(String hex) {
        // An odd length drops the last digit, so "A1B" gives the one byte 0xA1. A pair that is not
        // hex throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A pair such as "FF" parses to 255, and the cast stores it as -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String byteArrayToHexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
