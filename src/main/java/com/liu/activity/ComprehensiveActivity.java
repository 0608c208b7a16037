/*
 * Lists articles of one of three categories chosen by the "typeid" extra, which sets both the API
 * path segment and the title. Each request runs on a new Thread as GetHomeListThread, which calls
 * getComprehensiveList to fetch and parse a JSON page, stores it in the shared comprehensiveList
 * field and signals myHandler. The handler then calls setupListView on the main thread to replace
 * or append rows. Every parsed page is saved under a key built from page and size, and read back
 * when a request fails. ComprehensiveAdapter draws the rows and opens the detail screen for a
 * tapped item.
 */
package com.liu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.ComprehensiveBean;
import com.liu.JavaBean.ComprehensiveList;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.constance.RunningValues;
import com.liu.customviews.XListView;
import com.liu.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

public class ComprehensiveActivity extends BaseActivity implements XListView.IXListViewListener {
	ViewLoadingLayout mEmptyLayout;
	XListView lv_listview;

	private ComprehensiveAdapter adapter;

	private DemoApplication app;
	/**
	 * Written by worker threads and read by the handler; null until the first request finishes.
	 */
	ComprehensiveList comprehensiveList = null;
	List<ComprehensiveBean> lists = new ArrayList<ComprehensiveBean>();
	int pageIndex = 1;
	int pageSize = 9;
	public   String typeId;
	private String title;
	
