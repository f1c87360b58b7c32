package com.lanbedex.dm.framework.db;

/**
 * Unchecked exception for throwing from database work.  This exists because we don't want to remove the
 * work exception from the stacktrace.  In order for us to get the top level information, we have to wrap them in this
 * exception.
 *
 */
public final class TransactionWorkException extends RuntimeException {
	/**
	 * Fixed so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 2416429073512653162L;

	/**
	 * Wraps the cause instead of replacing it, so the original stack trace stays visible.
	 */
	public TransactionWorkException(Exception e) {
		super(e);
	}
}
