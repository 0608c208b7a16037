/*
 * Pages through the logged-in user's BBS comments in a pull-to-refresh list, eight per request.
 * Each fetch runs as a GetHomeListThread on a four-thread pool and posts its result, tagged with
 * the page it asked for, to myHandler. The handler drops stale pages and otherwise lets
 * setupListView replace the list on page 1 or append later pages, then advance pageIndex. Tapping
 * reply on a row swaps in an EditPostFragment carrying that comment.
 */
package com.liu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.BBSCommentEntity;
import com.liu.JavaBean.BBSCommentEntityList;
import com.liu.adapter.BBSCommentAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

public class MySelfBBSCommentFragment extends Fragment implements XListView.IXListViewListener,BBSCommentAdapter.onClickHuifuItem{

	/**
	 * Filled by the generated injector during ButterKnife.inject, so the field cannot be private.
	 */
	@InjectView(R.id.lv_listview)
	XListView lv_listview;
	@InjectView(R.id.loading_layout) 
	ViewLoadingLayout mEmptyLayout;
	private View view;
	private BBSCommentAdapter adapter;
	private String userId;
	private DemoApplication app;
	private ExecutorService executorService; //线程池
	List<BBSCommentEntity> lists = new ArrayList<BBSCommentEntity>();
	BBSCommentEntityList commentList = new BBSCommentEntityList();
	/**
	 * Next page to request, starting at 1; it advances only when setupListView accepts a page and
	 * returns to 1 on refresh or retry.
	 */
	int pageIndex = 1;
	int pageSize = 8;
	private String keyWords="";		//筛选的关键字
	EditPostFragment fragment;
	public static MySelfBBSCommentFragment newInstance() {
		MySelfBBSCommentFragment fragment = new MySelfBBSCommentFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	
	}
	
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
		// viewPager_charge only supplies layout parameters; false keeps the view unattached so the
		// caller adds the returned view.
		view = inflater.inflate(R.layout.fragment_view_comment_list, (ViewGroup)getActivity().findViewById(R.id.viewPager_charge),false);
		app = (DemoApplication) getActivity().getApplicationContext();
		ButterKnife.inject(this,view);
		executorService = Executors.newFixedThreadPool(4);
		lv_listview.setPullLoadEnable(true);
		lv_listview.setPullRefreshEnable(true);
		lv_listview.setXListViewListener(this);
		lv_listview.setAutoLoadEnable(false);
		userId = app.getLoginUserId();
		initDatas();
		setuplisteners();
		return view;
	}

	@Override
	public void onDestroyView() {
		executorService.shutdownNow();
		super.onDestroyView();
	}
	
	private void setuplisteners(){
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pageIndex = 1;
				initDatas();	
			}
		});
	}
	
	private void initDatas(){
		// Type 2 is set whenever a fetch starts; setupListView later sets 4, and 3 is used when
		// nothing is listed.
		mEmptyLayout.setErrorType(2); 
		executorService.submit(new GetHomeListThread(pageIndex));
	}
	
	/**
	 * Created with no looper argument, so it delivers on the thread that constructs the fragment;
	 * the worker threads reach the list state only through it.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply can arrive after the fragment is detached, when getString would throw
			// IllegalStateException.
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
			case 1:
				if (msg.arg1 != pageIndex) {
					// A refresh or load-more has asked again since; this page is no longer wanted.
					break;
				}
				commentList = (BBSCommentEntityList) msg.obj;
				if(commentList != null){
					String status = commentList.getStatus();
					// "0" is tested first, so any status containing a 0 digit takes this branch;
					// "-1" has none and falls to the next test.
					if(status.contains("0")){
						setupListView();
						break;
					}
					else if(status.contains("-1")){
						setupListView();
						Toast.makeText(app, getString(R.string.login_error_again_connect), 480).show();
						break;
					}
				}				
				// No reply, or a status neither branch knows: handled as a failure below.
			default:
				// Stop the pull indicators; with nothing listed, show the layout that retries.
				onLoad();
				if (lists.size()==0){
					mEmptyLayout.setErrorType(3);
				}
				Toast.makeText(app, getString(R.string.login_error_again_connect), 480).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Uses the commentList just stored by the handler: page 1 replaces lists and builds a new
	 * adapter, later pages append to the same list.
	 */
	private void setupListView(){
		mEmptyLayout.setErrorType(4); 
		if (pageIndex==1){
			lists.clear();
			lists.addAll(commentList.getReplylist());
			if (lists.size()==0){
				mEmptyLayout.setErrorType(3); 
			}
			lv_listview.setPullLoadEnable(true);
			adapter = new BBSCommentAdapter(getActivity(), lists,this);
			lv_listview.setAdapter(adapter);
			onLoad();
		}
		else{
			// An empty later page keeps pageIndex unchanged, so the next load-more asks for the
			// same page again.
			if (commentList.getReplylist().size()==0){
				lv_listview.setPullLoadNothing();
				return;
			}
			else{
				lists.addAll(commentList.getReplylist());
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}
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
		// Two quick load-mores both ask for the current page; once the first reply advances
		// pageIndex, the second reply's arg1 no longer matches and it is dropped.
		executorService.submit(new GetHomeListThread(pageIndex));
	}
	class GetHomeListThread implements Runnable{
		int pageIndex;
		GetHomeListThread(int pageIndex){
			this.pageIndex = pageIndex;
		}

		@Override
		public void run() {
			Message msg = new Message();
			msg.arg1 = pageIndex;
			try { 
				// The result and the page it is for go to the handler in the message itself.
				msg.obj = ApiClient.getBBSMyCommentList(app, pageIndex,pageSize, app.getLoginUserId());
				msg.what = 1;		
			} catch (Exception e) {
				msg.what = 0;
			}
			myHandler.sendMessage(msg);
		}
	}
	@Override
	public void onClickHuifuitem(int position, int type) {
		Bundle b=new Bundle();
		b.putSerializable("bbs_comment",lists.get(position));
		FragmentTransaction ft=getFragmentManager().beginTransaction();
		System.out.println("-------------------------12345-------"+fragment);
		// Only the first open gets the slide animation; every call still builds a new
		// EditPostFragment.
		if(fragment==null){
			fragment=new EditPostFragment();	
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		}else{
			fragment=new EditPostFragment();
		}
		fragment.setArguments(b);
		ft.replace(R.id.layout_include_comment, fragment).commitAllowingStateLoss();
	}

	
}
