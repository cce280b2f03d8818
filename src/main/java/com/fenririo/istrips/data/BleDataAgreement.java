package com.fenririo.istrips.data;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.fenririo.istrips.ble.BleManager;
import com.fenririo.istrips.ble.BleProtocol;

/**
 * Writes a light's group to it over GATT (command layout in BleProtocol).
 */
public class BleDataAgreement {

    private static final BleDataAgreement INSTANCE = new BleDataAgreement();

    public static BleDataAgreement getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the group id to the light. When the write is done the device takes the group id and
     * the listener hears onFinishSend; it hears it at once, group unchanged, if no write started.
     */
    public void sendGroup(final BleDevice device, final int groupId, final AgreementListener listener) {
        boolean started = BleManager.getInstance().write(device, new byte[]{BleProtocol.CMD_GROUP, (byte) groupId}, new Runnable() {
            @Override
            public void run() {
                device.setGroupId(groupId);
                listener.onFinishSend(device);
            }
        });
        if (!started) {
            listener.onFinishSend(device);
        }
    }

    public interface AgreementListener {
        void onFinishSend(BleDevice device);
    }
}
