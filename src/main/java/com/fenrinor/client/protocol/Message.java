/*
 * Holds a command number, return code, sequence number and message text, and renders them as one
 * JSON object string through toString.
 */
package com.fenrinor.client.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息：cmd命令字，ret返回码，seq序列号，msg消息体（JSON文本，可为空）
 * toString即线路上的JSON报文
 * **/
public class Message {
	private int cmd;
	private int ret;
	private int seq;
	private String msg;

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("cmd", cmd);
			obj.put("ret", ret);
			obj.put("seq", seq);
			// A null msg makes JSONObject.put remove the key, so the output then has no msg entry.
			obj.put("msg", msg);
		} catch (JSONException e) {
			// A JSONException is only printed; the string is still returned with the keys added
			// before it.
			e.printStackTrace();
		}
		return obj.toString();
	}
}