	private String path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_common_list);
		app = DemoApplication.getInstance();
		typeId = getIntent().getStringExtra("typeid");// 动态传入一个type
		// The intent must carry a typeid extra, as equals is called on it; values other than zcfg
		// and cxcs take the last branch.
		if(typeId.equals("zcfg")){
			path="rule";
			title="政策法规";
		}else if(typeId.equals("cxcs")){
			path="goOut";
			title="出行常识";
		}else {
			title="失物招领";
			path="lostGet";
		}
		showHomeBtn();
		showBackBtn();
		showTitle(title);
		lv_listview = (XListView) findViewById(R.id.lv_listview);
		mEmptyLayout=(ViewLoadingLayout)findViewById(R.id.loading_layout);
		lv_listview.setPullLoadEnable(true);
		// Pull-to-refresh is off, so a new first page is requested only through the retry click on
		// the loading layout.
		lv_listview.setPullRefreshEnable(false);
		lv_listview.setXListViewListener(this);

		initDatas();
		setuplistener();
	}

	private void setuplistener() {
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pageIndex = 1;
				initDatas();
			}
		});
	}
	private void initDatas() {
		mEmptyLayout.setErrorType(2); // 加载中
		// Each request gets its own Thread, and the page is copied into the runnable when it is
		// built.
		new Thread(new GetHomeListThread(pageIndex)).start();
	}

	// 下载数据列表
	private void setupListView() {
		mEmptyLayout.setErrorType(4); // 隐藏
		if (pageIndex == 1) {
			lists.clear();
			System.out.println(comprehensiveList.getList().size());
			lists.addAll(comprehensiveList.getList());
			if (lists.size() == 0)
				mEmptyLayout.setErrorType(3); // 无数据
			lv_listview.setPullLoadEnable(true);
			adapter = new ComprehensiveAdapter(app, lists,typeId);
			lv_listview.setAdapter(adapter);
			onLoad();
		} else {
			// An empty later page returns before the increment, so pageIndex keeps pointing at
			// that page and the next pull-up asks for it again.
			if (comprehensiveList.getList().size() == 0) {
				lv_listview.setPullLoadNothing();
				return;
			}
			lists.addAll(comprehensiveList.getList());
			adapter.notifyDataSetChanged();
			onLoad();
		}
		// pageIndex names the next page: after page 1 is shown it becomes 2, which onLoadMore then
		// requests.
		pageIndex++; // 当前页码但一页加载完毕时才可加一
	}

	// 列表加载数据完毕通知
	private void onLoad() {
		lv_listview.stopRefresh();
		lv_listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {// 下拉刷新
		pageIndex = 1;
		new Thread(new GetHomeListThread(pageIndex)).start();
	}

	@Override
	public void onLoadMore() {// 上拉加载更多
		new Thread(new GetHomeListThread(pageIndex)).start();
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A status containing "0" or "-1" shows the page, "-1" adding a toast; any other
			// status is ignored and the loading view stays.
			if (msg.what == 1) {
				if (comprehensiveList != null) {
					String status = comprehensiveList.getStatus();
					if (status.contains("0")) {
						setupListView();
					} else if (status.contains("-1")) {
						setupListView();
						Toast.makeText(app, R.string.login_error_again_connect,480).show();
					}
				}
			}else{
				// Reached only when neither the network nor the cache gave a page; the no-data
				// view appears only if nothing is listed yet.
				Toast.makeText(app, R.string.myself_cleaning_fail, 480).show();
				onLoad();
				if (lists.size() == 0)
					mEmptyLayout.setErrorType(3); // 无数据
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
				// Runs off the main thread; the handler reads comprehensiveList only after this
				// message arrives.
				comprehensiveList = getComprehensiveList(app, pageIndex, pageSize);
				msg.what = comprehensiveList != null ? 1 : 0;
				System.out.println("-->正常了");
			} catch (Exception e) {
				msg.what = 0;
				System.out.println("-->异常了");
			}
			myHandler.sendMessage(msg);
		}
	}

	public ComprehensiveList getComprehensiveList(DemoApplication app,
			int pageIndex, int pageSize) {
		ComprehensiveList list = new ComprehensiveList();
		// Page 2 with size 9 gives the key "ComprehensiveList2_9", so each page and size is cached
		// separately.
		String key = "ComprehensiveList" + pageIndex+"_"+pageSize;
		try {
			// The category path, page and size fill the last three segments of the request path.
			String  url = String.format("http://www.carservice.example:8080/serc/api/%1$s/%2$s/%3$s",
					path, pageIndex, pageSize);
			String json = NetWorkUtil.restDoGet(url);
			System.out.println("-----json----" + json);
			JSONObject jObjs = (JSONObject) JSON.parse(json);
			String status = jObjs.getString("status");
			list.setStatus(status);
			List<ComprehensiveBean> httpDatas = JSON.parseArray(
					jObjs.getString("list"), ComprehensiveBean.class);
			list.setList(httpDatas);
			if (list != null) {
				ApiClient.saveObject(app, list, key);
			}
		} catch (Exception e) {
			// Any failure in the request or parsing falls back to the page saved under the same
			// key; if that yields null, the caller reports a failure.
			list = (ComprehensiveList) ApiClient.readObject(app, key);
			if (list == null)
				e.printStackTrace();
			System.out.println("异常了");
		}
		return list;
	}

	// 自定义adapter
		public class ComprehensiveAdapter extends BaseAdapter {

			private Context mContext;
			private List<ComprehensiveBean> lists;
			private String typeId;

			public ComprehensiveAdapter(Context c, List<ComprehensiveBean> lists,String  typeId) {
				mContext = c;
				this.lists = lists;
				this.typeId=typeId;

			}

			@Override
			public int getCount() {
				return lists.size();
			}

			@Override
			public Object getItem(int position) {
				return lists.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder vh;
				// A row is inflated only when none is recycled, and its ViewHolder is kept in the
				// view's tag for reuse.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comprehensive, null);
					vh = new ViewHolder(convertView);
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
				}
				System.out.println("vh" + vh);


				// Set on every bind so a recycled row opens the item now at this position.
				vh.ll_commonity_item.setOnClickListener(new View.OnClickListener() {//条目点击详情
					
					@Override
					public void onClick(View arg0) {
						//将选中的条目存放起来
						RunningValues.getInstance().setRes(lists.get(position));
						// Besides the stored item, the detail screen gets the item's id and the
						// category as extras.
						Intent detailIntent = new Intent(DemoApplication.getInstance(),ComprehensiveDetaitlsActivity.class);
						detailIntent.putExtra("xqid", lists.get(position).getId());
						detailIntent.putExtra("typeid", typeId);
						startActivity(detailIntent);
					}
				});
				vh.tv_announce_title.setText(lists.get(position).getTitle());
				String content = lists.get(position).getContent();
				vh.tv_announce_info.setText(content);//简略的新闻内容
				vh.tv_announce_time.setText(lists.get(position).getTime());
				return convertView;
			}
			class ViewHolder {
				LinearLayout ll_commonity_item;
				TextView tv_announce_title;//新闻标题
				TextView tv_announce_info;//简介
				TextView tv_announce_time;//发布时间

				public ViewHolder(View view) {
					ll_commonity_item = (LinearLayout) view.findViewById(R.id.ll_commonity_item);
					tv_announce_title = (TextView) view.findViewById(R.id.tv_announce_title);
					tv_announce_info = (TextView) view.findViewById(R.id.tv_announce_info);
					tv_announce_time=(TextView) view.findViewById(R.id.tv_announce_time);
				}
			}

		}

}
