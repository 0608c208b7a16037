package net.sf.fentalor;

/**
 * 会话类型
 * **/
public enum SessionType {
	TCP
}
