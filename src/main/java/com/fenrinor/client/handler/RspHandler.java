/*
 * One-shot rendezvous between two threads: the sender blocks in waitForResponse on this object's
 * monitor until handleResponse stores the reply and notifies it, or until the timeout passes.
 */
package com.fenrinor.client.handler;

import com.fenrinor.client.exception.RequestTimeOutException;
import com.fenrinor.client.protocol.Message;

/**
 * 应答报文处理类
 * **/
public class RspHandler {
	// 对应的应答报文
	private Message rsp = null;

	/**
	 * 收到应答后, 唤醒另外等待的线程
	 * 
	 * @param rsp
	 *            消息对象
	 * **/
	public synchronized boolean handleResponse(Message rsp) {
		this.rsp = rsp;
		this.notify();
		return true;
	}

	/**
	 * 等待
	 * @param timeout
	 *            超时时间
	 * **/
	public synchronized Message waitForResponse(long timeout) throws RequestTimeOutException {
		// The wait is skipped when a reply is already stored, which covers a response that arrives
		// before the sender starts waiting.
		if (this.rsp == null) {
			try {
				this.wait(timeout);
			} catch (InterruptedException e) {
			}
		}
		if (this.rsp == null) {
			throw new RequestTimeOutException(); // 超时处理
		}
		return this.rsp;
	}
}
