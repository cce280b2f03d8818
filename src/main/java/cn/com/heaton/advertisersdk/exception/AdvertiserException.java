/*
 * Checked exception for the advertising SDK that keeps its cause in its own field ex, which both
 * getException and getCause return. It also defines numeric error codes for missing permission and
 * unsupported devices.
 */
package cn.com.heaton.advertisersdk.exception;

import java.io.Serializable;

public class AdvertiserException extends Exception implements Serializable  {

	private static final long serialVersionUID = -3677084962477320584L;


	public static final int ERROR_CODE_PERMISSION = 401;

    public static final int ERROR_CODE_NOTSUPPORT = 400;
	
	private Throwable ex;
	
	public AdvertiserException() {
		super();
	}

	public AdvertiserException(String message) {
		super(message);
	}
	
	public AdvertiserException(String message, Throwable ex) {
		// The superclass gets a null cause, so the throwable passed here is reachable only through
		// ex, which the overridden getCause returns.
		super(message, null);
		this.ex = ex;
	}

	public AdvertiserException(Throwable throwable) {
		super(throwable);
		this.ex = throwable;
	}
	
	public Throwable getException() {
		return ex;
	}

	/**
	 * Returns ex, so this is null after the no-argument and message-only constructors.
	 */
	@Override
	public Throwable getCause() {
		return ex;
	}
    
}
