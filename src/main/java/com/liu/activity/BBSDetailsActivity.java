/*
 * Shows one forum post with its paged reply list and lets the user reply to, or report, the post
 * or any reply. onCreate reads the serialized BBSEntity and nodeId from the intent extras, builds
 * the header view inside an XScrollView, and submits a GetHomeListThread to a four-thread pool.
 * Worker results come back through myHandler, which parses the post JSON and then replaces or
 * appends a page of replies. The chosen reply target is kept in reply_postion and huifu_type;
 * PingLunThread reads both off the UI thread when the send button is pressed, and
 * jubao_pinglunHandler shows the outcome and in most branches finishes the screen. Photos picked
 * in PhotoSelectorActivity fill pathList, which is uploaded with a reply.
 */
package com.liu.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.liu.JavaBean.BBSCommentEntity;
import com.liu.JavaBean.BBSCommentEntityList;
import com.liu.JavaBean.BBSEntity;
import com.liu.adapter.BBSCommentAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.UIHelper;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.CustomListView;
import com.liu.customviews.RoundImageViewCircle;
import com.liu.customviews.XScrollView;
import com.liu.utils.CommonUtils;
import com.liu.utils.Dp2PxUtil;
import com.liu.utils.ImageUtils;
import com.liu.utils.PhoneUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

/**
 * Receives the scroll view's refresh and load-more callbacks, and the adapter's callback when a
 * reply item's reply or report action is clicked.
 */
