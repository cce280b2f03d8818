/*
 * Holds one light's state as the scan parser fills it from an answer and the client updates it on
 * an acknowledgement. The address is set only by a constructor and has no setter, since the client
 * matches an acknowledgement to the pending device by address. Name, group, on/off and the vendor
 * bytes can all change later.
 */
package cn.com.heaton.advertisersdk;

import android.bluetooth.BluetoothDevice;

/**
 * A 2.4G light as it answers an advertised search: its address, name, group, on/off state and
 * the two vendor bytes of its product id.
 */
public class AdvertiserDevice {

    private String bleAddress;
    private String bleName;
    /**
     * Kept as the single byte taken from the answer, so a group number above 127 reads back
     * negative, for example 0x80 gives -128.
     */
    private byte groupId;
    private boolean on;
    private byte vendorId1;
    private byte vendorId2;

    public AdvertiserDevice(String bleAddress, String bleName) {
        this.bleAddress = bleAddress;
        this.bleName = bleName;
    }

    public AdvertiserDevice(BluetoothDevice device) {
        this(device.getAddress(), device.getName());
    }

    /**
     * Copies every field of the given device.
     */
    public AdvertiserDevice(AdvertiserDevice device) {
        this(device.bleAddress, device.bleName);
        this.groupId = device.groupId;
        this.on = device.on;
        this.vendorId1 = device.vendorId1;
        this.vendorId2 = device.vendorId2;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public byte getGroupId() {
        return groupId;
    }

    public void setGroupId(byte groupId) {
        this.groupId = groupId;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public byte getVendorId1() {
        return vendorId1;
    }

    public byte getVendorId2() {
        return vendorId2;
    }

    /**
     * Both bytes are set in one call because together they make up the product id.
     */
    public void setVendorId(byte vendorId1, byte vendorId2) {
        this.vendorId1 = vendorId1;
        this.vendorId2 = vendorId2;
    }

    @Override
    public String toString() {
        // The vendor bytes print as signed decimals, so 0xFF shows as -1.
        return "AdvertiserDevice{address=" + bleAddress + ", name=" + bleName + ", groupId=" + groupId
                + ", on=" + on + ", vendorId=" + vendorId1 + "," + vendorId2 + "}";
    }
}
