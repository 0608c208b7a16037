/*
 * Reassembles length-prefixed frames from the stream and turns each one into a Message. Each frame
 * is a 4-byte total length (header included), a compression flag byte, then the payload. decode
 * copies the packet bytes, splitMessageNew appends them to any buffered partial frame and extracts
 * every complete frame, and transToMessage parses each payload. The partial buffer, expected
 * length and flag persist between decode calls, so one decoder instance must serve exactly one
 * stream.
 */
package com.fenrinor.client.protocol;

import com.fenrinor.client.utils.ZLibUtils;
import com.fenrinor.pvssdk.Client;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.sf.cindy.Buffer;
import net.sf.cindy.Packet;
import net.sf.cindy.PacketDecoder;
import net.sf.cindy.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解码
 * **/
public class MessageDecoder implements PacketDecoder {
	/**
	 * Holds the messages completed during the current decode call and is emptied before decode
	 * returns.
	 */
	private List<Message> messageList = new ArrayList<Message>();
	private int totalLen;
	private int receiveLen;
	private byte[] prevData;
	private byte compressFlag;
	
	@Override
	public Object decode(Session session, Packet packet) {
		Buffer buffer = packet.getContent();
		byte[] data = new byte[buffer.remaining()];
		buffer.get(data, 0, data.length);
		try {
			splitMessageNew(data);
		} catch (Exception e) {
			System.err.println("splitMessage error!");
			e.printStackTrace();
		}
		// The list is copied and the field cleared so that each decode returns only the frames
		// finished by this packet. Split errors are printed, and any frames already extracted are
		// still returned.
		List<Message> list = new ArrayList<Message>();
		for (Message msg : messageList) {
			list.add(msg);
		}
		messageList.clear();
		return list;
	}

	private void splitMessageNew(byte[] data) {
		if (prevData == null) {
			////////////根据协议获取第一包总长度/////////
			receiveLen = data.length;
			if(receiveLen > 4){
				// The header can only be read once more than four bytes are present. A shorter
				// first piece is stored, and its header is read when the next piece arrives.
				totalLen = Converter.byteArrayToInt(new byte[]{data[0], data[1], data[2], data[3]});
				compressFlag = data[4];
			}
			prevData = data;
		} else {
			////////以上一个包长度+本次包长度=已收长度，再检查包是否收全///////////
			receiveLen = prevData.length + data.length;
			byte[] newData = new byte[prevData.length + data.length];
			System.arraycopy(prevData, 0, newData, 0, prevData.length);
			System.arraycopy(data, 0, newData, prevData.length, data.length);
			// The header is read once its 5 bytes are in, even when the first piece was shorter.
			if(prevData.length <= 4 && receiveLen > 4){
				totalLen = Converter.byteArrayToInt(new byte[]{newData[0], newData[1], newData[2], newData[3]});
				compressFlag = newData[4];
			}
			prevData = null;
			prevData = newData;
		}
		// Publishes the progress of the frame being received through Client's static counters.
		Client.totalSize = totalLen;
		Client.receivedSize = receiveLen;
		System.err.println("PacketLen : " + receiveLen);
		System.err.println("HoleMessageLen : " + totalLen);
		////////消息总长度不大于已收长度，且大于5，说明已收全//////////
		if(totalLen <= receiveLen && totalLen > 5){
			///////提取单条消息///////////
			byte[] msgData = new byte[totalLen - 5];
			// Skips the 5-byte header; for example, a totalLen of 20 gives a 15-byte payload
			// copied from offset 5.
			System.arraycopy(prevData, 5, msgData, 0, totalLen - 5);
			// compressFlag is a signed byte, so only flag values 1 to 127 trigger zlib
			// decompression.
			if(compressFlag > 0 ){
				System.err.println("begin to decompress");
				byte[] resultData = ZLibUtils.decompress(msgData);
				messageList.add(transToMessage(resultData));
			}else{
				messageList.add(transToMessage(msgData));
			}
			////////总长度小于收到的包长时，继续处理剩余数据/////////
			if(receiveLen - totalLen > 0){
				// Bytes past this frame begin the next one and are fed back recursively. For
				// example, a 35-byte chunk with a totalLen of 20 yields one message and re-enters
				// with the remaining 15 bytes.
				byte[] newData = new byte[receiveLen - totalLen];
				System.arraycopy(prevData, totalLen, newData, 0, receiveLen - totalLen);
				prevData = null;
				splitMessageNew(newData);
			} else {
				prevData = null;
			}
		}
	}

	/**
	 * 转换为Messsage对象
	 * @param data
	 * byte[]对象
	 * **/
	private Message transToMessage(byte[] data) {
		Message msg = new Message();
		try {
			// The payload is read as GB18030 text holding a JSON object. Missing cmd, ret or seq
			// values become 0, and msg is set only when it is non-empty. On a parse error, the
			// partly filled Message is still returned.
			JSONObject obj = new JSONObject(new String(data, "GB18030"));
			msg.setCmd(obj.optInt("cmd"));
			msg.setRet(obj.optInt("ret"));
			msg.setSeq(obj.optInt("seq"));
			if (!"".equals(obj.optString("msg"))) {
				msg.setMsg(obj.optString("msg"));
			}
		} catch (JSONException e) {
			System.err.println("transToMessage error!");
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return msg;
	}
}
