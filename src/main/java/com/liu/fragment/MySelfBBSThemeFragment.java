/*
 * Shows the logged-in user's own forum posts in a paged pull-to-refresh list, and opens an
 * EditPostFragment for a tapped item's comment button. onCreateView binds the views, starts a
 * four-thread pool and requests page 1. The retry layout, onRefresh and onLoadMore each submit a
 * GetHomeListThread for the current pageIndex. Each worker calls ApiClient.getBBSMyList off the
 * main thread and posts the result, tagged with its page in arg1, to myHandler. myHandler drops
 * stale pages and hands the rest to setupListView, which replaces or appends to lists and then
 * advances pageIndex.
 */
package com.liu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.BBSEntity;
import com.liu.JavaBean.BBSEntityList;
import com.liu.adapter.BBSAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

/**
 * 论坛fragment, 我的主题列表fragment
 */
public class MySelfBBSThemeFragment extends Fragment implements
		XListView.IXListViewListener, BBSAdapter.OnClickPinglunListener{
	//view对象
	private View view;
	/**
	 * Error types used here are 2 before a first-page request, 4 whenever data arrives, and 3 when
	 * the list ends up empty.
	 */
	@InjectView(R.id.loading_layout)ViewLoadingLayout mEmptyLayout;//"点击重试"对象
	@InjectView(R.id.lv_listview)XListView lv_listview;//listview控件
	//适配器
	private BBSAdapter adapter;
	private DemoApplication app;
	/**
	 * Created in onCreateView and stopped with shutdownNow in onDestroyView; every page request
	 * runs on it as a GetHomeListThread.
	 */
	private ExecutorService executorService;
	EditPostFragment fragment;
	//列表中的情况
	List<BBSEntity> lists = new ArrayList<BBSEntity>();
	//评论类集合
	BBSEntityList commentList = new BBSEntityList();
	//页面索引和大小
	int pageIndex = 1;
	/**
	 * pageIndex is the 1-based next page to request, and handleMessage also compares it with each
	 * reply's page tag; each request asks for 8 items.
	 */
	int pageSize = 8;
	//关键字
	private String keyWords = "";
	//用户id
	private String userId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
			// The ViewPager is passed only to supply layout parameters; with attachToRoot false
			// the view is not attached, and the fragment manager adds the returned view itself.
			view = inflater
					.inflate(R.layout.fragment_view_theme_list,
							(ViewGroup) getActivity().findViewById(
									R.id.viewPager_charge), false);
			//获取应用对象
			app = (DemoApplication) getActivity().getApplicationContext();
			//绑定所有属性
			ButterKnife.inject(this, view);
			//初始化公共类对象
			executorService = Executors.newFixedThreadPool(4);//线程池
			System.out.println("-------------------22222222222----------------------");
			//设置listview属性
			lv_listview.setPullLoadEnable(true);
			lv_listview.setPullRefreshEnable(true);
			lv_listview.setAutoLoadEnable(false);
			lv_listview.setXListViewListener(this);
			userId = app.getLoginUserId();
			//初始化数据
			initDatas();
			setuplistener();
		return view;
	}

	@Override
	public void onDestroyView() {
		// shutdownNow interrupts running workers, but a worker that already has its result may
		// still post it; handleMessage's isAdded check covers that case.
		executorService.shutdownNow();
		super.onDestroyView();
	}

	private void setuplistener() {
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back to page 1 makes setupListView replace the list rather than append to
				// it.
				pageIndex = 1;
				//点击重新加载
				initDatas();
			}
		});
	}
	/**
	 * The arguments bundle is empty; the fragment reads nothing from it.
	 */
	public static MySelfBBSThemeFragment newInstance() {
		MySelfBBSThemeFragment fragment = new MySelfBBSThemeFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * 初始化数据
	 */
	private void initDatas(){
		//设置加载状态为正常加载
		mEmptyLayout.setErrorType(2);
		//提交线程到线程池
		executorService.submit(new GetHomeListThread(pageIndex));
		
	}
	/**
	 * setAdapter
	 */
	private void setupListView()
	{
		// Type 4 is set first; the page-1 branch may then switch to 3 if nothing came back.
		mEmptyLayout.setErrorType(4);
		
		// Example: page 1 returns 8 posts, so lists holds 8 and pageIndex becomes 2; the next
		// load-more asks for page 2 and appends to the same list and adapter.
		if (pageIndex == 1) {
			//第一页就清空,重新加载
			lists.clear();
			//数据添加进lists
			lists.addAll(commentList.getResult());
			if(lists.size() == 0){
				//无数据
				mEmptyLayout.setErrorType(3);
			}
			//启用加载更多
			lv_listview.setPullLoadEnable(true);
			//adapter初始化listview
			adapter = new BBSAdapter(getActivity(), lists,this);
			//adapter赋值listview控件
			lv_listview.setAdapter(adapter);
			//listview统一加载
			onLoad();
		} else {
			// An empty later page ends paging: it returns before onLoad and before pageIndex++, so
			// the index stays on the page that came back empty.
			if (commentList.getResult().size() == 0) {
				//最后一页没数据
				lv_listview.setPullLoadNothing();
				return;
			}
			//加入集合
			lists.addAll(commentList.getResult());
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
		// Both indicators are stopped because the same result path serves both refresh and
		// load-more.
		lv_listview.stopRefresh();
		lv_listview.stopLoadMore();
	}

	/**
	 * pull刷新
	 */
	@Override
	public void onRefresh() {
		// Restarting at 1 also makes handleMessage discard any reply still in flight for a later
		// page.
		pageIndex = 1;
		executorService.submit(new GetHomeListThread(pageIndex));
	}

	/**
	 * pull加载
	 */
	@Override
	public void onLoadMore() {
		// pageIndex already points at the next page, because setupListView increments it after
		// each accepted page.
		executorService.submit(new GetHomeListThread(pageIndex));
	}

	@Override
	public void onClickPinglun(int position) {
		System.out.println("-------------------------12345-------");
		Bundle bundle = new Bundle();
		// position indexes lists, the same list the adapter shows; the post is passed under the
		// key "bbs".
		bundle.putSerializable("bbs", lists.get(position));
		//评论按钮响应事件
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Both branches create a new EditPostFragment; the slide animations are set only the first
		// time one is opened.
		if (fragment == null) {
			fragment = new EditPostFragment();
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			fragment = new EditPostFragment();
		}
		fragment.setArguments(bundle);
		// commitAllowingStateLoss lets the replace go through even after the activity has saved
		// its state, at the cost of it not being restored.
		ft.replace(R.id.layout_include, fragment).commitAllowingStateLoss();

		
	}
	/**
	 * 处理列表加载结果
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Replies that arrive after the fragment is detached are ignored; getString and the
			// views would not be usable then.
			if (!isAdded()) {
				return;
			}
			if (msg.what == 1) {
				// Example: pageIndex is 3 and a load-more for page 3 is pending when the user
				// refreshes. pageIndex becomes 1, so the page-3 reply (arg1 3) is dropped.
				if (msg.arg1 != pageIndex) {
					return;//刷新或加载更多已另起请求, 丢弃这一页
				}
				commentList = (BBSEntityList) msg.obj;
				if (commentList != null) {
					String status = commentList.getStatus();
					// Both checks use contains, so any status containing "0" is treated as success
					// before "-1" is tested.
					if (status.contains("0")) {//连接服务器	
						setupListView();
						return;
					} else if (status.contains("-1")) {//程序错误
						// On "-1" the result list is still rendered, and the error toast is shown
						// as well.
						setupListView();
						Toast.makeText(app, getString(R.string.login_error_again_connect), 480).show();			
						return;
					}
				}
			}
			//请求失败或状态未知: 停止刷新和加载更多, 列表为空时显示"点击重试"
			onLoad();
			// Reached when the request threw (what 0), obj was null, or the status matched neither
			// check.
			if (lists.size() == 0) {
				mEmptyLayout.setErrorType(3);
			}
			Toast.makeText(app, getString(R.string.login_error_again_connect), 480).show();			
			super.handleMessage(msg);
		};
	};
	/**
	 * 获取我的主题列表的线程类
	 */
	class GetHomeListThread implements Runnable {
		/**
		 * Copies the page at submit time, so the reply carries the page it asked for even if the
		 * fragment's pageIndex changes meanwhile.
		 */
		int pageIndex;
		GetHomeListThread(int pageIndex)
		{
			this.pageIndex = pageIndex;
		}
		public void run() {
			// what stays 0 unless the call returns, and obj stays null on an exception;
			// handleMessage treats both as a failure.
			Message msg = new Message();
			msg.arg1 = pageIndex;
			try {
				System.out.println("-------------------22222222222-------1---------------");
				msg.obj = ApiClient.getBBSMyList(app, pageIndex, pageSize,
						app.getLoginUserId());
				msg.what = 1;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 0;
			}
			// myHandler was built with the no-argument constructor as a field, so it is bound to
			// the looper of the thread that created the fragment, and handleMessage runs there.
			myHandler.sendMessage(msg);
		}
	}
}
