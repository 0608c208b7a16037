/*
 * TcpSession.send copies the remaining bytes of getContent into its write queue.
 */
package net.sf.cindy;

/**
 * 数据包：一段收发的字节
 * **/
public interface Packet {

	Buffer getContent();
}
