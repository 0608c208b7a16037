package com.liu.activity;

import static org.junit.Assert.assertEquals;

import com.fenrinor.pvs.common.utils.LibPVS;
import com.fenrinor.pvssdk.Client;
import com.liu.AppTestSupport;
import com.liu.JavaBean.OfflineData;
import com.liu.constance.RunningValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@Test
	public void playsTheCurrentServiceAreasCameraAndStopsOnLeaving() throws Exception {
		AppTestSupport.startServers();
		OfflineData node = new OfflineData();
		node.setName("孝感服务区");
		RunningValues.getInstance().setCurNode(node);

		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
		AppTestSupport.waitFor(() -> LibPVS.getInstance().naGetPlayerState() == 1);
		assertEquals("play rtsp://video.roadservice.example/42090000001310000301",
				ShadowLog.getLogsForTag("VideoActivity").get(0).msg);

		controller.pause().stop().destroy();
		assertEquals(0, LibPVS.getInstance().naGetPlayerState());
		AppTestSupport.waitFor(() -> !Client.tcpClient.isStarted());
	}
}
