/*
 * Shows a paged list of nearby service points for the current location, with a banner carousel
 * above it. Each load runs GetPointTask, which captures pageIndex when it is created and fetches
 * that page of pageSize items off the main thread. It then writes that page back and calls
 * setupListView, which replaces the list on page 1 and appends on later pages, then advances
 * pageIndex. Pull-to-refresh and the loading layout's retry reset to page 1, while load-more
 * fetches the current page. Tapping a row stores it in RunningValues and opens PointInfoActivity.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.BannerItem;
import com.liu.JavaBean.OfflineData;
import com.liu.adapter.PointAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.UIHelper;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.constance.RunningValues;
import com.liu.customviews.CircleFlowIndicator;
import com.liu.customviews.ViewFlow;
import com.liu.customviews.XListView;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

public class PointActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	@InjectView(R.id.list)
	XListView lv;

	private DemoApplication app;
	private PointAdapter adapter;

	@InjectView(R.id.loading_layout)
	ViewLoadingLayout mEmptyLayout;

	List<OfflineData> dataList = new ArrayList<OfflineData>();

	int pageIndex = 1;
	int pageSize = 8;

	@InjectView(R.id.pointBanner)
	CircleFlowIndicator mFlowIndicator;
	@InjectView(R.id.viewflow)
	ViewFlow mViewFlow;

	private ArrayList<String> imageUrlList = new ArrayList<String>();

	ArrayList<String> linkUrlArray = new ArrayList<String>();
	ArrayList<String> titleList = new ArrayList<String>();

	int[] pointContentRes = { R.drawable.parkicon, R.drawable.oilicon,
			R.drawable.repairicon, R.drawable.foodicon };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parklist);
		ButterKnife.inject(this);
		app = DemoApplication.getInstance();

		showHomeBtn();
		showBackBtn();
		showTitle("服务区");

		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);

		lv.setXListViewListener(this);
		lv.setOnItemClickListener(this);

		initDatas();

		// 显示广告
		GetBannerTask bannerTask = new GetBannerTask();
		bannerTask.execute();

		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pageIndex = 1;
				initDatas();

			}
		});

	}

	/**
	 * Page 1 replaces the whole list and installs a new adapter; later pages append to the
	 * existing adapter, or mark the list as exhausted when empty. pageIndex advances in every
	 * case: after a first load of 8 items it becomes 2, and the next load-more fetches page 2.
	 */
	private void setupListView(List<OfflineData> offlineDatas) {
		// 隐藏加载布局
		mEmptyLayout.setErrorType(4);
		if (pageIndex == 1) {

			dataList.clear();
			dataList.addAll(offlineDatas);
			if (dataList.size() == 0) {

				// 无数据
				mEmptyLayout.setErrorType(3);
			}
			lv.setPullLoadEnable(true);
			adapter = new PointAdapter(app, dataList);
			lv.setAdapter(adapter);
			onLoad();

		} else {
			if (offlineDatas.size() == 0) {
				lv.setPullLoadNothing();
			} else {
				dataList.addAll(offlineDatas);
				adapter.notifyDataSetChanged();

				onLoad();

			}

		}
		pageIndex++;

	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		GetPointTask task = new GetPointTask();
		task.execute();
	}

	@Override
	public void onLoadMore() {
		GetPointTask task = new GetPointTask();
		task.execute();
	}

	private void initDatas() {
		// 显示加载中
		mEmptyLayout.setErrorType(2);
		GetPointTask task = new GetPointTask();
		task.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long arg3) {

		Intent intent = new Intent(app, PointInfoActivity.class);

		RunningValues.getInstance().setCurNode(dataList.get(pos - 1));

		startActivity(intent);

	}

	private void setupBannerView(List<BannerItem> bannerItems) {
		// 显示广告
		UIHelper.showBannerView(app, bannerItems, mViewFlow, mFlowIndicator);

	}

	/**
	 * 获取广告
	 * 
	 */
	class GetBannerTask extends AsyncTask<String, Integer, List<BannerItem>> {

		@Override
		protected List<BannerItem> doInBackground(String... strs) {

			List<BannerItem> bannerItems = ApiClient.getBannerList(app, "1");

			return bannerItems;
		}

		@Override
		protected void onPostExecute(List<BannerItem> bannerItems) {

			setupBannerView(bannerItems);

		}

	}

	class GetPointTask extends AsyncTask<String, Integer, List<OfflineData>> {
		/**
		 * Captures the page at construction, so writing it back in onPostExecute makes
		 * setupListView's replace-or-append choice follow the page this task actually fetched.
		 */
		int page = pageIndex;

		@Override
		protected List<OfflineData> doInBackground(String... strs) {
			List<OfflineData> datas = new ArrayList<OfflineData>();
			double latitude = RunningValues.getInstance().getLat();
			double longitude = RunningValues.getInstance().getLng();
			// With no coordinates (either value exactly 0.0), no request is made and an empty list
			// is returned, which on page 1 shows the no-data state.
			if (latitude != 0.0 && longitude != 0.0) {

				datas = ApiClient.getPointList(app, "1", page, pageSize,
						latitude, longitude);
			}

			return datas;
		}

		@Override
		protected void onPostExecute(List<OfflineData> datas) {
			pageIndex = page;
			setupListView(datas);

		}

	}

}