public class BBSDetailsActivity extends BaseActivity implements
		XScrollView.IXScrollViewListener ,BBSCommentAdapter.onClickHuifuItem{
	@InjectView(R.id.et_post_text) EditText et_post_text;
	@InjectView(R.id.ib_post_btn) ImageView ib_post_btn;
	@InjectView(R.id.lin_img_pics) LinearLayout lin_img_pics;
	@InjectView(R.id.ib_post_img) TextView ib_post_img;
	@InjectView(R.id.lin_edit_huifu) LinearLayout	lin_edit_huifu;
	XScrollView mScrollView ;
	RoundImageViewCircle iv_bbs_home_headicon;
	TextView tv_bbs_home_nick,tv_bbs_home_timestamp;
	TextView tv_bbs_comment_title,tv_bbs_comment_info;//标题和内容
	TextView tv_bbs_count_eye_details,tv_bbs_count_comment;//浏览数和评论数
	LinearLayout lin_comment_img;//贴子图片
	RelativeLayout rel_bbs_jubao_item;//举报选项
	ViewLoadingLayout mEmptyLayout;
	CustomListView lv_listview;
	BBSCommentAdapter adapter ;
	/**
	 * Starts as the entity from the intent and is replaced by the server's copy after each
	 * successful full load. tid is read from the intent copy only once, so every later load asks
	 * for the same post.
	 */
	BBSEntity details = new BBSEntity();
	List<BBSCommentEntity> lists = new ArrayList<BBSCommentEntity>();
	BBSCommentEntityList commentList = new BBSCommentEntityList();
	private DemoApplication app;
	private ExecutorService executorService;
	private ProgressDialog dialog_proDialog;//圈圈
	private List<String> pathList = new ArrayList<String>();
	/**
	 * A reply_postion of -1 targets the post itself. Any other value is an index into lists, and
	 * it must still be valid when PingLunThread reads it.
	 */
	int reply_postion = -1,huifu_type = 0;//回复条目位置和类型（0回复，1举报）
	String nodeId = "",tid = "";
	/**
	 * This is the next 1-based page to request. Refresh resets it to 1, and setupListView
	 * increments it after a page is shown.
	 */
	int pageIndex = 1;
	int pageSize = 8;
	TextView tiezi_titile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_details);
		ButterKnife.inject(this);
		app = DemoApplication.getInstance();
		executorService = Executors.newFixedThreadPool(4);
		showBackBtn();
		showTitle("帖子详情");
		tiezi_titile=(TextView)findViewById(R.id.tiezi_titile);
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// The extras must be present and must carry bbs_details. Otherwise details is null and the
		// following getTid call throws.
		details = (BBSEntity) b.getSerializable("bbs_details");
		tid = details.getTid();
		nodeId = b.getString("nodeId");
		// 初始化控件
		initView();
		// 初始化数据
		initDatas();
		// 初始化事件
		setupListener();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		executorService.shutdownNow();
	}
	/**
	 * 初始化数据
	 */
	private void initDatas() {
		mEmptyLayout.setErrorType(2);
		// Flag 1 fetches the post and the first page of replies together.
		executorService.submit(new GetHomeListThread(1));
	}
	/**
	 * 初始化事件
	 */
	private void setupListener() {
		ib_post_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.launchActivityForResult(BBSDetailsActivity.this,PhotoSelectorActivity.class, 0);
			}
		});
		ib_post_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_post_text.getText().toString();
				// Only the exact empty string is rejected. Length counts UTF-16 chars, so 250
				// characters pass and 251 are refused.
				if("".equals(content)) {
					Toast.makeText(app, "回复内容不能为空!", Toast.LENGTH_SHORT).show();
				}else if(content.length() > 250){
					Toast.makeText(app, "回复内容不能超过250个字!", Toast.LENGTH_SHORT).show();
				}else {
					executorService.submit(new PingLunThread());
					// The dialog is created after submit, so the worker thread and the dialog run
					// at the same time; the handler dismisses this same field on every result.
					dialog_proDialog = ProgressDialog.show(BBSDetailsActivity.this, null, "正在提交评论...", true, true);
				}
			}
		});
		
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry from the error layout resets to page 1 and uses flag 1, so it reloads the
				// post header too, which a failed first load left empty.
				pageIndex = 1;
				mEmptyLayout.setErrorType(2);
				executorService.submit(new GetHomeListThread(1));
			}
		});
		
		// Reports the post itself: reply_postion -1 with huifu_type 1 makes PingLunThread call
		// jubaoBBS with the post's pid and posterid.
		rel_bbs_jubao_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_post_text.requestFocus();
				et_post_text.setFocusable(true);
				PhoneUtils.showSoftKeyboard(app, et_post_text);
				et_post_text.setHint("举报："+details.getPoster());
				reply_postion = -1;
				huifu_type = 1;
			}
		});
	}
	//停止下拉刷新或者加载更多
	private void onLoad() {
		mScrollView.stopRefresh();
		mScrollView.stopLoadMore();
	}
	
	/**
	 * Page 1 replaces lists and binds a new adapter, and an empty first page also disables
	 * load-more. Later pages are appended and the existing adapter is notified. An empty later
	 * page returns before pageIndex++, so the next load-more asks for the same page again. For
	 * example, after page 1 pageIndex is 2; if page 2 comes back empty, it stays 2.
	 */
	private void setupListView() {
		mEmptyLayout.setErrorType(4);
		mScrollView.setPullLoadEnable(true);
		if (pageIndex == 1) {
			lists.clear();
			lists.addAll(commentList.getReplylist());
			if (lists.size() == 0) {
				mEmptyLayout.setErrorType(3);
				mScrollView.setPullLoadEnable(false);
			}
			adapter = new BBSCommentAdapter(this, lists,this);
			lv_listview.setAdapter(adapter);
			onLoad();
		} else {
			if (commentList.getReplylist().size() == 0) {
				mScrollView.setPullLoadNothing();
				return;
			}
			lists.addAll(commentList.getReplylist());
			adapter.notifyDataSetChanged();
			onLoad();
		}
		pageIndex++;
	}
	 /**
	  * Any exception is printed and swallowed, leaving the widgets after the failing step
	  * unchanged.
	  */
	 private void setupBBSView(){
		 try{ 	
		   tiezi_titile.setText(details.getTitle());  
		 	ImageLoader.getInstance().displayImage(details.getPosterImgUrl(), iv_bbs_home_headicon);
		 	tv_bbs_home_nick.setText(details.getPoster());
		 	tv_bbs_home_timestamp.setText(details.getPostTime());
		 	tv_bbs_comment_title.setText(details.getTitle());
		 	System.out.println("-->-->-->"+details.getContent());
		 	tv_bbs_comment_info.setText(details.getContent());
		 	tv_bbs_count_eye_details.setText(details.getViews()+"");
		 	tv_bbs_count_comment.setText(details.getReplies()+"");
		 	if(details.getImglist() != null){
		 		// Clearing first keeps a refresh from stacking a second set of thumbnails.
		 		lin_comment_img.removeAllViews(); 
			 	// The URLs are collected before the thumbnails are built so that a click on any
			 	// thumbnail opens the whole list.
			 	List<String> urls = new ArrayList<String>();
			 	for (int i = 0; i < details.getImglist().size(); i++) {
					urls.add(details.getImglist().get(i).getImgurl());
				}
			 	for (int i = 0; i < details.getImglist().size(); i++) {
				 	ImageView imageView = new ImageView(app);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(Dp2PxUtil.dip2px(app, 85), Dp2PxUtil.dip2px(app, 85)));
					ImageLoader.getInstance().displayImage(details.getImglist().get(i).getImgurl(), imageView); 
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// The 85dp size is copied into LinearLayout params so that the 5-pixel margins
					// apply inside lin_comment_img.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageView.getLayoutParams());  
					lp.setMargins(5,5, 5, 5);   
					imageView.setLayoutParams(lp);   
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							UIHelper.showDetailsImageLook(BBSDetailsActivity.this, urls);
						}
					});
					lin_comment_img.addView(imageView);
				}
		 	} }catch(Exception e){
		 		e.printStackTrace();
		 	}
	 }
	/**
	 * 初始化view
	 */
	private void initView() {
		mScrollView = (XScrollView) findViewById(R.id.scroll_view);
		mScrollView.setPullRefreshEnable(true);
		mScrollView.setPullLoadEnable(true);
		mScrollView.setAutoLoadEnable(false);
		mScrollView.setIXScrollViewListener(this);
		
		// The post header and the reply list are inflated as one view and handed to the scroll
		// view, which handles pull-to-refresh for both.
		View view_bbs = LayoutInflater.from(this).inflate(
				R.layout.view_bbs_details, null);
		
		iv_bbs_home_headicon = (RoundImageViewCircle)view_bbs.findViewById(R.id.iv_bbs_home_headicon);
		tv_bbs_home_nick = (TextView)view_bbs.findViewById(R.id.tv_bbs_home_nick);
		tv_bbs_home_timestamp = (TextView)view_bbs.findViewById(R.id.tv_bbs_home_timestamp);
		tv_bbs_comment_title = (TextView)view_bbs.findViewById(R.id.tv_bbs_comment_title);
		tv_bbs_comment_info = (TextView)view_bbs.findViewById(R.id.tv_bbs_comment_info);
		tv_bbs_count_eye_details = (TextView)view_bbs.findViewById(R.id.tv_bbs_count_eye_details);
		tv_bbs_count_comment = (TextView)view_bbs.findViewById(R.id.tv_bbs_count_comment);
		
		lin_comment_img =(LinearLayout)view_bbs.findViewById(R.id.lin_comment_img);
		rel_bbs_jubao_item = (RelativeLayout)view_bbs.findViewById(R.id.rel_bbs_jubao_item);
		
		mEmptyLayout = (ViewLoadingLayout) view_bbs.findViewById(R.id.loading_layout);
		lv_listview = (CustomListView)view_bbs.findViewById(R.id.lv_listview);
		// 适配器数据
		adapter = new BBSCommentAdapter(BBSDetailsActivity.this, lists,this);
		UIHelper.setListViewHeightBasedOnChildren(lv_listview);
		lv_listview.setAdapter(adapter);
		mScrollView.setView(view_bbs);
	}
	@Override
	public void onRefresh() {
		// Refresh uses flag 1, so it reloads the post header along with page 1 of the replies.
		pageIndex = 1;
		executorService.submit(new GetHomeListThread(1));
	}
	@Override
	public void onLoadMore() {
		// Flag 0 fetches only replies, for whatever page pageIndex currently holds.
		executorService.submit(new GetHomeListThread(0));
	}
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  // Request code 0 matches the launch made from ib_post_img's click listener.
	  if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
		  Bundle bundle = data.getExtras();
	      @SuppressWarnings("unchecked")
		  List<PhotoModel> photos = (List<PhotoModel>) bundle.getSerializable("photos");// 过滤过选择的图片地址
		  if (photos != null && !photos.isEmpty()) {
			// A new selection replaces the earlier thumbnails and paths rather than adding to
			// them.
			lin_img_pics.removeAllViews();
			pathList.clear();
			for (int i = 0; i < photos.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(Dp2PxUtil.dip2px(this, 80),Dp2PxUtil.dip2px(this, 80)));
				imageView.setImageBitmap(ImageUtils.getBitmap(app, photos.get(i).getOriginalPath()));  
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageView.getLayoutParams());  
				lp.setMargins(5,5, 5, 5);   
				imageView.setLayoutParams(lp);   
				lin_img_pics.addView(imageView);
				pathList.add(photos.get(i).getOriginalPath());
			}
		  }
		  et_post_text.requestFocus();
		  et_post_text.setFocusable(true);
		  PhoneUtils.showSoftKeyboard(app, et_post_text);
		  // The picture row is made visible whenever result data arrived, even if it held no
		  // photos.
		  lin_img_pics.setVisibility(View.VISIBLE);
	  }
	 }
	  //获取帖子详情和评论列表
      class GetHomeListThread implements Runnable {
        /**
         * Flag 0 produces what 1, and flag 1 produces what 2. Any other flag leaves what at 0 and
         * obj null, which the handler treats as failure.
         */
        int flag;
		GetHomeListThread(int flag){
			this.flag = flag;
		}
		@Override
		public void run() {
			Message msg = new Message();
			// Each worker hands its own reply page to myHandler in msg.obj, with the page it asked
			// for in arg1, so an overlapping refresh and load-more do not mix their results.
			msg.arg1 = pageIndex;
			try {
				if (flag == 0) {
					msg.obj = ApiClient.getBBSDetailsCommentList(app, msg.arg1,pageSize, tid);
					msg.what = 1;
					if(msg.obj == null){
						msg.what = 0;
					}
				}else if(flag == 1) {
					String json = ApiClient.getBBSDetails(app, tid);
					msg.obj = ApiClient.getBBSDetailsCommentList(app, msg.arg1,pageSize, tid);
					// The post JSON travels in the data bundle because obj already carries the
					// reply page.
					msg.getData().putString("json", json);
					msg.what = 2;
					// If either request returns null, the whole load is reported as a failure.
					if(json == null || msg.obj == null){
						msg.what = 0;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 0;
			}
			myHandler.sendMessage(msg);
		}
	} 
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// commentList is overwritten before branching, so after a failure it holds null until
			// the next success.
			commentList = (BBSCommentEntityList) msg.obj;
			// The page being handled is restored before setupListView increments it. For example,
			// a load-more for page 3 sets pageIndex to 3, and a successful append leaves it at 4.
			pageIndex = msg.arg1;
			if (msg.what == 1) {
				// Replies are shown only for status "0". Any other status leaves the list and
				// pageIndex as they were.
				if (commentList != null && "0".equals(commentList.getStatus())) {
					setupListView();
				}
			}else if (msg.what == 2) {
				JSONObject jsonO = JSON.parseObject(msg.getData().getString("json"));
				if (jsonO.getString("status").equals("0")) {
				  	String result = jsonO.getString("result");
					// The result field is itself JSON; Gson builds a new BBSEntity from it, which
					// replaces the previous details.
					details = new Gson().fromJson(result,BBSEntity.class);
					setupBBSView();
					setupListView();
				}
			}else if (msg.what == 0) {
				// A failed load stops the pull indicators and shows the retry layout.
				onLoad();
				mEmptyLayout.setErrorType(3);
				Toast.makeText(app, getString(R.string.login_error_again_connect), 480).show();
			}   
			super.handleMessage(msg);
		};
	};
	@Override
	public void onClickHuifuitem(int position, int type) {
		if(type == 0){
			et_post_text.requestFocus();
			et_post_text.setFocusable(true);
			PhoneUtils.showSoftKeyboard(app, et_post_text);
			et_post_text.setHint("回复："+lists.get(position).getPoster());
			reply_postion = position;
			huifu_type = type;
		}else{
			et_post_text.requestFocus();
			et_post_text.setFocusable(true);
			PhoneUtils.showSoftKeyboard(app, et_post_text);
			et_post_text.setHint("举报："+lists.get(position).getPoster());
			reply_postion = position;
			huifu_type = type;
		}
	}
	//评论或者举报
    class PingLunThread implements Runnable {
		@Override
		public void run() {
			Message msg = new Message();
	    	// huifu_type, reply_postion and the text field are read on this worker thread at the
	    	// moment it runs, not when the button was pressed.
	    	if(huifu_type==0){
				//////////////////////////判断是否被禁言
				boolean muted = ApiClient.isBbsWriteForbidden(app, app.getLoginUserId());
				// A true result from isBbsWriteForbidden means the user is muted and no reply is sent.
				if(muted){
					msg.what = -2;
					jubao_pinglunHandler.sendMessage(msg);
					return;
				}else{
					Map<String, String> params = new HashMap<String, String>();
					// With -1 the reply goes to the post's pid; otherwise it goes to the selected
					// reply's pid.
					if(reply_postion==-1){
						params.put("pid", details.getPid());
					}else{
						params.put("pid", lists.get(reply_postion).getPid());
					}
					// 回复人是当前用户，与发帖相同
					params.put("posterid", app.getLoginUserId());
					params.put("poster", app.getLoginUser()==null?"":app.getLoginUser().getNickname());
					params.put("message", et_post_text.getText().toString());
					params.put("nodeid",details.getNid());
					System.out.println("-------评论参数----------------"+params);
					// pathList is empty unless photos were picked, in which case those files are
					// sent with the parameters.
					String json = ApiClient.submitComment(app, pathList, params);
					msg.obj = json;
					msg.what = 3;
					if(json == null){
						msg.what = 0;
					}
			 }}else{
					String json = null;
					if(reply_postion==-1){
						json = ApiClient.jubaoBBS(app, details.getPid(), et_post_text.getText().toString(),details.getPosterid());
					}else{
						json = ApiClient.jubaoBBS(app, lists.get(reply_postion).getPid(), et_post_text.getText().toString(),lists.get(reply_postion).getPosterid());
					}
					msg.obj = json;
					// Report results use what 1 and replies use what 3, which lets the handler
					// choose the matching toast strings.
					msg.what = 1;
					if(json == null){
						msg.what = 0;
					}
			 }
	     jubao_pinglunHandler.sendMessage(msg);
		}
	}
	/**
	 * Each result shows a toast. Success and server failure both close the screen; a null response
	 * only dismisses the dialog and keeps the screen open. The -2 branch dismisses the dialog and
	 * closes the screen.
	 */
	Handler jubao_pinglunHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				JSONObject jsonO = JSON.parseObject((String) msg.obj);
				// fastjson's getIntValue returns 0 when status is absent, so a response without a
				// status counts as success.
				int status = jsonO.getIntValue("status");
				if (status == 0) {
					Toast.makeText(app,getString(R.string.bbs_jubao_success), 480).show();
					dialog_proDialog.dismiss();
					finish();
				}else {
					Toast.makeText(app,getString(R.string.bbs_jubao_fail), 480).show();
					dialog_proDialog.dismiss();
					finish();
				}
			}else if(msg.what == 3) {
				JSONObject jsonO = JSON.parseObject((String) msg.obj);
				int status = jsonO.getIntValue("status");
				if (status == 0) {
					Toast.makeText(app,getString(R.string.bbs_success), 480).show();
					dialog_proDialog.dismiss();
					finish();
				}else {
					Toast.makeText(app,getString(R.string.bbs_fail), 480).show();
					dialog_proDialog.dismiss();
					finish();
				}
			}else if(msg.what == -2){
				Toast.makeText(app, "您是禁言用户", 480).show();
				dialog_proDialog.dismiss();
				finish();
			}else {
				dialog_proDialog.dismiss();
				Toast.makeText(app, getString(R.string.login_error_again_connect), 480).show();
			}
			// The keyboard is closed after every result, including failures that keep the screen
			// open.
			PhoneUtils.closeInputMethod(BBSDetailsActivity.this);
			super.handleMessage(msg);
		};
	};
}
