/*
 * Shows one service point's details: its name as the title, its image, and its HTML memo in a
 * WebView. The point is read once from RunningValues in onCreate, and init fills the views, again
 * whenever the loading layout is clicked. Tapping the image opens VideoActivity, and the back
 * button closes the screen with a slide animation.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.OfflineData;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.constance.RunningValues;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.brilaria.mobile.R;

public class PointDescActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.top_back_btn)
	FrameLayout top_back_btn;
	@InjectView(R.id.videoBg)
	ImageView videoBg;// 视频图片
	@InjectView(R.id.loading_layout)
	ViewLoadingLayout mEmptyLayout;
	@InjectView(R.id.top_title)
	TextView top_title;
	@InjectView(R.id.pointdesc)
	WebView pointdesc;

	private OfflineData node;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_desc);
		ButterKnife.inject(this);

		// init dereferences this node straight away, so RunningValues must hold a current node
		// before this screen opens.
		node = RunningValues.getInstance().getCurNode();

		init();

		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				init();
			}
		});

	}

	private void init() {
		top_title.setText(node.getName());

		ImageLoader.getInstance().displayImage(node.getImageUrl(), videoBg);
		videoBg.setOnClickListener(this);
		
		// 隐藏加载布局
		mEmptyLayout.setErrorType(4);

		pointdesc.getSettings().setDefaultTextEncodingName("UTF-8");
		// The charset is set both as the WebView's default encoding and in the MIME type, so
		// non-ASCII text in the memo renders correctly.
		pointdesc.loadData(node.getMemo(), "text/html; charset=UTF-8", null);

		top_back_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:

			finish();
			// Called right after finish so the closing transition uses the slide animations
			// instead of the default one.
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;

		case R.id.videoBg:
			DemoApplication app = DemoApplication.getInstance();
			Intent intent = new Intent(app, VideoActivity.class);
			startActivity(intent);

			break;
		}
	}

}
