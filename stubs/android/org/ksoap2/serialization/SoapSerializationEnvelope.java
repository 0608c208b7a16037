/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (org.ksoap2), which no registry serves.
 * dotNet writes the arguments unqualified under the operation's default namespace, as .NET
 * services expect; getResponse is the text of the reply's result element.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		return bodyIn;
	}
}
