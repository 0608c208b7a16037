/*
 * TcpSession uses execute to move its work onto the reactor thread and register to choose which
 * events call its ready.
 */
package net.sf.cindy.session.nio.reactor;

import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

/**
 * 反应器：一个线程上的Selector，会话的连接、读、写都在这个线程上进行
 * **/
public interface Reactor {

	/** 通道就绪时在reactor线程上回调 */
	interface Handler {
		void ready(SelectionKey key);
	}

	/** 在reactor线程上执行task */
	void execute(Runnable task);

	/** 注册（或改变）通道关心的事件；只在reactor线程上调用 */
	SelectionKey register(SelectableChannel channel, int ops, Handler handler) throws ClosedChannelException;
}
