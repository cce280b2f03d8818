package com.fenririo.istrips.ui.classic.connect.devicegroup;

import com.fenririo.istrips.vo.DeviceVo;

import java.util.ArrayList;

/**
 * One row of the connect dialog: a group and the devices listed under it (null for none).
 */
public class DeviceGroup {
    private int groupId;
    private String groupName;
    private ArrayList<DeviceVo> deviceList;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<DeviceVo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(ArrayList<DeviceVo> deviceList) {
        this.deviceList = deviceList;
    }
}
