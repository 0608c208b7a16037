/*
 * Paged announcement list. Each initial load, retry, refresh or load-more submits a
 * GetHomeListThread to a four-thread pool, and that task calls ApiClient.getAnnounceList. The task
 * posts its Message to myHandler, which runs on the thread that created the activity.
 * setupListView then rebuilds the list for page 1 or appends a later page, and advances pageIndex.
 */
package com.liu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.AnnounceBean;
import com.liu.JavaBean.AnnounceList;
import com.liu.adapter.AnnounceAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

public class AnnounceActivity extends BaseActivity implements XListView.IXListViewListener{

	@InjectView(R.id.loading_layout)
	ViewLoadingLayout mEmptyLayout;
	@InjectView(R.id.lv_listview)
	XListView lv_listview;
	
	AnnounceList announceList = null;
	List<AnnounceBean> lists = new ArrayList<AnnounceBean>();
	int pageIndex = 1;
	int pageSize = 5;
	private AnnounceAdapter adapter;
	private DemoApplication app;
	private ExecutorService executorService;
	private String keyWords = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_common_list);
		app = DemoApplication.getInstance();
		// Must follow setContentView, because the injector looks the annotated views up in the
		// inflated layout and throws if one is missing.
		ButterKnife.inject(this);
		// Shut down in onDestroy with shutdownNow, which interrupts running tasks and drops queued
		// ones.
		executorService = Executors.newFixedThreadPool(4);
		showHomeBtn();
		showBackBtn();
		showTitle(getString(R.string.title_announce));
		lv_listview.setPullLoadEnable(true);
		lv_listview.setPullRefreshEnable(true);
		lv_listview.setXListViewListener(this);
		keyWords = getIntent().getStringExtra("keyValue");
		initDatas();
		setuplistener();
	}
	
	@Override
	protected void onDestroy() {
		executorService.shutdownNow();
		super.onDestroy();
	}
	
	private void setuplistener() {
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A retry from the loading layout starts over at page 1, so its result replaces
				// the list instead of being appended.
				pageIndex = 1;
				initDatas();
			}
		});
	}
	
	private void initDatas() {
		mEmptyLayout.setErrorType(2);
		executorService.submit(new GetHomeListThread(pageIndex));
	}
	
	private void setupListView() {
		mEmptyLayout.setErrorType(4);
		// Page 1 (first load, retry or pull-to-refresh) clears the list and builds a new adapter;
		// later pages append through the existing adapter.
		if (pageIndex == 1) {
			lists.clear();
			if (announceList.getNoticelist() != null) {
			   lists.addAll(announceList.getNoticelist());
			}
			if (lists.size() == 0) {
				mEmptyLayout.setErrorType(3);
			}
			lv_listview.setPullLoadEnable(true);
			adapter = new AnnounceAdapter(app,lists);
			lv_listview.setAdapter(adapter);
			onLoad();
		} else {
			// A missing or empty page stops further loading and leaves pageIndex unchanged.
			if (announceList.getNoticelist() == null || announceList.getNoticelist().size() == 0) {
				lv_listview.setPullLoadNothing();
				return;
			}
			lists.addAll(announceList.getNoticelist());
			adapter.notifyDataSetChanged();
			onLoad();
		}
		// Example: page 2 arrives with entries, they are appended, and pageIndex goes from 2 to 3,
		// so the next onLoadMore asks for page 3.
		pageIndex++;
	}
	
	private void onLoad() {
		lv_listview.stopRefresh();
		lv_listview.stopLoadMore();
	}
	
	@Override
	public void onRefresh() {
		pageIndex = 1;
		executorService.submit(new GetHomeListThread(pageIndex));
	}

	@Override
	public void onLoadMore() {
		executorService.submit(new GetHomeListThread(pageIndex));
	}
	
	/**
	 * Each task copies pageIndex at submit time and hands its own result and page to the handler
	 * in the message.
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
				msg.obj = ApiClient.getAnnounceList(app,pageIndex,pageSize);
				msg.arg1 = pageIndex;
				// No list back (offline with nothing saved) is a failure.
				msg.what = msg.obj == null ? 0 : 1;
			} catch (Exception e) {
				msg.what = 0;
			}
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * Messages with what 1 apply the result and page they carry; any failure shows a toast and
	 * closes the activity.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				announceList = (AnnounceList) msg.obj;
				// Taken from the message rather than the field, so setupListView works on the page
				// this result belongs to even if the field changed in the meantime.
				pageIndex = msg.arg1;
				if (announceList != null) {
					String status = announceList.getStatus();
					// A null status, or a status containing neither "0" nor "-1", leaves the list
					// untouched while pageIndex already holds this page, so the next load-more
					// asks for the same page again.
					if (status != null) {
						if (status.contains("0")) {
							setupListView();
						} else if (status.contains("-1")) {
							// A status containing "-1" still shows the data, then also shows the
							// login_error_again_connect toast.
							setupListView();
							Toast.makeText(app,
									getString(R.string.login_error_again_connect),
									480).show();
						}
					}
				}
			} else {
				Toast.makeText(app,
						getString(R.string.myself_cleaning_fail),
						480).show();
				finish();
			}
			super.handleMessage(msg);
		}

	};
}
