/*
 * Shows road conditions around the current position as a pull-to-refresh, pull-to-load-more list,
 * five items per page. Each fetch runs as a GetHomeListThread on a four-thread pool and posts its
 * result to myHandler, tagged with the page it requested. The handler adopts that page number and
 * calls setupListView, which replaces the list for page 1 or appends later pages, then advances
 * pageIndex. The loading layout's error type is set to 2 before a first load, to 4 after data and
 * to 3 when the list is left empty.
 */
package com.liu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.RoadCondtion;
import com.liu.JavaBean.RoadCondtionList;
import com.liu.adapter.RoadConditionAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.constance.RunningValues;
import com.liu.customviews.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

/**
 * <p>路况信息
 */
public class RoadConditionActivity extends BaseActivity implements XListView.IXListViewListener {

	@InjectView(R.id.lv_listview)
	XListView lv_listview;

	RoadCondtionList roadlist = new RoadCondtionList();
	private ExecutorService executorService;
	@InjectView(R.id.loading_layout)
	ViewLoadingLayout mEmptyLayout;

	/** 适配器 **/
	private RoadConditionAdapter adapter;
	List<RoadCondtion> lists = new ArrayList<RoadCondtion>();
	/**
	 * The next page to request, starting at 1. Refresh and a tap on the loading layout set it back
	 * to 1, and it moves on only after a page is shown.
	 */
	int pageIndex = 1;
	int pageSize = 5;
	private String keyWords = "";
	private DemoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_roadcondition);
		app = DemoApplication.getInstance();
		ButterKnife.inject(this);

		executorService = Executors.newFixedThreadPool(4);

		showHomeBtn();
		showBackBtn();
		
		showTitle(getString(R.string.title_roadCondition));
		
		lv_listview.setPullLoadEnable(true);
		lv_listview.setPullRefreshEnable(true);
		lv_listview.setXListViewListener(this);

		initDatas();

		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIndex = 1;
				initDatas();
			}
		});
	}

	/**
	 * <p>初始化数据
	 */
	private void initDatas() {
		mEmptyLayout.setErrorType(2);
		executorService.submit(new GetHomeListThread(pageIndex));
	}

	/**
	 * <p>获取数据后的加载
	 */
	private void setupListView() {
		mEmptyLayout.setErrorType(4);
		// Example: page 1 with 5 results clears lists, fills it, installs a fresh adapter and
		// leaves pageIndex at 2 for the next pull-up.
		if ((pageIndex == 1)) {
			lists.clear();
			if(roadlist.getResults()!=null){
				lists.addAll(roadlist.getResults());
			}
			if (lists.size() == 0) {
				mEmptyLayout.setErrorType(3);
			}
			lv_listview.setPullLoadEnable(true);
			adapter = new RoadConditionAdapter (app, lists);
			lv_listview.setAdapter(adapter);
			onLoad();
		} else {
			// An empty later page returns before pageIndex++ and before onLoad, so the next
			// pull-up asks for the same page again.
			if (roadlist.getResults() == null || roadlist.getResults().size() == 0) {
				lv_listview.setPullLoadNothing();
				return;
			}
			lists.addAll(roadlist.getResults());
			adapter.notifyDataSetChanged();
			onLoad();
		}
		pageIndex++;
	}
	
	/**
	 * <p>初始化数据
	 */
	class GetHomeListThread implements Runnable {

		int pageIndex;

		GetHomeListThread(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		@Override
		public void run() {
			Message msg = new Message();
			try {
				
				// Each worker hands its own result and the page it asked for to the handler in the
				// message, so overlapping requests do not overwrite each other's result.
				msg.obj = ApiClient.getroadCondition(app, RunningValues.getInstance().getLat()+"", RunningValues.getInstance().getLng()+"", pageIndex, pageSize);
				msg.arg1 = pageIndex;
				msg.what = 1;
			} catch (Exception e) {
				msg.what = 0;
			}
			myHandler.sendMessage(msg);
		}
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && msg.obj != null) {
				roadlist = (RoadCondtionList) msg.obj;
				// The reply is applied as the page it asked for, not the page counted now.
				pageIndex = msg.arg1;
				// A status containing "0" counts as success. Any other status still shows the
				// returned rows but adds an error toast.
				if (roadlist.getStatus().contains("0")) {
					setupListView();
				}else{
					setupListView();
					Toast.makeText(app, getString(R.string.error_net), 480).show();
				}
			} else {
				// Reached on an exception or a null result. It stops the list's spinners, and an
				// empty list gets error type 3.
				Toast.makeText(app, getString(R.string.error_net), 480).show();
				onLoad();
				if (lists.size() == 0) {
					mEmptyLayout.setErrorType(3);
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * <p>加载完毕
	 */
	private void onLoad() {
		lv_listview.stopRefresh();
		lv_listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {//下拉
		pageIndex = 1;
		executorService.submit(new GetHomeListThread(pageIndex));
	}

	@Override
	public void onLoadMore() {//上拉
		executorService.submit(new GetHomeListThread(pageIndex));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
