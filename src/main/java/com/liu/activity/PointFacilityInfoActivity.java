/*
 * Shows one facility's details from the SercFacilitiesItem passed by the list screen, plus an ad
 * banner fetched over REST. onCreate sets the layout, injects the banner views, reads the title
 * and item, and fills the fixed views in initView. It then starts GetBannerTask, whose result goes
 * with the injected views to UIHelper.showBannerView. The comment button opens CommentActivity, or
 * LoginActivity when no user with an id is logged in.
 */
package com.liu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.BannerItem;
import com.liu.JavaBean.SercFacilitiesItem;
import com.liu.JavaBean.User;
import com.liu.app.DemoApplication;
import com.liu.app.UIHelper;
import com.liu.customviews.CircleFlowIndicator;
import com.liu.customviews.ViewFlow;
import com.liu.utils.NetWorkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 服务点设施详细信息界面
 * 
 * 
 */
public class PointFacilityInfoActivity extends BaseActivity {
	DemoApplication app;
	private String title;
	private ImageView facilityImg;
	private TextView facilityName, facilityStatus, facilityFlowRate;
	private Button pingjiaBtn;
	private WebView facilityInfo;
	private LinearLayout view_loading;
	private RatingBar facilityStar;
	private SercFacilitiesItem item;
	int levels[] = { R.drawable.star, R.drawable.star2, R.drawable.star3,
			R.drawable.star4, R.drawable.star5 };

	@InjectView(R.id.viewflow)
	ViewFlow mViewFlow;
	@InjectView(R.id.pointBanner)
	CircleFlowIndicator mFlowIndicator;
	private ArrayList<String> imageUrlList = new ArrayList<String>();
	ArrayList<String> linkUrlArray = new ArrayList<String>();
	ArrayList<String> titleList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_facility_info);
		// Must follow setContentView, since the injector looks the banner views up in the inflated
		// layout and throws if either is missing.
		ButterKnife.inject(this);
		app = DemoApplication.getInstance();
		Intent intent = this.getIntent();
		title = intent.getStringExtra("title");
		// item has to be set before initView, which reads it for every field it shows.
		item = (SercFacilitiesItem) intent
				.getSerializableExtra("sercFacilitiesItem");
		initView();
		new GetBannerTask().execute();
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		showHomeBtn();
		showBackBtn();
		showTitle(title);
		view_loading = (LinearLayout) findViewById(R.id.view_loading);
		facilityName = (TextView) findViewById(R.id.facilityName);
		facilityName.setText(item.getName());
		facilityImg = (ImageView) findViewById(R.id.facilityImg);
		ImageLoader.getInstance().displayImage(item.getImageUrl(), facilityImg);
		facilityStar = (RatingBar) findViewById(R.id.facilityStar);
		facilityStar.setRating(item.getStarAvg());
		facilityFlowRate = (TextView) findViewById(R.id.facilityFlowRate);
		// On this screen 4 shows crowded in red, 3 fairly crowded in orange and 2 not crowded in
		// yellow; any other value shows free-flowing in green. So flow rate 3 reads as fairly
		// crowded here.
		if (item.getFlowRate() == 4) {
			facilityFlowRate.setText("拥挤");
			facilityFlowRate.setTextColor(app.getResources().getColor(
					R.color.red));
		} else if (item.getFlowRate() == 3) {
			facilityFlowRate.setText("比较拥挤");
			facilityFlowRate.setTextColor(app.getResources().getColor(
					R.color.orange));
		} else if (item.getFlowRate() == 2) {
			facilityFlowRate.setText("不拥挤");
			facilityFlowRate.setTextColor(app.getResources().getColor(
					R.color.yellow));
		} else {
			facilityFlowRate.setText("畅通");
			facilityFlowRate.setTextColor(app.getResources().getColor(
					R.color.green));
		}
		facilityStatus = (TextView) findViewById(R.id.facilityStatus);
		if ("0".equals(item.getStatus())) {
			facilityStatus.setText("关闭");
			facilityStatus.setTextColor(app.getResources().getColor(R.color.red));
		} else {
			facilityStatus.setText("开放");
			facilityStatus.setTextColor(app.getResources().getColor(R.color.green));
		}
		facilityInfo = (WebView) findViewById(R.id.facilityInfo);
		facilityInfo.getSettings().setDefaultTextEncodingName("UTF-8");
		// The facility text is loaded as HTML, and both the MIME type and the default encoding
		// name UTF-8 for decoding it.
		facilityInfo.loadData(item.getText(), "text/html; charset=UTF-8", null);
		pingjiaBtn = (Button) findViewById(R.id.pingjiaBtn);
		pingjiaBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				User user = app.getLoginUser();
				Intent intent = new Intent();
				// These extras are put before the branch, so the login intent and the comment
				// intent both carry flag, facility id and type.
				intent.putExtra("flag", "2");
				intent.putExtra("facilityId", item.getId());
				intent.putExtra("facilityType", item.getType());
				// A missing user, an empty id or a null id all count as not logged in.
				// whichActivity then carries CommentActivity's class name.
				if (user == null || "".equals(user.getId())
						|| user.getId() == null) {
					intent.setClass(app, LoginActivity.class);
					intent.putExtra("whichActivity",
							CommentActivity.class.getName());
					startActivity(intent);
				} else {
					intent.setClass(app, CommentActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void setupBannerView(final List<BannerItem> bannerItems) {
		// Relies on the fields injected in onCreate. It is called from the task's onPostExecute on
		// the UI thread.
		UIHelper.showBannerView(app, bannerItems, mViewFlow, mFlowIndicator);
	}

	// 获取banner信息
	class GetBannerTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// Always requests the same path, .../api/nodes/ads/4, whichever facility is shown.
			String requestURL = String.format(
					"http://www.serc-api.example:8080/serc/api/%1$s/%2$s/%3$s",
					"nodes", "ads", "4");
			String result = NetWorkUtil.restDoGet(requestURL);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Any failure to parse, including a null reply, is swallowed, and the loading overlay
			// is hidden all the same.
			try {
				JSONObject json = JSON.parseObject(result);
				// Banner views are built only on status "0", and the items come from the
				// bannerlist field.
				if (json.getString("status").equals("0")) {
					List<BannerItem> bannerItems = JSON.parseArray(
							json.getString("bannerlist"), BannerItem.class);
					setupBannerView(bannerItems);
				}
				view_loading.setVisibility(View.GONE);
			} catch (Exception e) {
				view_loading.setVisibility(View.GONE);
			}
		}
	}
}
