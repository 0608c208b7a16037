/*
 * Shows one commodity passed in through the launching Intent, then loads its details and its
 * comments in the background. onCreate binds the views, fills the header from the passed item and
 * submits a details request to a four-thread pool. The worker stores the result in the shared
 * field commonity_Details and posts a message to myHandler on the main thread. On status "0" the
 * handler fills in the images, the merchant and the HTML body, then submits the comment request.
 * Its reply is parsed on the main thread into the comment list. Tapping the loading layout calls
 * initDatas again to retry, and onDestroy shuts the pool down.
 */
package com.liu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.CommentBean;
import com.liu.JavaBean.CommonityItem;
import com.liu.JavaBean.CommonityItemDetails;
import com.liu.JavaBean.ImgObject;
import com.liu.JavaBean.User;
import com.liu.adapter.CommentAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.UIHelper;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.CustomListView;
import com.liu.utils.Dp2PxUtil;
import com.liu.utils.NetWorkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

@SuppressLint("ShowToast")
public class CommodityDetailsActivity extends BaseActivity {
	@InjectView(R.id.tv_commodity_hasBuy_count)
	TextView tv_commodity_hasBuy_count;
	@InjectView(R.id.commenity_more)
	Button commenity_more;
	@InjectView(R.id.lin_commonity_details)
	LinearLayout lin_commonity_details;
	@InjectView(R.id.tv_commodity_price)
	TextView tv_commodity_price;
	@InjectView(R.id.tv_commodity_info)
	TextView tv_commodity_info;
	@InjectView(R.id.lv_listview)
	CustomListView lv_listview;
	@InjectView(R.id.tv_commodity_merchant)
	TextView tv_commodity_merchant;// 商户
	@InjectView(R.id.tv_original1_price)
	TextView tv_original_price;// 原价
	@InjectView(R.id.iv_commodity_icon)
	ImageView iv_commodity_icon;
	@InjectView(R.id.commenity_comment)
	Button commenity_comment;
	@InjectView(R.id.lin_comment_img)
	LinearLayout lin_comment_img;
	@InjectView(R.id.loading_layout)
	ViewLoadingLayout mEmptyLayout;
	@InjectView(R.id.tv_commodity_name)
	TextView tv_commodity_name;
	CommentAdapter adapter;// 评论
	CommonityItem commonity;// 商品
	/**
	 * Written by a pool thread in GetHomeListThread and read only on the main thread after the
	 * handler message arrives, so its value is set before it is used.
	 */
	CommonityItemDetails commonity_Details;// 详情
	/**
	 * When "0", the service-area line in the header is hidden. Any other value, including null,
	 * shows it.
	 */
	String resource;
	WebView wv_commonity_details;
	private DemoApplication app;
	private ExecutorService executorService;// 线程池
	/**
	 * Collects every image URL from the details, not just the three shown as thumbnails, so the
	 * image viewer can page through all of them.
	 */
	List<String> urls =new ArrayList<String>(); 
	/**
	 * 线程Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		// what 1 means the details request ended (no reply or a status other than "0" offers a retry
		// with the toast), 2 means the comment JSON arrived, and anything else, including 0 from a
		// caught exception, shows the retry toast. The comment request is only started after the
		// details report status "0", so comments never load on their own.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// A null result or any status other than "0" counts as a failed load.
				if (commonity_Details != null && "0".equals(commonity_Details.getStatus())) {
					setupDetailsView();
					// The check avoids submitting to a pool that onDestroy has already shut down,
					// which would be rejected.
					if (!executorService.isShutdown())
						executorService.submit(new GetHomeListThread(1));
				} else {
					// State 3 of the loading layout; tapping the layout then retries through
					// initDatas.
					mEmptyLayout.setErrorType(3);
					Toast.makeText(app, getString(R.string.login_error_again_connect),
							480).show();
				}
			} else if (msg.what == 2) {
				JSONObject json=JSON.parseObject(msg.obj.toString());
				if(json!=null){
					// Comments are set only for status "0". Any other status leaves the list unset
					// and shows nothing.
					if(json.getString("status").equals("0")){
						List<CommentBean> commentList= JSON.parseArray(json.getString("appraisallist"), CommentBean.class);
						commonity_Details.setCommentlist(commentList);
						setupCommentView();
					}
				}
			}else{
				Toast.makeText(app, getString(R.string.login_error_again_connect),
						480).show();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commoity_details);
		ButterKnife.inject(this);
		app=DemoApplication.getInstance();
		// A fixed pool of four threads runs the network requests so that they stay off the main
		// thread.
		executorService = Executors.newFixedThreadPool(4);// 线程池
		showHomeBtn();
		showBackBtn();
		showTitle("商品详情");
		Intent intent=getIntent();
		resource=intent.getStringExtra("resource");
		// The item arrives as a Serializable extra under the key "weibo". setupView, initDatas and
		// the click handlers all read its fields.
		commonity=(CommonityItem) intent.getExtras().getSerializable("weibo");
		setupView();
		initDatas();
		setupListener();
	}

	@Override
	protected void onDestroy() {
		// shutdownNow interrupts running requests and drops queued ones. A worker that still
		// finishes posts to myHandler, which then skips the follow-up submit because of its
		// isShutdown check.
		executorService.shutdownNow();
		super.onDestroy();
	}

	/**
	 * 设置数据
	 * 
	 */
	private void initDatas() {
		// State 2 is the loading state. Flag 0 makes the worker fetch the details.
		mEmptyLayout.setErrorType(2);//正在加载
		executorService.submit(new GetHomeListThread(0));
	}
	
