package com.fenrinor.client.exception;

/**
 * Checked exception a caller gets when no reply arrives within the timeout.
 */
public class RequestTimeOutException extends Exception {

	/**
	 * Constructor
	 * **/
	public RequestTimeOutException() {
		super();
	}

	/**
	 * Constructor
	 * @param msg
	 * Error tips 
	 * **/
	public RequestTimeOutException(String msg) {
		super(msg);
	}
}
