/*
 * Replacement for the video server ("MAS") that the camera client library com.fenrinor talks to:
 * TCP on 127.0.0.1, port 9100 (system property video.port). Frames both ways: 4-byte big-endian
 * length counting the 5-byte header, a flag byte (1 = zlib body), then a JSON body
 * {"cmd","ret","seq","msg"}; requests come in UTF-8, replies go out in GB18030 and bodies over
 * 256 bytes are zlib-compressed. It answers login (1002, the accounts of video.json, password as
 * MD5), logout (1003), reconnect with a cookie login gave (1004), keep-alive (1007), the resource
 * abstract (2001, MD5 of the tree) and the camera resource tree of video.json (2002).
 * ret: 0 ok, 1 wrong account or password, 2 not logged in, 3 unknown cookie, 4 unknown command.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DeflaterOutputStream;

public class VideoServer implements Runnable {

	static final int PORT = Integer.getInteger("video.port", 9100);

	/** Cookies given at login, with their account; logout takes them back. */
	private static final Map<String, String> COOKIES = new ConcurrentHashMap<String, String>();

	private static JsonObject data;

	private final Socket socket;

	private VideoServer(Socket socket) {
		this.socket = socket;
	}

	/** Starts the server once; a port already taken (a server started before) counts as running. */
	public static synchronized void start() {
		if (data != null) {
			return;
		}
		final ServerSocket server;
		try {
			data = JsonParser.parseString(new String(Files.readAllBytes(new File(BaiduServer.DATA, "video.json").toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
			server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
		} catch (BindException e) {
			return;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						daemon(new VideoServer(server.accept()));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "video-server");
		t.setDaemon(true);
		t.start();
	}

	/** One connection: reads request frames and writes each reply in one write. */
	public void run() {
		String cookie = null;
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte[] body = new byte[in.readInt() - 5];
				in.readByte();
				in.readFully(body);
				JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
				JsonElement m = req.get("msg");
				JsonObject msg = m == null ? new JsonObject()
						: m.isJsonPrimitive() ? JsonParser.parseString(m.getAsString()).getAsJsonObject() : m.getAsJsonObject();
				JsonObject rsp = new JsonObject();
				rsp.add("cmd", req.get("cmd"));
				rsp.add("seq", req.get("seq"));
				int ret = 0;
				switch (req.get("cmd").getAsInt()) {
				case 1002:
					ret = 1;
					for (JsonElement a : data.getAsJsonArray("accounts")) {
						JsonObject account = a.getAsJsonObject();
						if (account.get("username").getAsString().equals(str(msg, "username"))
								&& md5(account.get("password").getAsString()).equals(str(msg, "passwd"))) {
							cookie = UUID.randomUUID().toString();
							COOKIES.put(cookie, str(msg, "username"));
							JsonObject out = new JsonObject();
							out.addProperty("cookie", cookie);
							rsp.add("msg", out);
							ret = 0;
						}
					}
					break;
				case 1003:
					ret = cookie == null ? 2 : 0;
					if (cookie != null) {
						COOKIES.remove(cookie);
						cookie = null;
					}
					break;
				case 1004:
					ret = COOKIES.containsKey(str(msg, "cookie")) ? 0 : 3;
					if (ret == 0) {
						cookie = str(msg, "cookie");
					}
					break;
				case 1007:
					ret = cookie == null ? 2 : 0;
					break;
				case 2001:
					ret = cookie == null ? 2 : 0;
					if (ret == 0) {
						JsonObject out = new JsonObject();
						out.addProperty("abstract", md5(data.get("tree").toString()));
						rsp.add("msg", out);
					}
					break;
				case 2002:
					ret = cookie == null ? 2 : 0;
					if (ret == 0) {
						rsp.add("msg", data.get("tree"));
					}
					break;
				default:
					ret = 4;
				}
				rsp.addProperty("ret", ret);
				reply(rsp.toString().getBytes("GB18030"));
			}
		} catch (IOException e) {
			// the client closed the connection
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void reply(byte[] body) throws IOException {
		int flag = 0;
		if (body.length > 256) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(zipped);
			z.write(body);
			z.close();
			body = zipped.toByteArray();
			flag = 1;
		}
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(frame);
		out.writeInt(body.length + 5);
		out.writeByte(flag);
		out.write(body);
		socket.getOutputStream().write(frame.toByteArray());
	}

	private static String str(JsonObject o, String name) {
		return o.has(name) ? o.get(name).getAsString() : null;
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
