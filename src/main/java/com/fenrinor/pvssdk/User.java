/*
 * Session-level requests for a Client: login, logout, reconnect and heartbeat. loginMAS validates
 * credentials locally before sending anything. The server's ret becomes the Result code, and -1
 * marks a reply timeout. The cookie returned by a successful login is what reconnectMAS later
 * sends.
 */
package com.fenrinor.pvssdk;

import com.fenrinor.client.exception.RequestTimeOutException;
import com.fenrinor.client.protocol.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户实体
 * 控制用户登录、登出、重连
 ***/
public class User {
	private Client mClient;

	public User(Client client) {
		this.mClient = client;
	}

	/**
	 *
	 * @param account
	 *            用户名
	 * @param password
	 *            登陆密码
	 * @return 请求MAS服务器
	 *         参数：username String 客户端用户名称(长度1-32;字符范围a-z,A-Z,0-9,_)
	 *         passwd String 登陆密码（长度6-16;字符范围a-z,A-Z,0-9）
	 */
	public Result loginMAS(String account, String password) {
		Result result = new Result();
		// Codes 1000 (bad account) and 1001 (bad password) are produced locally and returned
		// without contacting the server.
		if (null == account || "".equals(account)) {
			result.setReturnCode(1000);
			return result;
		}

		// The account must be 1 to 32 letters, digits or underscores; for example, bob_1 passes
		// and bob-1 returns 1000.
		boolean isAccount = account.matches("^[0-9a-zA-Z_]+$");
		if (!isAccount || account.length() > 32) {
			result.setReturnCode(1000);
			return result;
		}

		if (null == password || "".equals(password)) {
			result.setReturnCode(1001);
			return result;
		}

		boolean isPassword = password.matches("^[0-9a-zA-Z]+$");
		// The password must be 6 to 16 letters or digits; abc12, with five characters, returns
		// 1001.
		if (!isPassword || password.length() < 6 || password.length() > 16) {
			result.setReturnCode(1001);
			return result;
		}

		try {
			Message msg = new Message();
			msg.setCmd(ServerCommand.LOGIN_SERVER_COMMAND);
			msg.setRet(0);
			JSONObject msgObj = new JSONObject();
			msgObj.put("username", account);
			// Only the MD5Util result for the password is put in the request, not the plain
			// password.
			msgObj.put("passwd", MD5Util.getMD5String(password));
			msg.setMsg(msgObj.toString());
			Message rsp = mClient.send(msg);
			result.setReturnCode(rsp.getRet());
			if (rsp.getRet() == 0) {
				// The cookie is exposed under the key cookie in the return data, and is an empty
				// string if the reply lacks it.
				String cookie = new JSONObject(rsp.getMsg()).optString("cookie");
				result.getReturnData().put("cookie", cookie);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RequestTimeOutException e) {
			result.setReturnCode(-1);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @return
	 *         code：0-成功 ；-1：通讯错误 returnData：空
	 */
	public Result logoutMAS() {
		Result result = new Result();
		try {
			Message msg = new Message();
			msg.setCmd(ServerCommand.LOGOUT_SERVER_COMMAND);
			msg.setRet(0);
			msg.setMsg(null);
			Message rsp = mClient.send(msg);
			result.setReturnCode(rsp.getRet());
		} catch (RequestTimeOutException e) {
			result.setReturnCode(-1);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @param cookie
	 *            连接凭证
	 * @return
	 *         code：服务端返回码；-1-通讯错误，
	 *         returnData：空
	 */
	public Result reconnectMAS(String cookie) {
		Result result = new Result();
		try {
			Message msg = new Message();
			msg.setCmd(ServerCommand.RECONNECT_SERVER_COMMAND);
			msg.setRet(0);
			JSONObject msgObj = new JSONObject();
			msgObj.put("cookie", cookie);
			msg.setMsg(msgObj.toString());
			Message rsp = mClient.send(msg);
			result.setReturnCode(rsp.getRet());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RequestTimeOutException e) {
			result.setReturnCode(-1);
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 发送心跳，不等待应答
	 */
	public void keepAliveMAS() {
		Message msg = new Message();
		msg.setCmd(ServerCommand.KEEP_ALIVE_COMMAND);
		msg.setRet(0);
		msg.setMsg(null);
		// Fire-and-forget: only the write is awaited, and any reply is dropped because no handler
		// is registered for it.
		mClient.sendWithNoRsp(msg);
	}
}
