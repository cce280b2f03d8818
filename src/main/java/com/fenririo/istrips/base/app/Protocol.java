package com.fenririo.istrips.base.app;

import android.content.Context;
import android.graphics.Color;

import cn.com.heaton.advertisersdk.AdvertiserClient;

/**
 * What the 2.4G lights are told: each call advertises one command for DataManager's group.
 * <pre>
 * Byte layout (manufacturer data, company id 0xFFFF), phone to lights:
 *   0-2 AVERTISE_PRODUCT, 3-5 random code, 6 command, 7 group id, 8.. payload
 *   0x01 data          mode, r, g, b, light, speed, fft status, with colour (1, or 0: mode and speed only)
 *   0x02 light enable  0 (off; a data command turns the lights on again)
 *   0x03 rhythm        fft
 *   0x04 timer         hour, min, week, status, onOff
 *   0x05 line sequence line sequence
 *   0x10 search        (none)
 *   0x11 status        6 bytes of the light's address, on (1) or off (0)
 * Light to phone (manufacturer data in its scan record, read by ParseRequestImpl):
 *   0-2 AVERTISE_PRODUCT, 3 answer (0x80 search answer, 0x81 status acknowledgement),
 *   4 group id, 5 on (1) or off (0), 6 vendorId1, 7 vendorId2, 8.. name (ASCII)
 * </pre>
 */
public class Protocol {

    private static final byte CMD_DATA = 0x01;
    private static final byte CMD_LIGHT_ENABLE = 0x02;
    private static final byte CMD_RHYTHM = 0x03;
    private static final byte CMD_TIMER = 0x04;
    private static final byte CMD_LINE = 0x05;

    private static final Protocol INSTANCE = new Protocol();

    public static Protocol getInstance() {
        return INSTANCE;
    }

    public void sendData(DataManager data, Context context, boolean withColor) {
        int color = data.getCurColor();
        send(CMD_DATA, data.getGroupId(), new byte[]{(byte) data.getMode(), (byte) Color.red(color),
                (byte) Color.green(color), (byte) Color.blue(color), (byte) data.getLight(),
                (byte) data.getSpeed(), (byte) data.getFftStatus(), (byte) (withColor ? 1 : 0)});
    }

    public void sendLightEnable(DataManager data) {
        send(CMD_LIGHT_ENABLE, data.getGroupId(), new byte[]{0});
    }

    public void sendRhyData(DataManager data) {
        send(CMD_RHYTHM, data.getGroupId(), new byte[]{data.getFft()});
    }

    public void sendTimerData(int hour, int min, int week, int status, int onOff) {
        send(CMD_TIMER, DataManager.getInstance().getGroupId(),
                new byte[]{(byte) hour, (byte) min, (byte) week, (byte) status, (byte) onOff});
    }

    public void sendDataLine(DataManager data, Context context) {
        send(CMD_LINE, data.getGroupId(), new byte[]{(byte) data.getLineSequence()});
    }

    private void send(byte command, int groupId, byte[] payload) {
        AdvertiserClient.getDefault().advertise(command, groupId, payload);
    }
}
