package cn.com.heaton.advertisersdk.request;

import cn.com.heaton.advertisersdk.AdvertiserDevice;
import cn.com.heaton.advertisersdk.annotation.Implement;

/**
 * Reads a light's answer from a scan record into the device and hands it to the client.
 */
@Implement(ParseRequestImpl.class)
public interface ParseRequest<T extends AdvertiserDevice> {

    void parseScanRecord(T device, byte[] scanRecord);
}
