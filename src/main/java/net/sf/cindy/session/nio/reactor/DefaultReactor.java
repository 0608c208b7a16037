/*
 * select blocks until a registered channel is ready or execute calls wakeup; each round runs every
 * queued task, then passes each valid selected key to its attached Handler. The daemon thread does
 * not keep the JVM alive.
 */
package net.sf.cindy.session.nio.reactor;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 默认反应器：一个守护线程轮询Selector，执行投递的任务并回调就绪通道的Handler
 * **/
public class DefaultReactor implements Reactor, Runnable {
	private final Selector selector;
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();

	public DefaultReactor() {
		try {
			selector = Selector.open();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Thread thread = new Thread(this, "cindy-reactor");
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void execute(Runnable task) {
		tasks.add(task);
		selector.wakeup();
	}

	@Override
	public SelectionKey register(SelectableChannel channel, int ops, Handler handler) throws ClosedChannelException {
		return channel.register(selector, ops, handler);
	}

	@Override
	public void run() {
		while (true) {
			try {
				selector.select();
				Runnable task;
				while ((task = tasks.poll()) != null) {
					task.run();
				}
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					// The selector never clears its selected set itself, so without this the key
					// would be handled again next round.
					it.remove();
					if (key.isValid()) {
						((Handler) key.attachment()).ready(key);
					}
				}
			} catch (Exception e) {
				// The loop goes on after a task or handler throws; the exception is only printed.
				e.printStackTrace();
			}
		}
	}
}
