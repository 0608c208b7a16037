/*
 * Shows one detail entry of one of three content kinds. onCreate maps the "typeid" extra to a
 * title and an API path segment, puts the loading layout in state 2, and starts a worker thread.
 * That thread fetches and parses the entry into comprehensiveBean, then posts an empty message to
 * myhandler. On the UI thread the handler either fills the title, time and WebView or sets the
 * loading layout to state 3. comprehensiveBean is the only data passed between the two threads,
 * and typeParam must be set before the thread starts.
 */
package com.liu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.liu.JavaBean.ComprehensiveBean;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.utils.NetWorkUtil;

import org.brilaria.mobile.R;

public class ComprehensiveDetaitlsActivity extends BaseActivity {
	TextView tv_announce_time;
	WebView tv_announce_info;
	ComprehensiveBean comprehensiveBean;
	ViewLoadingLayout mEmptyLayout;
	private String xqid;
	private DemoApplication app;
	TextView tv_announce_title;
	private String typeParam;
	private String typeId;
	String title;

	public String getXqid() {
		return xqid;
	}

	public void setXqid(String xqid) {
		this.xqid = xqid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announce_details);
		app = DemoApplication.getInstance();
		typeId = getIntent().getStringExtra("typeid");
		xqid = getIntent().getStringExtra("xqid");
		// Any typeid other than "zcfg" or "cxcs" falls into the last branch, so an unknown value
		// is shown as the third kind.
		if (typeId.equals("zcfg")) {
			typeParam = "ruleDetail";
			title = "政策法规";
		} else if (typeId.equals("cxcs")) {
			title = "出行常识";
			typeParam = "goOutDetail";
		} else {
			title = "失物招领";
			typeParam = "lostGetDetail";
		}
		tv_announce_title = (TextView) findViewById(R.id.tv_announce_title);
		tv_announce_time = (TextView) findViewById(R.id.tv_announce_time);
		tv_announce_info = (WebView) findViewById(R.id.tv_announce_info);
		mEmptyLayout = (ViewLoadingLayout) findViewById(R.id.loading_layout);
		showHomeBtn();
		showBackBtn();
		showTitle(title + "详情");
		mEmptyLayout.setErrorType(2);
		// Started last so that typeParam and xqid, which the thread reads, are already set; a
		// Thread object can be started only once per instance.
		myThred.start();
	}

	// Loads the detail in the background, then hands over to the UI thread
	Thread myThred = new Thread() {

		@Override
		public void run() {
			loadComprehensiveDetail(xqid);
			myhandler.sendMessage(new Message());
		}
	};
	/**
	 * Created as a field on the UI thread, so its messages are handled there; the message content
	 * is ignored and only whether comprehensiveBean is null decides the outcome.
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (comprehensiveBean != null)
				setupView();
			else
				mEmptyLayout.setErrorType(3);
		}
	};

	private void setupView() {
		mEmptyLayout
				.setErrorType(4);
		tv_announce_title.setText(comprehensiveBean.getTitle());
		tv_announce_time.setText(comprehensiveBean.getTime());
		// The default encoding set here and the charset in the MIME type below both make the
		// WebView read the HTML content as UTF-8; a null encoding argument means loadData takes
		// the string as plain text rather than base64.
		tv_announce_info
				.getSettings()
				.setDefaultTextEncodingName(
						"UTF-8");
		tv_announce_info
				.loadData(
						comprehensiveBean
								.getContent(),
						"text/html; charset=UTF-8",
						null);

	}

	/**
	 * Any exception from the request or parsing is caught and printed, leaving comprehensiveBean
	 * unchanged (null on first load), which the handler then shows as state 3. Example: typeParam
	 * "goOutDetail" and id "7" give a URL ending in /goOutDetail/7.
	 */
	public void loadComprehensiveDetail(String id) {
		try {
			String url = String
					.format("http://www.api-server.example:8080/serc/api/%1$s/%2$s",
							typeParam, id);
			String json = NetWorkUtil.restDoGet(url);
			System.out.println("-----json----" + json);
			JSONObject object = (JSONObject) JSON.parse(json);
			Gson gson = new Gson();
			comprehensiveBean = gson.fromJson(json, ComprehensiveBean.class);
		} catch (Exception e) {
			System.out.println("异常了");
		}
	}

}