	/**
	 * 设置监听器
	 * 
	 **/
	private void setupListener() {
		iv_commodity_icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UIHelper.showDetailsImageLook(CommodityDetailsActivity.this, urls);
			}
		});
		
		commenity_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(app,CommentMoreActivity.class);
				i.putExtra("objid", commonity.getId());
				// Opens the full comment list for this commodity, passing its id and the type "3".
				i.putExtra("type", "3");
				startActivity(i);
			}
		});
		
		commenity_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				User user = app.getLoginUser();
				Intent intent = new Intent();
				// With no logged-in user, the login screen opens instead and gets the name of the
				// comment screen to go to afterwards. flag and commenityId are added in both
				// cases.
				if (user == null) {
					intent.setClass(app, LoginActivity.class);
					intent.putExtra("whichActivity",
							"com.liu.activity.CommentActivity");
				} else {
					intent.setClass(app, CommentActivity.class);
				}
				intent.putExtra("flag", "1");
				intent.putExtra("commenityId", commonity.getId());
				startActivity(intent);
			}
		});
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initDatas();
			}
		});
	}

	/**
	 * 信息详情(不包括评论)
	 */
	private void setupDetailsView() {
		// Moves the loading layout to state 4 once details have arrived.
		mEmptyLayout.setErrorType(4);
		List<ImgObject> list_imgObjects = new ArrayList<ImgObject>();
		if (commonity_Details.getImglist() != null) {
			lin_comment_img.removeAllViews();
			for(int i=0;i<commonity_Details.getImglist().size();i++){
				urls.add(commonity_Details.getImglist().get(i).getImgurl());
			}
			// At most three thumbnails are shown. For example, 5 images give 5 URLs but only the
			// first 3 thumbnails, and 2 images give 2 of each.
			if(commonity_Details.getImglist().size()>=3){
				list_imgObjects=commonity_Details.getImglist().subList(0, 3);
			}else{
				list_imgObjects=commonity_Details.getImglist();
			}
		}
			// A name holding "-" shows only the part after the first dash. For example,
			// "Area-Shop" shows "Shop".
			if(String.valueOf(commonity_Details.getFacilityName()).contains("-")){
				tv_commodity_merchant.setText(commonity_Details.getFacilityName().split("-")[1]);
			}else{
				tv_commodity_merchant.setText(commonity_Details.getFacilityName());
				
			}
			for (int i = 0; i < list_imgObjects.size(); i++) {
				// 加入缩略图
				System.out.println("-------2-----"+list_imgObjects.get(i).getImgurl());
				final ImageView imgUrlItem = new ImageView(app);
				imgUrlItem
						.setLayoutParams(new ViewGroup.LayoutParams(
								Dp2PxUtil.dip2px(app, 35),
								Dp2PxUtil.dip2px(app, 35)));
				ImageLoader.getInstance().displayImage(list_imgObjects.get(i).getImgurl(),imgUrlItem);
				imgUrlItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The 35dp size set just above is copied into LinearLayout params so that the
				// margins apply inside lin_comment_img.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgUrlItem.getLayoutParams());
				lp.setMargins(0, 5, 5, 5);
				imgUrlItem.setLayoutParams(lp);
				imgUrlItem.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						UIHelper.showDetailsImageLook(CommodityDetailsActivity.this, urls);
					}
				});
				lin_comment_img.addView(imgUrlItem);

			}
			final String content=commonity_Details.getContent().toString();
			wv_commonity_details = new WebView(this);
			lin_commonity_details=(LinearLayout)findViewById(R.id.lin_commonity_details);
			wv_commonity_details.getSettings().setDefaultTextEncodingName("UTF-8");
			// The details body is HTML text rendered in a new WebView, which is added to the
			// details container.
			wv_commonity_details.loadData(content, "text/html; charset=UTF-8", null);
			lin_commonity_details.addView(wv_commonity_details);
	}

	/**
	 * 商品评论
	 * 
	 **/
	private void setupCommentView() {
		// An empty list shows a "no comments yet" message instead of an adapter.
		if (commonity_Details.getCommentlist().size() != 0) {
			adapter = new CommentAdapter(this, commonity_Details.getCommentlist());
			lv_listview.setAdapter(adapter);
		} else {
			showNothing("暂未有任何评论");
		}
	}

	/**
	 * 设置头部
	 * 
	 */
	private void setupView() {
		tv_commodity_name.setText(commonity.getName());
		if("0".equals(resource)){
			tv_commodity_info.setVisibility(View.GONE);
		}else{
			tv_commodity_info.setVisibility(View.VISIBLE);
			tv_commodity_info.setText(commonity.getServiceareaname());
		}
		tv_original_price.setText("原价:￥"+commonity.getPrice());
		tv_commodity_price.setText("售价:￥"+commonity.getRebatePrice());
		// Strikes through the original price so that it reads as the price before the discount.
		tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// A null buy count shows as 0. For example, a count of 12 gives "已购:12人".
		tv_commodity_hasBuy_count.setText(new StringBuilder("已购:")
				.append(commonity.getBuynumber()==null? "0":commonity.getBuynumber()).append("人").toString());
		ImageLoader.getInstance().displayImage(commonity.getImgurl(), iv_commodity_icon);
	}

	class GetHomeListThread implements Runnable {
		/**
		 * 0 fetches the details and 1 fetches the comments. Any other value sends an empty message
		 * with what 0, which shows the retry toast.
		 */
		int flag;

		GetHomeListThread(int flag) {
			this.flag = flag;
		}

		@Override
		public void run() {
			Message msg = new Message();
			try {
				if (flag == 0) {
					commonity_Details = ApiClient.getcommonityDetails(app,commonity.getId());
					msg.what = 1;
				}
				if(flag==1){
					// The comment request URL is built from "comment", the commodity id and the
					// fixed values "3", "1" and "3". The raw reply is passed as msg.obj for the
					// handler to parse.
					String result=NetWorkUtil.restDoGet(String.format("http://www.shop-server.example:8080/serc/api/%1$s/%2$s/%3$s/%4$s/%5$s", "comment", commonity.getId(),"3","1","3"));
					msg.obj=result;
					msg.what = 2;
				}
			} catch (Exception e) {
				// Any exception from either request becomes what 0, which the handler reports with
				// the retry toast.
				msg.what = 0;
			}
			// Always posts exactly one message per run, so the main thread hears about every
			// request, whether it succeeded or failed.
			myHandler.sendMessage(msg);
		}
	}
}
