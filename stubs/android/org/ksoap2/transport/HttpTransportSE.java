/*
 * Stand-in for ksoap2's HTTP transport (org.ksoap2), which no registry serves: writes the envelope's
 * SoapObject as a SOAP 1.1 request, POSTs it with its SOAPAction, and puts the text of the reply's
 * result (the first element inside the Body's response element) into envelope.bodyIn. A SOAP
 * fault or an HTTP error throws IOException.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapObject request = (SoapObject) envelope.bodyOut;
		boolean dotNet = envelope instanceof SoapSerializationEnvelope
				&& ((SoapSerializationEnvelope) envelope).dotNet;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"")
				.append(" xmlns:n=\"").append(escape(request.getNamespace())).append("\"><soap:Body>");
		String op = request.getName();
		xml.append(dotNet ? "<" + op + " xmlns=\"" + escape(request.getNamespace()) + "\">" : "<n:" + op + ">");
		for (Map.Entry<String, Object> p : request.getProperties().entrySet()) {
			String tag = dotNet ? p.getKey() : "n:" + p.getKey();
			xml.append('<').append(tag).append('>')
					.append(escape(String.valueOf(p.getValue()))).append("</").append(tag).append('>');
		}
		xml.append(dotNet ? "</" + op + ">" : "</n:" + op + ">").append("</soap:Body></soap:Envelope>");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", soapAction);
		OutputStream os = conn.getOutputStream();
		os.write(xml.toString().getBytes("UTF-8"));
		os.close();
		int code = conn.getResponseCode();
		InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (is == null) {
			throw new IOException("HTTP " + code);
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) > 0) {
			body.write(buf, 0, n);
		}
		is.close();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(
					new java.io.ByteArrayInputStream(body.toByteArray()));
			NodeList fault = doc.getElementsByTagNameNS("*", "Fault");
			if (fault.getLength() > 0) {
				throw new IOException("SOAP fault: " + fault.item(0).getTextContent().trim());
			}
			Element result = firstChild(firstChild((Element) doc.getElementsByTagNameNS("*", "Body").item(0)));
			if (result == null) {
				throw new IOException("no result in the reply (HTTP " + code + ")");
			}
			envelope.bodyIn = result.getTextContent();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static Element firstChild(Element parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
