/*
 * Carries a call's return code and a map of returned data.
 */
package com.fenrinor.pvssdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 调用结果：返回码（0成功，-1通讯错误，1000/1001账号/密码格式错误，其余为服务端返回码）与返回数据
 ***/
public class Result {
	/**
	 * Starts at -1, the communication-error code, until a caller sets another.
	 */
	private int returnCode = -1;
	/**
	 * Callers fill the map through the getter; there is no setter.
	 */
	private Map<String, Object> returnData = new HashMap<String, Object>();

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public Map<String, Object> getReturnData() {
		return returnData;
	}
}
