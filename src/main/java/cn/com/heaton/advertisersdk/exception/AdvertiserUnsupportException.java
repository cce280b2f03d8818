/*
 * Subtype of AdvertiserException for a phone that cannot send beacons. Its constructors forward to
 * the parent, so a cause passed in ends up in the parent's ex field.
 */
package cn.com.heaton.advertisersdk.exception;

/**
 * 手机不支持发送信标
 */
public class AdvertiserUnsupportException extends AdvertiserException {

    private static final long serialVersionUID = 3871013343556227444L;

    public AdvertiserUnsupportException() {
        super();
    }

    public AdvertiserUnsupportException(String message) {
        super(message);
    }

    public AdvertiserUnsupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
