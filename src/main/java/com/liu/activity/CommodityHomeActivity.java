/*
 * Shows a home list of commodities in a pull-to-refresh scroll view, with an ad banner above a
 * grid and a search box that opens the search screen. Each request runs on a four-thread pool as a
 * GetHomeListThread, which fetches a page of commodities, plus the banner list for page 1, and
 * posts the reply to myHandler. On the main thread the handler stores the reply in commodity and
 * calls setupListView, which replaces or appends to lists. pageIndex is shared: refresh and retry
 * reset it to 1, and load-more raises it before submitting.
 */
package com.liu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.BannerItem;
import com.liu.JavaBean.Commonity;
import com.liu.JavaBean.CommonityItem;
import com.liu.adapter.CommoityAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.UIHelper;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.constance.RunningValues;
import com.liu.customviews.CircleFlowIndicator;
import com.liu.customviews.CustomGridView;
import com.liu.customviews.ViewFlow;
import com.liu.customviews.XScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

public class CommodityHomeActivity extends BaseActivity implements
		XScrollView.IXScrollViewListener {
	@InjectView(R.id.loading_layout)
	ViewLoadingLayout mEmptyLayout;
	@InjectView(R.id.search_input)
	EditText searchBox;
	XScrollView mScrollView;
	CustomGridView lv_listview;
	private CommoityAdapter adapter;
	/**
	 * Filter sent with each list request; initDatas overwrites it with the launching intent's
	 * "type" extra, which may be null.
	 */
	public String stype="";

	private DemoApplication app;
	private ExecutorService executorService; // 线程池
	ImageView mAdView;
	/**
	 * Starts non-null; the handler sets it on the main thread from the reply each message carries.
	 */
	Commonity commodity = new Commonity();
	List<CommonityItem> lists = new ArrayList<CommonityItem>();
	/**
	 * Page of the latest request; each GetHomeListThread copies it when constructed.
	 */
	int pageIndex = 1;
	int pageSize = 8;

	/**
	 * Replaced on a worker thread whenever page 1 is fetched, and read on the main thread by
	 * setupBannerView once a first-page reply is handled.
	 */
	List<BannerItem> bannerList = new ArrayList<BannerItem>();
	private ArrayList<String> imageUrlList = new ArrayList<String>();
	ArrayList<String> jumpList = new ArrayList<String>();
	ArrayList<String> entity_ids = new ArrayList<String>();
	private CircleFlowIndicator mFlowIndicator;
	private ViewFlow mViewFlow;
	private String nodeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonity_home);
		// Must follow setContentView, because the injector finds the loading layout and search box
		// in the current layout and throws when either is missing.
		ButterKnife.inject(this);
		// Up to four requests can run at once, so a refresh and a load-more may finish in either
		// order; each hands its own reply to the handler.
		executorService = Executors.newFixedThreadPool(4);
		showHomeBtn();
		showBackBtn();
		searchBox.setHint("搜索特产、商品");
		app = DemoApplication.getInstance();
		mScrollView = (XScrollView) findViewById(R.id.scroll_view);
		mScrollView.setPullRefreshEnable(true);
		mScrollView.setPullLoadEnable(true);
		mScrollView.setAutoLoadEnable(false);
		mScrollView.setIXScrollViewListener(this);
		// 广告条
		View adBanner = LayoutInflater.from(app).inflate(R.layout.view_ad_banner, null);
		mViewFlow = (ViewFlow) adBanner.findViewById(R.id.viewflow);
		mFlowIndicator = (CircleFlowIndicator) adBanner.findViewById(R.id.viewflowindic);
		mScrollView.setView(adBanner);
		View content = LayoutInflater.from(app).inflate(R.layout.view_commonity_home, null);

		if (content != null) {
			lv_listview = (CustomGridView) content.findViewById(R.id.lv_listview);
			lv_listview.setFocusable(false);
			lv_listview.setFocusableInTouchMode(false);
			adapter = new CommoityAdapter(app, lists);
			lv_listview.setAdapter(adapter);
			
		}
		mScrollView.setView(content);
		initDatas();
		setupListener();
	}

	@Override
	protected void onDestroy() {
		executorService.shutdownNow();
		super.onDestroy();
	}

	/**
	 * Also used by the retry click, which sets pageIndex to 1 first; the request carries flag 1,
	 * so its reply replaces the list.
	 */
	private void initDatas() {
		 Intent intent = getIntent();
		 nodeId = intent.getStringExtra("nodeId");
		 stype = intent.getStringExtra("type");
		 
		
		mEmptyLayout.setErrorType(2); // 加载中
		executorService.submit(new GetHomeListThread(1));
	}

	private void setupListener() {
		findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeKeyboard(searchBox);
				searchSomeThing();
			}
		});
		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,	KeyEvent event) {
				closeKeyboard(v);
				// The keyboard closes on every editor action, but only a send action or a hardware
				// Enter key-down starts a search; returning false leaves other actions to default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					searchSomeThing();
					return true;
				}
				return false;
			}
		});

		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIndex = 1;
				initDatas();
			}
		});

	}

	/**
	 * Empty text does nothing; the text is not trimmed, so a box holding only spaces still opens
	 * the search screen with that value.
	 */
	private void searchSomeThing() {
		String keyValue = searchBox.getText().toString();
		if (!"".equals(keyValue)) {
			Intent searchIntent = new Intent();
			searchIntent.putExtra("keyValue", keyValue);
			searchIntent.setClass(app, CommoditySearchActivity.class);
			startActivity(searchIntent);
		}
	}
	

	private void setupBannerView() {
		UIHelper.showBannerView(app, bannerList, mViewFlow, mFlowIndicator);
	}

	// 下载数据列表
	private void setupListView(int type) {
		mEmptyLayout.setErrorType(4); // 隐藏
		if (commodity != null && commodity.getCommoditylist() != null) {
			if (type == 1) {
				setupBannerView();
				lists.clear();
				lists.addAll(commodity.getCommoditylist());
				if (lists.size() == 0)
					mEmptyLayout.setErrorType(3); // 无数据
				adapter = new CommoityAdapter(app, lists);
				lv_listview.setAdapter(adapter);
				onLoad();
			} else {
				if (commodity.getCommoditylist().size() == 0) {
					mScrollView.setPullLoadNothing();
				} else {
					lists.addAll(commodity.getCommoditylist());
					adapter.notifyDataSetChanged();
					onLoad();
				}
			}
		}
	}

	// ScrollView加载数据完毕通知
	private void onLoad() {
		mScrollView.stopRefresh();
		mScrollView.stopLoadMore();
	}

	@Override
	public void onRefresh() {// 下拉刷新
		pageIndex = 1;
		executorService.submit(new GetHomeListThread(1));
	}

	@Override
	public void onLoadMore() {// 上拉加载更多
		// Raised before the runnable is built, so from page 1 a pull-up makes it copy 2 and
		// request page 2.
		pageIndex++;
		executorService.submit(new GetHomeListThread(2));
	}

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 is a first-page reply, 2 a load-more reply, 0 a failed request; a reply that
			// brought nothing back counts as failed.
			commodity = (Commonity) msg.obj;
			// A status containing "0" or "-1" shows the list, "-1" adding a toast; any other
			// status is ignored and the loading view stays. "10" also contains "0" and takes the
			// first branch.
			if (msg.what == 1 && commodity != null) {
				String status = commodity.getStatus();
				if (status.contains("0")) {
					setupListView(1);
				} else if (status.contains("-1")) {
					setupListView(1);
					Toast.makeText(app, getString(R.string.login_error_again_connect),
							480).show();
				}
			} else if (msg.what == 2 && commodity != null) {
				setupListView(2);
			} else {
				// The indicators stop, and the no-data view appears only when nothing has loaded
				// yet, so a list already on screen stays.
				Toast.makeText(app, getString(R.string.login_error_again_connect),
						480).show();
				onLoad();
				if (lists.size() == 0)
					mEmptyLayout.setErrorType(3); // 无数据
			}
			super.handleMessage(msg);
		}
	};

	class GetHomeListThread implements Runnable {
		int flag;
		/**
		 * Copied on the main thread when the runnable is created, so later changes to pageIndex
		 * don't alter a request already queued.
		 */
		int page = pageIndex;

		GetHomeListThread(int flag) {
			this.flag = flag;
		}

		@Override
		public void run() {
			Message msg = new Message();
			try {
			
				msg.obj = ApiClient.getcommonityList(app, page, pageSize,
						RunningValues.getInstance().getLat() + "",
						RunningValues.getInstance().getLng() + "", true,
						nodeId,stype);
				if (page == 1) {
					// Fetched only with page 1; if it throws, the message becomes what 0 even
					// though obj already holds the fetched list.
					bannerList = ApiClient.getBannerList(app, "2");
				}
				if (flag == 1) {
					msg.what = 1;
				} else {
					msg.what = 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 0;
			}
			// myHandler runs on the main thread, so no view is touched here.
			myHandler.sendMessage(msg);
		}
	}
}
