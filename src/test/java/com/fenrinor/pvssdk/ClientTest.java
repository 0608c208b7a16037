/*
 * Each test starts the local servers, connects a TCP client with a 5000 ms timeout and stops it
 * afterwards, then checks return codes and returned data. The codes asserted are 0 for success, 1
 * for a refused password, 2 for a call on a connection without a current login, and 1000 and 1001
 * for a malformed account and password.
 */
package com.fenrinor.pvssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.liu.AppTestSupport;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video client library's calls against the video server stand-in (stubs/server/stubserver/video.json). */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {

	private Client client;
	private User user;

	@Before
	public void connect() {
		AppTestSupport.startServers();
		client = Client.newTcpClient();
		client.initClient(5000, new InetSocketAddress("video.roadservice.example", 9100), null);
		// complete only waits up to 5 s and also returns after a failed connect, so the isStarted
		// check confirms the connection.
		client.start().complete(5000);
		assertTrue(client.isStarted());
		user = new User(client);
	}

	@After
	public void close() {
		client.stop().complete(5000);
	}

	@Test
	public void loginGivesCookieThatReconnectsAfterConnectionLoss() {
		Result login = user.loginMAS("fwq_video", "fwq123456");
		assertEquals(0, login.getReturnCode());
		String cookie = (String) login.getReturnData().get("cookie");
		user.keepAliveMAS();

		// The restart gives a new connection without a login, so the next call returns 2 until
		// reconnectMAS with the saved cookie restores it.
		client.stop().complete(5000);
		client.start().complete(5000);
		assertEquals(2, new CameraResource(client).getCamResAbstract().getReturnCode());
		assertEquals(0, user.reconnectMAS(cookie).getReturnCode());
		assertEquals(0, new CameraResource(client).getCamResAbstract().getReturnCode());
	}

	@Test
	public void loginWithWrongPasswordIsRefused() {
		assertEquals(1, user.loginMAS("fwq_video", "wrong123").getReturnCode());
	}

	@Test
	public void badAccountOrPasswordFormatIsRefusedBeforeAnyTraffic() {
		// The client is stopped first, so these codes must come from format checks alone; e.g. a
		// hyphen in the account or a five-character password is refused.
		client.stop().complete(5000);
		assertEquals(1000, user.loginMAS("", "fwq123456").getReturnCode());
		assertEquals(1000, user.loginMAS("fwq-video", "fwq123456").getReturnCode());
		assertEquals(1001, user.loginMAS("fwq_video", "").getReturnCode());
		assertEquals(1001, user.loginMAS("fwq_video", "fwq12").getReturnCode());
	}

	@Test
	public void cameraTreeHoldsCentresAndCameras() {
		user.loginMAS("fwq_video", "fwq123456");
		Result result = new CameraResource(client).getCamResList();
		assertEquals(0, result.getReturnCode());
		CameraResNode root = (CameraResNode) result.getReturnData().get("res_tree");
		assertEquals("root", root.getLabel());
		CameraResNode area = root.getChilds()[0].getChilds()[0];
		assertEquals("武汉东服务区", area.getLabel());
		assertEquals("武汉东服务区 广场", area.getChilds()[0].getLabel());
		assertEquals("42010000001310000101", area.getChilds()[0].getResid());
		assertEquals(1, area.getChilds()[0].getHasPtz());
		assertEquals(0, area.getChilds()[1].getHasPtz());
	}

	@Test
	public void abstractDigestsTheResources() {
		user.loginMAS("fwq_video", "fwq123456");
		Result result = new CameraResource(client).getCamResAbstract();
		assertEquals(0, result.getReturnCode());
		// Checks only the shape, 32 lowercase hex characters, not a particular value.
		assertTrue(((String) result.getReturnData().get("abstract")).matches("[0-9a-f]{32}"));
	}

	@Test
	public void logoutEndsTheLogin() {
		user.loginMAS("fwq_video", "fwq123456");
		assertEquals(0, user.logoutMAS().getReturnCode());
		assertEquals(2, new CameraResource(client).getCamResList().getReturnCode());
	}
}
