/*
 * Shows search results for the keyword passed in the "keyValue" extra as a paged grid inside a
 * pull-to-refresh scroll view. Each request runs on a four-thread pool carrying the page it asked
 * for, and returns that page in arg1 of its reply. The handler restores pageIndex from arg1 before
 * setupListView, which replaces the list for page 1 or appends otherwise, then advances pageIndex.
 * So pageIndex names the next page to fetch, and only a handled reply advances it.
 */
package com.liu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.Commonity;
import com.liu.JavaBean.CommonityItem;
import com.liu.adapter.CommoityAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.CustomGridView;
import com.liu.customviews.XScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

public class CommoditySearchActivity extends BaseActivity implements
		XScrollView.IXScrollViewListener {
	@InjectView(R.id.loading_layout)
	ViewLoadingLayout mEmptyLayout;
	XScrollView mScrollView;
	CustomGridView lv_listview;

	private CommoityAdapter adapter;

	private DemoApplication app;
	private ExecutorService executorService; // 线程池
	Commonity commodity = new Commonity();
	List<CommonityItem> lists = new ArrayList<CommonityItem>();
	int pageIndex = 1;
	int pageSize = 10;

	/**
	 * Replaced in onCreate by the "keyValue" extra and sent unchanged with every request.
	 */
	private String keyWords = ""; // 搜索关键词

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonity_search);
		app = DemoApplication.getInstance();
		// Must follow setContentView, since the injector looks up the loading layout and throws
		// IllegalStateException if it is absent.
		ButterKnife.inject(this);
		executorService = Executors.newFixedThreadPool(4);
		showHomeBtn();
		showBackBtn();
		showTitle(getString(R.string.commoity_search));
		mScrollView = (XScrollView) findViewById(R.id.scroll_view);
		mScrollView.setPullRefreshEnable(true);
		mScrollView.setPullLoadEnable(true);
		mScrollView.setAutoLoadEnable(false);
		mScrollView.setIXScrollViewListener(this);
		View content = LayoutInflater.from(this).inflate(
				R.layout.view_commonity_home, null);
		if (content != null) {
			lv_listview = (CustomGridView) content
					.findViewById(R.id.lv_listview);
			lv_listview.setFocusable(false);
			lv_listview.setFocusableInTouchMode(false);
			adapter = new CommoityAdapter(this, lists);
			lv_listview.setAdapter(adapter);
		}
		mScrollView.setView(content);
		keyWords = getIntent().getStringExtra("keyValue");
		initDatas();
	}

	@Override
	protected void onDestroy() {
		executorService.shutdownNow();
		super.onDestroy();
	}

	private void initDatas() {
		mEmptyLayout.setErrorType(2); // 加载中
		executorService.submit(new GetHomeListThread(pageIndex));
	}

	// 下载数据列表
	private void setupListView() {
		mEmptyLayout.setErrorType(4); // 隐藏
		if (pageIndex == 1) {
			lists.clear();
			lists.addAll(commodity.getCommoditylist());
			if (lists.size() == 0)
				mEmptyLayout.setErrorType(3); // 无数据
			adapter = new CommoityAdapter(this, lists);
			lv_listview.setAdapter(adapter);
			onLoad();
		} else {
			// An empty page marks the scroll view as having nothing more, yet the append and the
			// increment below still run.
			if (commodity.getCommoditylist().size() == 0) {
				mScrollView.setPullLoadNothing();
			}
			lists.addAll(commodity.getCommoditylist());
			adapter.notifyDataSetChanged();
			onLoad();
		}
		// A reply for page 1 sets pageIndex to 1 and then 2, so the next pull-up asks for page 2.
		pageIndex++; // 当前页码但一页加载完毕时才可加一
	}

	// ScrollView加载数据完毕通知
	private void onLoad() {
		mScrollView.stopRefresh();
		mScrollView.stopLoadMore();
	}

	@Override
	public void onRefresh() {// 下拉刷新
		pageIndex = 1;
		executorService.submit(new GetHomeListThread(pageIndex));
	}

	@Override
	public void onLoadMore() {// 上拉加载更多
		// Not incremented here; setupListView advances pageIndex only after a page is shown.
		executorService.submit(new GetHomeListThread(pageIndex));
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An exception or a null reply shows a toast and closes the search screen.
			if (msg.what == 1 && msg.obj != null) {
				// Replies whose status does not contain "0" are dropped, leaving the loading view
				// up; no reply at all counts as a failed request.
				commodity = (Commonity) msg.obj;
				if (commodity != null && commodity.getStatus().contains("0")) {
					pageIndex = msg.arg1;
					setupListView();
				}
			} else {
				Toast.makeText(app, getString(R.string.myself_cleaning_fail),
						480).show();
				finish();
			}
			super.handleMessage(msg);
		}
	};

	class GetHomeListThread implements Runnable {
		int pageIndex;

		GetHomeListThread(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		@Override
		public void run() {
			Message msg = new Message();
			try {
				msg.obj = ApiClient.getSearchcommonityList(app, keyWords,
						pageIndex, pageSize);
				// Sends the requested page back so the handler can restore pageIndex from
				// whichever reply it handles.
				msg.arg1 = pageIndex;
				msg.what = 1;
			} catch (Exception e) {
				msg.what = 0;
			}
			myHandler.sendMessage(msg);
		}
	}
}
