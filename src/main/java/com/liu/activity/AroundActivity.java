/*
 * Shows a grid of node categories, a paged list of nodes near the current location, a banner and a
 * search box. onCreate starts three loads: categories on a plain thread that posts the response to
 * handler, nodes through GetPointTask and banners through GetBannerTask. Node pages come back to
 * setupListView, which replaces or appends to dataList and advances pageIndex. pageIndex is shared
 * by onRefresh, onLoadMore and the empty-layout retry. The injected views must be bound in
 * onCreate before any of these loads touch them.
 */
package com.liu.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.liu.JavaBean.AroundClassify;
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
import com.liu.utils.NetWorkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

public class AroundActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private DecimalFormat df = new DecimalFormat("######0.00");

	public static final int ads = 4134;
	/**
	 * Message.what code for the category response; handler acts only on this value.
	 */
	public static final int classfy = 4133;

	@InjectView(R.id.around_node_list)
	XListView lv;
	//自定义View  需要加载动画
	@InjectView(R.id.loading_layout)
	ViewLoadingLayout mEmptyLayout;

	/**
	 * dataList backs the node list's adapter; pageIndex is the next page to request, starting at 1
	 * and moving to 2 after the first page loads.
	 */
	List<OfflineData> dataList = new ArrayList<OfflineData>();
	int pageIndex = 1;
	int pageSize = 5;

	private BaseAdapter gridAdapter;
	// adapter of the node list, kept apart from the grid's adapter
	private BaseAdapter adapter;
	EditText searchBox;
	private DemoApplication app;

	GridView grid;
	private Intent intent;

	/**
	 * Holds the grid categories; handler replaces the whole list, and the grid adapter reads this
	 * field on each call.
	 */
	List<AroundClassify> list = new ArrayList<AroundClassify>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aroundlayout);
		// Must run before lv, mEmptyLayout, mViewFlow or mFlowIndicator are used below.
		ButterKnife.inject(this);
		app = DemoApplication.getInstance();
		
		showHomeBtn();
		showBackBtn();
		grid = (GridView) findViewById(R.id.items);
		grid.setSelector(new ColorDrawable(getResources().getColor(
				R.color.grey_little_more)));
		// 变量初始化
		searchBox = (EditText) findViewById(R.id.search_input);
		searchBox.setHint("搜索周边");

		// The request runs off the main thread; sendToTarget hands the raw response string to
		// handler, which parses it.
		new Thread() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = classfy;
				String result = NetWorkUtil.restDoGet(String.format(
						"http://api.service.example:8080/serc/api/%1$s", "nodetypes"), app);
				msg.obj = result;
				msg.sendToTarget();
			}
		}.start();
		
		 // Reads the field list at call time rather than a captured copy, so the reassignment in
		 // handler shows up after notifyDataSetChanged.
		 gridAdapter = new BaseAdapter() {

			@Override
			public View getView(int pos, View v, ViewGroup parent) {
				if (v == null) {
					v = View.inflate(app, R.layout.item_aroundclassfy, null);
				}
				ImageLoader.getInstance().displayImage(
						list.get(pos).getImgurl(),
						((ImageView) v.findViewById(R.id.item_img)));
				
				((TextView) v.findViewById(R.id.item_name)).setText(list
						.get(pos).getName());
				return v;
			}

			// getItemId and getItem carry no data; onItemClick resolves a grid click by position
			// against list.
			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return list.size();
			}
		};
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(this);

		findViewById(R.id.search_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						closeKeyboard(searchBox);
						// Empty or whitespace-only input only shows a toast; otherwise the trimmed
						// text opens AroundListActivity as a keyword search, since no typeId is
						// passed.
						if (searchBox.getText() == null
								|| searchBox.getText().toString().trim()
										.equals("")) {
							Toast.makeText(app, "请输入搜索内容", Toast.LENGTH_SHORT)
									.show();
						} else {
							Intent intent = new Intent(app,
									AroundListActivity.class);
							intent.putExtra("title", searchBox.getText().toString().trim());
							startActivity(intent);
						}
					}
				});

		// Closes the keyboard for any action but searches only on IME_ACTION_SEARCH; returning
		// true marks every action as handled.
		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				closeKeyboard(v);
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (searchBox.getText() == null
							|| searchBox.getText().toString().trim()
									.equals("")) {
						Toast.makeText(app, "请输入搜索内容", Toast.LENGTH_SHORT)
								.show();
					} else {
						Intent intent = new Intent(app, AroundListActivity.class);
						intent.putExtra("title", searchBox.getText().toString().trim());
						startActivity(intent);
					}
				}
				return true;
			}
		});
		//空视图点击加载事件
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting to page 1 makes the retry replace the list rather than append to it.
				pageIndex = 1;
				initNodeList();
			}
		});
		
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(this);
		initNodeList();
		
		new GetBannerTask().execute();
	}

	private void initNodeList() {
		// Puts the loading layout in state 2 before fetching; setupListView later sets 4, or 3
		// when the first page is empty.
		mEmptyLayout.setErrorType(2);
		new GetPointTask().execute();
	}

	private void setupListView(List<OfflineData> offlineDatas) {
		mEmptyLayout.setErrorType(4);
		// Page 1 replaces the contents and binds a new adapter. A later page appends, but an empty
		// later page only marks the list exhausted and returns before pageIndex++. For example, if
		// page 3 returns nothing, pageIndex stays 3 and the next load-more asks for page 3 again.
		if (pageIndex == 1) {
			dataList.clear();
			dataList.addAll(offlineDatas);
			if(offlineDatas.size() == 0)
				mEmptyLayout.setErrorType(3);
			// Re-enables pull-to-load after a refresh, in case an earlier empty page ended
			// loading.
			lv.setPullLoadEnable(true);
			adapter = new PointAdapter(this, dataList);
			lv.setAdapter(adapter);
			onLoad();
		} else {
			if (offlineDatas.size() == 0) {
				lv.setPullLoadNothing();
				return;
			} else {
				dataList.addAll(offlineDatas);
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}
		pageIndex++;
	}

	/**
	 * Ends both the refresh and the load-more indicators, whichever one started the fetch.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1, while onLoadMore requests the current pageIndex.
		pageIndex = 1;
		new GetPointTask().execute();
	}

	@Override
	public void onLoadMore() {
		new GetPointTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long arg3) {
		// The activity listens to both the node list and the category grid, so the id of the
		// clicked view picks the branch.
		switch (adapterView.getId()) {
		case R.id.around_node_list:
			intent = new Intent(app, PointInfoActivity.class);
			//传递选择点的信息
			RunningValues.getInstance().setCurNode(dataList.get(pos - 1));
			startActivity(intent);
			break;
		case R.id.items:
			intent = new Intent(app, AroundListActivity.class);
			// Grid positions index list directly, with no offset.
			intent.putExtra("title", list.get(pos).getName());
			intent.putExtra("typeId", list.get(pos).getTypeid());
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	@InjectView(R.id.viewflow)
	ViewFlow mViewFlow;

	@InjectView(R.id.pointBanner)
	CircleFlowIndicator mFlowIndicator;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case classfy:
				JSONObject json = JSON.parseObject((String) msg.obj);
				// Only status "0" replaces the categories; any other status leaves the grid as it
				// was.
				if (json.getString("status").equals("0")) {
					list = JSON.parseArray(json.getString("results"),
							AroundClassify.class);
					gridAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};
	
	class GetPointTask extends AsyncTask<String, Integer, List<OfflineData>> {

		@Override
		protected List<OfflineData> doInBackground(String... params) {
			List<OfflineData> datas = new ArrayList<OfflineData>();
			// With no known location, no request is made and an empty list is returned, which on
			// page 1 puts the empty layout in state 3.
			BDLocation cLocation = RunningValues.getInstance().getcLocation();
			if (cLocation != null) {

				datas = ApiClient.getPointList(app, "0", pageIndex, pageSize,
						cLocation.getLatitude(), cLocation.getLongitude());

			}
			return datas;
		}

		@Override
		protected void onPostExecute(List<OfflineData> datas) {
			setupListView(datas);
		}
	}
	
	List<BannerItem> adList = new ArrayList<>();
	
	class GetBannerTask extends AsyncTask<String, Integer, List<BannerItem>> {

		@Override
		protected List<BannerItem> doInBackground(String... params) {
			List<BannerItem> bannerItems = ApiClient.getBannerList(app, "3");
			return bannerItems;
		}

		@Override
		protected void onPostExecute(List<BannerItem> nodeBanners) {
			setupBannerView(nodeBanners);
		}
	}
	
	/**
	 * Passes the banner items together with the two injected banner views to UIHelper.
	 */
	private void setupBannerView(List<BannerItem> bannerItems) {
		UIHelper.showBannerView(app, bannerItems, mViewFlow,
				mFlowIndicator);
	
	}
}
