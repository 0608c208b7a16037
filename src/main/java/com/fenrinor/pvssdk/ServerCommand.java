/*
 * Command codes placed in a Message's cmd field. The 100x codes drive the session (login, logout,
 * reconnect, heartbeat), and the 200x codes query camera resources.
 */
package com.fenrinor.pvssdk;

public class ServerCommand {

	/** 客户端与服务端连接时心跳保持 */
	public static final int KEEP_ALIVE_COMMAND = 1007;

	/** 客户端请求登陆 */
	public static final int LOGIN_SERVER_COMMAND = 1002;

	/** 登出，客户端与服务端断开连接 */
	public static final int LOGOUT_SERVER_COMMAND = 1003;

	/** 重连，客户端与服务端socket连接异常，重新连接 */
	public static final int RECONNECT_SERVER_COMMAND = 1004;

	/** 获取资源摘要 */
	public static final int GET_RES_ABSTRACT_SERVER_COMMAND = 2001;

	/** 获取资源列表树 */
	public static final int GET_RES_LIST_SERVER_COMMAND = 2002;
}
