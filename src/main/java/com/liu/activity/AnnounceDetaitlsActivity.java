/*
 * Shows one announcement passed in the launching Intent: the title and time as text and the
 * content as HTML in a WebView. The layout must be set before the views are bound, and setupView
 * runs only after announceBean is read.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.AnnounceBean;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;

import org.brilaria.mobile.R;

public class AnnounceDetaitlsActivity extends BaseActivity{
	
	@InjectView(R.id.tv_announce_time)
	TextView tv_announce_time;
	@InjectView(R.id.tv_announce_title)
	TextView tv_announce_title;
	@InjectView(R.id.tv_announce_info)
	WebView tv_announce_info;
	
	ViewLoadingLayout mEmptyLayout;
	private DemoApplication app;
	AnnounceBean announceBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announce_details);
		ButterKnife.inject(this);
		// This view is not annotated for injection, so it is looked up by hand after the layout is
		// set.
		mEmptyLayout = (ViewLoadingLayout) findViewById(R.id.loading_layout);
		app = DemoApplication.getInstance();
		showHomeBtn();
		showBackBtn();
		showTitle("公告详情");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching Intent must carry extras holding an AnnounceBean under the key "announce".
		announceBean = (AnnounceBean) bundle.getSerializable("announce");
		setupView();
	}
	
	private void setupView() {
		mEmptyLayout.setErrorType(4);
		tv_announce_title.setText(announceBean.getTitle());
		tv_announce_time.setText(announceBean.getNoticetime());
		tv_announce_info.getSettings().setDefaultTextEncodingName("UTF-8");
		// The content string is loaded as HTML, with a UTF-8 charset given in the MIME type.
		tv_announce_info.loadData(announceBean.getContent(),
				"text/html; charset=UTF-8", null);
	}
}
