/*
 * Follows a user from the service-area list to a camera video and checks that leaving the video
 * stops it. The location is set before PointActivity is built, the second row is tapped, and its
 * details screen starts VideoActivity. The test waits for the player to start, reads the stream
 * address from the log, then destroys the screen and waits for the player and its client to stop.
 */
package com.liu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.fenrinor.pvs.common.utils.LibPVS;
import com.fenrinor.pvssdk.Client;
import com.liu.AppTestSupport;
import com.liu.constance.RunningValues;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@Test
	public void detailsVideoPlaysTheServiceAreasCameraAndStopsOnLeaving() throws Exception {
		AppTestSupport.startServers();
		BDLocation here = new BDLocation();
		here.setLatitude(30.55);
		here.setLongitude(114.55);
		// The location is put into RunningValues before PointActivity is built.
		RunningValues.getInstance().setcLocation(here);
		PointActivity points = Robolectric.buildActivity(PointActivity.class).setup().get();
		final ListView list = (ListView) points.findViewById(R.id.list);
		// Row 1 is tapped below, so the list must have loaded more than two rows.
		AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// Position 1 must be the "武汉东服务区" node, which becomes the current node.
		list.performItemClick(null, 1, 0);
		PointInfoActivity info = Robolectric.buildActivity(PointInfoActivity.class,
				shadowOf(points).getNextStartedActivity()).setup().get();
		assertEquals("武汉东服务区", RunningValues.getInstance().getCurNode().getName());
		info.findViewById(R.id.video).performClick();

		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
				shadowOf(info).getNextStartedActivity()).setup();
		// Waits for the player state to reach 1 after the video screen starts.
		AppTestSupport.waitFor(() -> LibPVS.getInstance().naGetPlayerState() == 1);
		// The first line logged under the VideoActivity tag names the stream that was played.
		assertEquals("play rtsp://video.roadservice.example/42010000001310000101",
				ShadowLog.getLogsForTag("VideoActivity").get(0).msg);

		// Tearing the screen down must leave the player state at 0 at once, while the client stops
		// asynchronously, hence the wait.
		controller.pause().stop().destroy();
		assertEquals(0, LibPVS.getInstance().naGetPlayerState());
		AppTestSupport.waitFor(() -> !Client.tcpClient.isStarted());
	}
}
