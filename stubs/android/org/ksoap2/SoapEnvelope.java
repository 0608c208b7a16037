/*
 * Stand-in for ksoap2's SOAP envelope (org.ksoap2), which no registry serves: the request object
 * going out (bodyOut) and the reply's result coming back (bodyIn).
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public Object bodyOut;
	public Object bodyIn;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
