/*
 * Shows a paged list of comments for the object id and type passed in the "objid" and "type"
 * extras. Each CommentTask fetches the page at pageIndex, 10 comments at a time. setupListView
 * then either replaces the list (page 1) or appends to it, and advances pageIndex. Pull-to-refresh
 * and a tap on the loading layout reset pageIndex to 1; load-more requests the current index.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.CommentBean;
import com.liu.adapter.CommentAdapter;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.XListView;
import com.liu.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 评论列表信息页面
 */
public class CommentMoreActivity extends BaseActivity implements
		XListView.IXListViewListener {

	@InjectView(R.id.loading_layout)
	ViewLoadingLayout mEmptyLayout;

	@InjectView(R.id.lv_listview)
	XListView lv_listview;

	List<CommentBean> lists = new ArrayList<CommentBean>();

	private String objid, type;

	private CommentAdapter adapter;

	private DemoApplication app;

	/**
	 * Next page to request, starting at 1. It advances only after a page has been applied, so an
	 * empty later page leaves it unchanged.
	 */
	int pageIndex = 1;
	int pageSize = 10;

	int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_common_list);
		app = DemoApplication.getInstance();
		ButterKnife.inject(this);
		showHomeBtn();
		showBackBtn();
		showTitle(getString(R.string.title_comment));
		Intent intent = getIntent();
		objid = intent.getStringExtra("objid");
		type = intent.getStringExtra("type");
		lv_listview.setPullLoadEnable(true);
		lv_listview.setPullRefreshEnable(true);
		lv_listview.setXListViewListener(this);
		lv_listview.setEnabled(true);
		new CommentTask().execute(objid, type);
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIndex = 1;
				new CommentTask().execute(objid, type);
			}
		});
	}

	private void setupListView(List<CommentBean> commentList) {
		// Every result first sets type 4; only an empty first page overrides it with 3.
		mEmptyLayout.setErrorType(4);
		if (pageIndex == 1) {
			lists.clear();
			lists.addAll(commentList);
			if (commentList.size() == 0) {
				mEmptyLayout.setErrorType(3);
			}
			lv_listview.setPullLoadEnable(true);
			// A fresh adapter is attached for each first page; later pages reuse it through
			// notifyDataSetChanged.
			adapter = new CommentAdapter(CommentMoreActivity.this, lists);
			lv_listview.setAdapter(adapter);
			onLoad();
		} else {
			// An empty later page disables further loading and returns without calling onLoad or
			// incrementing pageIndex.
			if (commentList.size() == 0) {
				lv_listview.setPullLoadNothing();
				return;
			}
			lists.addAll(commentList);
			adapter.notifyDataSetChanged();
			onLoad();
		}
		pageIndex++;
	}

	private void onLoad() {
		this.lv_listview.stopRefresh();
		this.lv_listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		pageIndex=1;
		new CommentTask().execute(objid, type);
	}

	@Override
	public void onLoadMore() {
		new CommentTask().execute(objid, type);
	}

	class CommentTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// For example, objid "12", type "1" and pageIndex 2 give the path segments
			// comment/12/1/2/10. pageIndex is read when the background work runs.
			String result = NetWorkUtil.restDoGet(String.format(
					"http://www.service-area.example:8080/serc/api/%1$s/%2$s/%3$s/%4$s/%5$s",
					"comment", params[0], params[1], pageIndex, pageSize));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Starts empty, so a parse failure or a non-"0" status still reaches setupListView as
			// an empty page; on page 1 that clears the list.
			List<CommentBean> commentList = new ArrayList<CommentBean>();
			JSONObject json = null;
			try {
				json = JSON.parseObject(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (json != null) {
				if ("0".equals(json.getString("status"))) {
					commentList = JSON.parseArray(
							json.getString("appraisallist"), CommentBean.class);
				} else if ("-2".equals(json.getString("status"))) {
					lv_listview.setPullLoadNothing();
				}
			}
			setupListView(commentList);
		}
	}
}
