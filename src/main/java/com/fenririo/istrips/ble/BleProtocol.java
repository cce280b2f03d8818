package com.fenririo.istrips.ble;

import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.vo.DeviceVo;
import com.fenririo.istrips.vo.TimerData;

/**
 * What the BLE lights are told over GATT, as base.app.Protocol tells the 2.4G lights by
 * advertising. Group ids are DataManager's: 1 = no group, 2 to 5 = groups 1 to 4.
 * <pre>
 * Scan record of a BLE light (BleConfig.matchProduct):
 *   [0..2]  02 01 06     flags
 *   [3]     0A or more   length of the manufacturer AD structure
 *   [4]     FF           manufacturer specific data
 *   [5..7]  4C 45 44     product marker
 *   [8..12]              reserved
 *   [13]    group id
 * Commands, one write each to BleConfig.UUID_CHARACTERISTIC:
 *   01 group
 *   02 speed (0..100)
 *   03 onEnable onHour onMin onWeek offEnable offHour offMin offWeek
 *      (enable 0/1, week as ByteUtils.getByteByArray packs the days)
 * </pre>
 */
public class BleProtocol {

    public static final byte CMD_GROUP = 0x01;
    private static final byte CMD_SPEED = 0x02;
    private static final byte CMD_TIMER = 0x03;

    public static void sendSpeed(DataManager dataManager) {
        send(dataManager, new byte[]{CMD_SPEED, (byte) dataManager.getSpeed()});
    }

    public static void sendTimer(DataManager dataManager, TimerData data) {
        send(dataManager, new byte[]{CMD_TIMER,
                (byte) data.getTimerOnEnable(), (byte) data.getTimerOnHour(),
                (byte) data.getTimerOnMin(), (byte) data.getTimerOnWeek(),
                (byte) data.getTimerOffEnable(), (byte) data.getTimerOffHour(),
                (byte) data.getTimerOffMin(), (byte) data.getTimerOffWeek()});
    }

    /** Writes to each connected light of the current group, or to all of them for group 1. */
    private static void send(DataManager dataManager, byte[] command) {
        int groupId = dataManager.getGroupId();
        for (DeviceVo vo : BleManager.getInstance().getConnectedDevices()) {
            if (groupId == 1 || vo.getGroupId() == groupId) {
                BleManager.getInstance().write(vo.getBleDevice(), command, null);
            }
        }
    }
}
