package cn.com.heaton.advertisersdk.request;

import java.nio.charset.Charset;
import java.util.Arrays;

import cn.com.heaton.advertisersdk.AdvertiserClient;
import cn.com.heaton.advertisersdk.AdvertiserDevice;
import cn.com.heaton.advertisersdk.config.Constant;

/**
 * Finds the manufacturer-specific data in a raw scan record; when it is a light's answer (byte
 * layout in com.fenririo.istrips.base.app.Protocol), sets the device's group, on/off, vendor bytes
 * and name and gives it to the client.
 */
public class ParseRequestImpl<T extends AdvertiserDevice> implements ParseRequest<T> {

    @Override
    public void parseScanRecord(T device, byte[] scanRecord) {
        byte[] answer = manufacturerData(scanRecord);
        if (answer == null || answer.length < 8
                || !Arrays.equals(Arrays.copyOf(answer, 3), Constant.AVERTISE_PRODUCT)) {
            return;
        }
        device.setGroupId(answer[4]);
        device.setOn(answer[5] == 1);
        device.setVendorId(answer[6], answer[7]);
        device.setBleName(AdvertiserClient.config().getPrefixAvertiseName()
                + new String(answer, 8, answer.length - 8, Charset.forName("US-ASCII")));
        AdvertiserClient.<T>getDefault().onAnswer(device, answer[3]);
    }

    /**
     * The bytes after the company id of the first manufacturer-specific AD structure, or null.
     */
    private static byte[] manufacturerData(byte[] record) {
        int i = 0;
        while (i + 1 < record.length) {
            int len = record[i] & 0xff;
            if (len == 0 || i + 1 + len > record.length) {
                return null;
            }
            if (record[i + 1] == (byte) 0xFF && len >= 3) {
                return Arrays.copyOfRange(record, i + 4, i + 1 + len);
            }
            i += len + 1;
        }
        return null;
    }
}
