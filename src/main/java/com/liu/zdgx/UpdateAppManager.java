/*
 * jiancegengxin fetches the version JSON on a new thread and always posts exactly one Message,
 * holding the parsed object or null, to myHandler. myHandler is created with the constructing
 * thread's Looper, so the dialog and toasts run there, normally on the main thread. The
 * updateShowed flag decides whether the no-update and network-error outcomes are shown at all.
 */
package com.liu.zdgx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.app.DemoApplication;
import com.liu.utils.CommonUtils;
import com.liu.utils.NetWorkUtil;
import com.liu.utils.PreferenceUtils;

import org.brilaria.mobile.R;

/**
 * 版本更新: asks the server for the latest version ({status, versioncode, versionname, content,
 * url}) and, when it is newer than the installed one, offers to download it.
 */
public class UpdateAppManager {

	private static final String URL = "http://api.example:8080/serc/api/version";

	private Activity context;

	public UpdateAppManager(Activity context) {
		this.context = context;
	}

	public static String getVerName() {
		return getPackageInfo().versionName;
	}

	private static PackageInfo getPackageInfo() {
		DemoApplication app = DemoApplication.getInstance();
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		} catch (Exception e) {
			// An empty PackageInfo has versionCode 0 and versionName null, so any server
			// versioncode above 0 then counts as newer.
			return new PackageInfo();
		}
	}

	/** 检测更新 */
	public void jiancegengxin() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// A failed request makes restDoGet return null, which parses to null, so the
					// handler takes the network-error branch.
					msg.obj = JSON.parseObject(NetWorkUtil.restDoGet(URL));
				} catch (Exception e) {
					e.printStackTrace();
				}
				myHandler.sendMessage(msg);
			}
		}.start();
	}

	// updateShowed (set by the settings screen) asks for an answer even when there is no update
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			final JSONObject json = (JSONObject) msg.obj;
			boolean showed = PreferenceUtils.getValue(context, "updateShowed", false);
			// Only status "0" counts as a usable answer; a missing status also lands here.
			if (json == null || !"0".equals(json.getString("status"))) {
				if (showed) {
					CommonUtils.openToast(context, R.string.UMBreak_Network);
				}
			} else if (json.getIntValue("versioncode") > getPackageInfo().versionCode) {
				// getIntValue gives 0 for a missing key; e.g. server 5 against installed 4 shows
				// the dialog, while 4 against 4 does not.
				new AlertDialog.Builder(context)
						.setTitle(R.string.UMUpdateTitle)
						.setMessage(context.getString(R.string.UMNewVersion) + json.getString("versionname")
								+ "\n" + context.getString(R.string.UMUpdateContent) + "："
								+ json.getString("content"))
						.setPositiveButton(R.string.UMUpdateNow, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// the system downloads and installs the package
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(json
										.getString("url"))));
							}
						})
						.setNegativeButton(R.string.UMNotNow, null).show();
			} else if (showed) {
				CommonUtils.openToast(context, R.string.UMUpdateCheck);
			}
		}
	};
}
