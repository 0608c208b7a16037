/*
 * The only type; SessionFactory returns a TcpSession for it.
 */
package net.sf.cindy;

/**
 * 会话类型
 * **/
public enum SessionType {
	TCP
}
