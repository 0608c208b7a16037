/*
 * Stand-in for xUtils 2's text part (com.lidroid.xutils), which no registry serves: httpmime's
 * StringBody, sent in UTF-8 as xUtils does (httpmime's own default is US-ASCII).
 */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ContentType;

public class StringBody extends org.apache.http.entity.mime.content.StringBody {

	public StringBody(String text) throws UnsupportedEncodingException {
		super(text, ContentType.create("text/plain", "UTF-8"));
	}
}
