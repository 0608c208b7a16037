/*
 * Callers on any thread only set fields or queue writes and then call reactor.execute(this), so
 * channel work happens in run and ready on the reactor thread. run finishes the non-blocking
 * connect and sets the interest ops; ready reads and writes, then calls run again. shut closes the
 * channel and completes every pending Future.
 */
package net.sf.cindy.session.nio;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.sf.cindy.Buffer;
import net.sf.cindy.Future;
import net.sf.cindy.PacketDecoder;
import net.sf.cindy.PacketEncoder;
import net.sf.cindy.Session;
import net.sf.cindy.SessionHandler;
import net.sf.cindy.buffer.BufferFactory;
import net.sf.cindy.packet.DefaultPacket;
import net.sf.cindy.session.nio.reactor.Reactor;
import net.sf.cindy.session.nio.reactor.ReactorFactory;

/**
 * TCP会话：非阻塞SocketChannel，连接、读、写都在ReactorFactory给出的反应器线程上进行
 * **/
public class TcpSession implements Session, Reactor.Handler, Runnable {
	private final Reactor reactor = ReactorFactory.getReactor();
	private final Queue<Write> writes = new ConcurrentLinkedQueue<Write>();
	/**
	 * Reused for every read, so one read takes at most 8192 bytes and longer messages reach the
	 * decoder in pieces.
	 */
	private final ByteBuffer readBuffer = ByteBuffer.allocate(8192);
	private PacketDecoder decoder;
	private PacketEncoder encoder;
	private SessionHandler handler;
	private SocketAddress localAddress;
	private SocketAddress remoteAddress;
	private SocketChannel channel;
	private volatile boolean started;
	private volatile boolean closing;
	private Future startFuture = new Future();
	private Future closeFuture = new Future();

	private static class Write {
		ByteBuffer data;
		Object obj;
		Future future = new Future();
	}

	@Override
	public void setPacketDecoder(PacketDecoder decoder) {
		this.decoder = decoder;
	}

	@Override
	public void setPacketEncoder(PacketEncoder encoder) {
		this.encoder = encoder;
	}

	@Override
	public void setSessionHandler(SessionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void setLocalAddress(SocketAddress address) {
		this.localAddress = address;
	}

	@Override
	public void setRemoteAddress(SocketAddress address) {
		this.remoteAddress = address;
	}

	@Override
	public Future start() {
		// Fresh futures let a stopped session be started again; the old ones stay done.
		startFuture = new Future();
		closeFuture = new Future();
		closing = false;
		try {
			channel = SocketChannel.open();
			channel.configureBlocking(false);
			if (localAddress != null) {
				channel.bind(localAddress);
			}
			channel.connect(remoteAddress);
			reactor.execute(this);
		} catch (Exception e) {
			// Any failure here, such as an unresolved address, goes to exceptionCaught and shut,
			// which completes startFuture while isStarted stays false.
			fail(e);
		}
		return startFuture;
	}

	@Override
	public Future close() {
		closing = true;
		reactor.execute(this);
		return closeFuture;
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public Future send(Object obj) {
		// Encoding runs on the caller's thread; copying the bytes into a new array keeps the
		// queued write apart from the packet's buffer.
		Buffer content = encoder.encode(this, obj).getContent();
		byte[] data = new byte[content.remaining()];
		content.get(data, 0, data.length);
		Write write = new Write();
		write.data = ByteBuffer.wrap(data);
		write.obj = obj;
		writes.add(write);
		reactor.execute(this);
		return write.future;
	}

	/** 在reactor线程上：完成连接，按待写数据更新关心的事件，或关闭 */
	@Override
	public void run() {
		try {
			if (closing || channel == null || !channel.isOpen()) {
				shut();
				return;
			}
			if (!started && channel.finishConnect()) {
				started = true;
				startFuture.done();
				handler.sessionStarted(this);
			}
			// E.g. connected with two queued writes gives OP_READ | OP_WRITE, and with none only
			// OP_READ, so an idle writable socket does not keep waking the selector.
			int ops = !started ? SelectionKey.OP_CONNECT
					: writes.isEmpty() ? SelectionKey.OP_READ : SelectionKey.OP_READ | SelectionKey.OP_WRITE;
			reactor.register(channel, ops, this);
		} catch (Exception e) {
			fail(e);
		}
	}

	@Override
	public void ready(SelectionKey key) {
		try {
			if (key.isReadable()) {
				read();
			}
			if (key.isValid() && key.isWritable()) {
				write();
			}
		} catch (Exception e) {
			fail(e);
			return;
		}
		run();
	}

	private void read() throws Exception {
		readBuffer.clear();
		int n = channel.read(readBuffer);
		if (n < 0) {
			closing = true;
			return;
		}
		readBuffer.flip();
		// Copies exactly n bytes into a new flipped Buffer, e.g. n = 300 gives capacity 300,
		// position 0, limit 300, so readBuffer can be cleared for the next read.
		Object obj = decoder.decode(this, new DefaultPacket(BufferFactory.allocate(n).put(readBuffer).flip(), null));
		handler.objectReceived(this, obj);
	}

	private void write() throws Exception {
		Write write;
		// Writes leave the queue in order; a partly written head stays first and the rest goes out
		// on the next OP_WRITE.
		while ((write = writes.peek()) != null) {
			channel.write(write.data);
			if (write.data.hasRemaining()) {
				return;
			}
			writes.poll();
			write.future.done();
			handler.objectSent(this, write.obj);
		}
	}

	private void fail(Exception e) {
		handler.exceptionCaught(this, e);
		shut();
	}

	/**
	 * Can run more than once; closing a closed channel and completing a done Future change
	 * nothing, and sessionClosed fires only if started was true.
	 */
	private void shut() {
		try {
			if (channel != null) {
				channel.close();
			}
		} catch (IOException e) {
		}
		boolean wasStarted = started;
		started = false;
		Write write;
		while ((write = writes.poll()) != null) {
			write.future.done();
		}
		startFuture.done();
		closeFuture.done();
		if (wasStarted) {
			try {
				handler.sessionClosed(this);
			} catch (Exception e) {
				handler.exceptionCaught(this, e);
			}
		}
	}
}
