package com.fenrinor.client.exception;

/**
 * Checked exception for decoding failures; the two-argument form keeps the underlying cause for
 * the stack trace.
 */
public class DecoderException extends Exception{

	/**
	 * Constructor
	 * **/
	public DecoderException(){
		super();
	}
	
	/**
	 * Constructor
	 * @param errorMsg
	 * error message
	 * **/
	public DecoderException(String errorMsg){
		super(errorMsg);
	}
	
	/**
	 * Constructor
	 * @param errorMsg
	 * error message
	 * @param ex
	 *             forwarding exception 
	 * **/
	public DecoderException(String errorMsg, Throwable ex){
		super(errorMsg, ex);
	}
}
