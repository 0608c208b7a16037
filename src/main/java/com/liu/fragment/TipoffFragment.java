/*
 * Lists exposure reports near the current location in a paged pull-to-refresh list, in one of
 * three modes chosen by typeid: all, hot or the user's own. The mode is kept in the arguments
 * bundle; onCreateView reads it back, takes the location and inflates the layout. Every onResume
 * rebinds the views, resets to page 1 and starts a CommentTask. Each task builds a REST URL from
 * typeid, the stored location and pageIndex, and fetches it off the main thread. It then parses
 * the JSON on the main thread and passes the items to setupListView, which replaces or appends and
 * advances pageIndex unless a later page came back empty.
 */
package com.liu.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.liu.JavaBean.TipoffBean;
import com.liu.adapter.TipoffAdapter;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.constance.RunningValues;
import com.liu.customviews.XListView;
import com.liu.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 曝光台fragment 
 */
@SuppressLint("ValidFragment")
public class TipoffFragment extends Fragment implements XListView.IXListViewListener{
	/**
	 * Assigned in init with findViewById on the inflated view.
	 */
	@InjectView(R.id.loading_layout)ViewLoadingLayout mEmptyLayout;//"点击重试"对象
	private View v;
	private XListView listview;
	//app对象
	private DemoApplication app;
	//曝光台adapter
	private TipoffAdapter adapter;
	//这是当前位置
	private BDLocation location;
	/**
	 * Chooses which URL doInBackground builds; onCreateView overwrites it from the arguments.
	 */
	private int typeid=TYPEALL;
	public static final int TYPEALL=0;//所有
	public static final int TYPEHOT=1;//热门
	public static final int TYPEMY=2;//我的
	/**
	 * These sort codes go into the request path as plain numbers. ORDERTIME/ORDERDISTANCE and
	 * ORDERBrowse/ORDERReply are separate pairs, so equal values stand for different orders.
	 */
	public static final int ORDERTIME=0;//时间
	public static final int ORDERDISTANCE=1;//距离
	public static final int ORDERBrowse=0;//浏览数
	public static final int ORDERReply=1;//回复数
	
	/**
	 * Stays null until initList, which onCreateView calls before onResume's init hands it to the
	 * adapter.
	 */
	private List<TipoffBean> lists=null;
	//页面索引和大小
	int pageIndex = 1;
	int pageSize = 10;
	public TipoffFragment() {
	}
	/**
	 * Putting typeid in the arguments lets a fragment rebuilt through the no-argument constructor
	 * get its mode back in onCreateView.
	 */
	public TipoffFragment(int typeid) {
		this.typeid=typeid;
		Bundle args = new Bundle();
		args.putInt("typeid", typeid);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getInt returns 0 for a missing key, which is TYPEALL.
		if (getArguments() != null) {
			typeid = getArguments().getInt("typeid");
		}
		initList();
		v = inflater.inflate(R.layout.fragment_listcontainer, null);
		// 获取应用对象对象
		app = (DemoApplication) getActivity().getApplicationContext();
		return v;
	}
	/**
	 * 初始化数据
	 */
	public void initList() {
		// The location is read once here, so every page request until the next onCreateView uses
		// the same coordinates.
		location = RunningValues.getInstance().getcLocation();
		lists=new ArrayList<TipoffBean>();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this fragment builds a new adapter and reloads
		// from page 1.
		init();
	}

