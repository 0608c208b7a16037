package com.fenrinor.client.exception;

/**
 * Checked exception for encoding failures; the two-argument form keeps the underlying cause for
 * the stack trace.
 */
public class EncoderException extends Exception{

	/**
	 * Constructor
	 * **/
	public EncoderException(){
		super();
	}
	
	/**
	 * Constructor
	 * @param errorMsg
	 * error message
	 * **/
	public EncoderException(String errorMsg){
		super(errorMsg);
	}

	/**
	 * Constructor
	 * @param errorMsg
	 *            error message
	 * @param ex
	 *            forwarding exception
	 * **/
	public EncoderException(String errorMsg, Throwable ex){
		super(errorMsg, ex);
	}
}
