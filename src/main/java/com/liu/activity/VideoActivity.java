/*
 * Opens the current service area's camera and plays it. A single background thread connects and
 * logs in to the video server, reads the camera resource tree and searches it for the area named
 * by RunningValues' current node. Back on the UI thread, it plays the found camera's rtsp stream
 * or shows a toast. onDestroy stops the player and queues the logout and disconnect on the same
 * thread.
 */
package com.liu.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.Toast;

import com.fenrinor.pvssdk.CameraResNode;
import com.fenrinor.pvssdk.CameraResource;
import com.fenrinor.pvssdk.Client;
import com.fenrinor.pvssdk.PVSPlayer;
import com.fenrinor.pvssdk.User;
import com.liu.JavaBean.OfflineData;
import com.liu.constance.RunningValues;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

/**
 * 服务区视频：登录视频服务器，从摄像资源树中找当前服务区的摄像机并播放；离开时停止并登出
 */
public class VideoActivity extends BaseActivity {
	private static final String TAG = "VideoActivity";
	// 视频服务器地址与账号，可由系统属性改
	static final String VIDEO_HOST = System.getProperty("video.host", "video.roadservice.example");
	/**
	 * Integer.getInteger falls back to 9100 when the property is absent or is not a valid integer.
	 */
	static final int VIDEO_PORT = Integer.getInteger("video.port", 9100);
	static final String VIDEO_ACCOUNT = System.getProperty("video.account", "fwq_video");
	static final String VIDEO_PASSWORD = System.getProperty("video.password", "fwq123456");

	/**
	 * With one worker thread, tasks run in the order they are queued, so the logout queued in
	 * onDestroy always runs after openCamera has finished and set client and user.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private OfflineData node;
	private Client client;
	private User user;
	private PVSPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		// The current node must be set before this screen opens, because findCamera compares its
		// name with the labels in the tree.
		node = RunningValues.getInstance().getCurNode();
		player = new PVSPlayer();
		player.setSurface((SurfaceView) findViewById(R.id.surfaceView));
		worker.execute(new Runnable() {
			@Override
			public void run() {
				final String resid = openCamera();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Connecting can outlast the screen; a finished activity must not start
						// playback or show a toast.
						if (isFinishing()) {
							return;
						}
						if (resid == null) {
							Toast.makeText(VideoActivity.this, "暂无该服务区视频", Toast.LENGTH_SHORT).show();
							return;
						}
						String url = "rtsp://" + VIDEO_HOST + "/" + resid;
						Log.d(TAG, "play " + url);
						player.start(url);
					}
				});
			}
		});
	}

	// 连接、登录、读摄像资源树，返回当前服务区第一个摄像机的资源号
	private String openCamera() {
		client = Client.newTcpClient();
		client.initClient(5000, new InetSocketAddress(VIDEO_HOST, VIDEO_PORT), null);
		client.start().complete(5000);
		user = new User(client);
		// A client that did not start, or a login whose return code is not 0, ends the search with
		// null, which leads to the no-video toast.
		if (!client.isStarted() || user.loginMAS(VIDEO_ACCOUNT, VIDEO_PASSWORD).getReturnCode() != 0) {
			return null;
		}
		CameraResNode root = (CameraResNode) new CameraResource(client).getCamResList().getReturnData().get("res_tree");
		return root == null ? null : findCamera(root, false);
	}

	private String findCamera(CameraResNode parent, boolean inNode) {
		for (CameraResNode child : parent.getChilds()) {
			// inNode stays true for the whole subtree below the first label that equals the
			// service area's name.
			boolean in = inNode || node.getName().equals(child.getLabel());
			// A child with a resid is a camera and counts only inside the matched subtree; a child
			// without one is a group searched recursively. Example: root → group labelled with the
			// area name → camera x1. The group matches, so in is true, its resid is null, the
			// recursion runs with true and returns x1.
			String resid = child.getResid() != null ? (in ? child.getResid() : null) : findCamera(child, in);
			if (resid != null) {
				return resid;
			}
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		// The player is stopped on the UI thread at once, while the network teardown waits in the
		// worker's queue.
		player.stop();
		worker.execute(new Runnable() {
			@Override
			public void run() {
				if (client.isStarted()) {
					user.logoutMAS();
				}
				client.stop().complete(5000);
			}
		});
		// shutdown still runs the queued teardown but accepts no further tasks.
		worker.shutdown();
		super.onDestroy();
	}
}