	private void init() {
		//绑定超时报错页面控件
		mEmptyLayout = (ViewLoadingLayout)v.findViewById(R.id.loading_layout);
		listview = (XListView) v.findViewById(R.id.xlist);
		listview.setCacheColorHint(0);
		adapter = new TipoffAdapter(getActivity(), lists);
		// adapter赋值listview控件
		listview.setAdapter(adapter);
		//pull数据 
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setEnabled(true);
		// Reset before the first task so its result replaces the list.
		pageIndex = 1;
		new CommentTask().execute();//一开始获取列表数据
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIndex = 1;
				//点击重新加载
				new CommentTask().execute();
			}
		});
	}
	/**
	 * setAdapter
	 */
	private void setupListView(List<TipoffBean> commentList)
	{
		mEmptyLayout.setErrorType(4);
		
		// Example: page 1 returns 10 reports, so lists holds 10 and pageIndex becomes 2; load-more
		// then asks for page 2 and appends.
		if (pageIndex == 1) {
			//第一页就清空,重新加载
			lists.clear();
			//数据添加进lists
			lists.addAll(commentList);
			if(lists.size() == 0){
				//无数据
				mEmptyLayout.setErrorType(3);
			}
			//启用加载更多
			listview.setPullLoadEnable(true);
			//adapter初始化listview
			adapter = new TipoffAdapter(getActivity(), lists);
			//adapter赋值listview控件
			listview.setAdapter(adapter);
			//listview统一加载
			onLoad();
		} else {
			// An empty later page ends paging and returns before onLoad and pageIndex++, so the
			// index is not advanced.
			if (commentList.size() == 0) {
				//最后一页没数据
				listview.setPullLoadNothing();
				return;
			}
			//加入集合
			lists.addAll(commentList);
			//通知adapter数据已经改变
			adapter.notifyDataSetChanged();
			//统一事件加载列表
			onLoad();
		}
		//页码加一
		pageIndex++;
	}
	/**
	 * 停止刷新和加载更多
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}
	/**
	 * pull刷新
	 */
	@Override
	public void onRefresh() {
		// Starting over at page 1 makes setupListView replace the list with fresh results.
		pageIndex = 1;
		new CommentTask().execute();
	}
	/**
	 * pull加载
	 */
	@Override
	public void onLoadMore() {
		// Uses the pageIndex that setupListView advanced after the last accepted page.
		new CommentTask().execute();
	}
	/**
	 * 获取曝光台列表的异步任务类
	 */
	class CommentTask extends AsyncTask<String, Integer, String>{
		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) {
			String url="",result;
			System.out.println("-->-->typeid"+typeid);
			// The path shapes differ: "expose" has six segments, "hotexpose" eight, and "myexpose"
			// seven with the user id first. Example: page 1 of TYPEALL gives
			// expose/lat/lng/1/10/0.
			if(typeid==TYPEALL){
				System.out.println("-->进了0");
				//所有的曝光台列表
				url = String.format("http://api.roadinfo.example:8080/serc/api/%1$s/%2$s/%3$s/%4$s/%5$s/%6$s","expose",location.getLatitude(),location.getLongitude(),pageIndex,pageSize,ORDERTIME);
			}else if(typeid==TYPEHOT){
				System.out.println("-->进了1");
				//热门曝光台列表
				url = String.format("http://api.roadinfo.example:8080/serc/api/%1$s/%2$s/%3$s/%4$s/%5$s/%6$s/%7$s/%8$s","hotexpose",location.getLatitude(),location.getLongitude(),pageIndex,pageSize,ORDERBrowse,ORDERTIME, -1);
			}else if(typeid==TYPEMY){
				System.out.println("-->进了2");
				//我的曝光台列表
				url = String.format("http://api.roadinfo.example:8080/serc/api/%1$s/%2$s/%3$s/%4$s/%5$s/%6$s/%7$s","myexpose",app.getLoginUserId(),location.getLatitude(),location.getLongitude(),pageIndex,pageSize,ORDERTIME);
			}
			System.out.println("-->str:"+url);
			result = NetWorkUtil.restDoGet(url);
			System.out.println("-->result:"+result);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			List<TipoffBean> beans=new ArrayList<TipoffBean>();
			// If parsing yields null, beans stays empty and setupListView treats it as a page with
			// no items.
			JSONObject json=JSON.parseObject(result);
			if (json != null) {
				// Status "0" fills beans from "result". "-2" marks the list as having nothing
				// more, and beans stays empty.
				if(json.getString("status").equals("0")){	  
					beans=JSON.parseArray(json.getString("result"),TipoffBean.class);
				}else if(json.getString("status").equals("-2")){
					listview.setPullLoadNothing();
				}
			}
			// Called on every outcome. On page 1 an empty result shows error type 3; on a later
			// page it ends paging.
			setupListView(beans);
		}
		
	}
}
