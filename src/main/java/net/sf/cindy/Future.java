/*
 * A one-shot latch: once done runs the flag never resets, so every later complete returns true at
 * once.
 */
package net.sf.cindy;

/**
 * 异步操作的结果：complete等到操作完成或超时
 * **/
public class Future {
	private boolean done;

	/** 等待操作完成，最多timeout毫秒；返回是否已完成 */
	public synchronized boolean complete(long timeout) {
		long end = System.currentTimeMillis() + timeout;
		long left = timeout;
		// Waits again for the time left after an early wakeup; a timeout of 0 or less returns at
		// once.
		while (!done && left > 0) {
			try {
				wait(left);
			} catch (InterruptedException e) {
				break;
			}
			left = end - System.currentTimeMillis();
		}
		return done;
	}

	/** 标记操作完成，唤醒等待者 */
	public synchronized void done() {
		done = true;
		notifyAll();
	}
}
