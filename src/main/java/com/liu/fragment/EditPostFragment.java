/*
 * A reply box for a forum post: the user types text, may pick photos, and submits. onCreateView
 * injects the views, reads the post ("bbs") and comment ("bbs_comment") from the arguments,
 * creates a four-thread pool and wires the two click listeners. Picked photos come back through
 * onActivityResult, which rebuilds the thumbnail row and pathList. Submitting checks the text,
 * then runs GetHomeListThread on the pool, which uploads the form and pathList through ApiClient
 * and hands the outcome to myHandler on the main thread. The handler shows a toast and closes the
 * progress dialog that was opened at submit time.
 */
package com.liu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.liu.JavaBean.BBSCommentEntity;
import com.liu.JavaBean.BBSEntity;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.customviews.CustomListView;
import com.liu.utils.Dp2PxUtil;
import com.liu.utils.ImageUtils;
import com.liu.utils.PhoneUtils;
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
 * 评论框fragment
 */
public class EditPostFragment extends Fragment {

	/**
	 * Set in onCreateView. Used as the toast context and, on the worker thread, as the source of
	 * the login user.
	 */
	private DemoApplication app;
	@InjectView(R.id.ib_post_img)
	TextView ib_post_img;
	
	@InjectView(R.id.lin_img_pics)
	LinearLayout lin_img_pics;

	@InjectView(R.id.et_post_text)
	EditText et_post_text;

	// 未使用
	@InjectView(R.id.lin_edit_huifu)
	LinearLayout lin_edit_huifu;

	@InjectView(R.id.ib_post_btn)
	ImageView ib_post_btn;
	
	CustomListView lv_listview;
	
	//图片的路径
	private List<String> pathList = new ArrayList<String>();
	
	int reply_postion = 0;
	
	/**
	 * Replaced by the "bbs" argument in onCreateView, so it is null when that argument is absent.
	 * The worker then falls back to commentEnitity.
	 */
	BBSEntity details =new BBSEntity();
	
	BBSCommentEntity commentEnitity = new BBSCommentEntity();

	/**
	 * Opened on each valid submit and dismissed by myHandler. Every message path dereferences it.
	 */
	private ProgressDialog dialog_proDialog;

	//线程定义
	private ExecutorService executorService;
	// 用来刷新评论的handle
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply can arrive after the fragment is detached. getString would then throw
			// IllegalStateException, so the message is dropped.
			if (!isAdded()) {
				return;
			}

			// Only code 3 carries a server reply. Any other code, whether the call failed or
			// returned null, shows the reconnect toast and closes the progress dialog.
			if (msg.what == 3) {// 刷新评论
				final String json = (String) msg.obj;

				System.out.println("---------json---------"+ json);
				
				// The reply must be a JSON object with a "status" field. Only the string "0"
				// counts as success; a missing status or any other value shows the failure toast.
				String status = JSON.parseObject((String) msg.obj).getString("status");
				
				System.out.println("---------json---------"+ status);
				
				// 更新跟帖
				if("0".equals(status)){
					Toast.makeText(app, getString(R.string.bbs_success), 480).show();
					dialog_proDialog.dismiss();
				}else{
					Toast.makeText(app, getString(R.string.bbs_fail), 480).show();
					dialog_proDialog.dismiss();
				}
				
			} else {
				Toast.makeText(app,getString(R.string.login_error_again_connect), 480).show();
				dialog_proDialog.dismiss();
			}

			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		View view = inflater.inflate(R.layout.view_edit_post, container, false);
		app = DemoApplication.getInstance();
		ButterKnife.inject(this, view);
		
		// The fragment must be created with an arguments Bundle; a null Bundle throws a
		// NullPointerException on the next line.
		Bundle b = getArguments();
		details = (BBSEntity) b.getSerializable("bbs");
		commentEnitity = (BBSCommentEntity) b.getSerializable("bbs_comment");
		//初始化线程池
		executorService = Executors.newFixedThreadPool(4);
		
		System.out.println("---------------------1----------------------");

		// Must run after inject, because the listeners are attached to the injected fields.
		setupListener();

		return view;
	}

	@Override
	public void onDestroyView() {
		// shutdown, not shutdownNow: a reply already being sent still goes out.
		executorService.shutdown();
		super.onDestroyView();
	}

	private void setupListener() {

		// 添加照片
		this.ib_post_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(app, PhotoSelectorActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// Request code 0 is the only code onActivityResult handles.
				startActivityForResult(intent, 0);

			}
		});
		// 评论回复
		this.ib_post_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is not trimmed, so a reply of only spaces passes the empty check.
				String content = et_post_text.getText().toString();

				if ("".equals(content)) {
					Toast.makeText(getActivity(), "回复内容不能为空!", Toast.LENGTH_SHORT).show();
				} else {
					
					// length() counts UTF-16 units. For example, 250 is accepted and 251 shows
					// this toast.
					if (content.length() > 250) {
						Toast.makeText(getActivity(), "回复内容不能超过250个字!", Toast.LENGTH_SHORT).show();
					} else {
						// The dialog is assigned after the task is submitted. myHandler runs on
						// the main thread only after this click handler returns, so
						// dialog_proDialog is already set when the reply arrives.
						executorService.submit(new GetHomeListThread(2));  
						// The dialog is cancelable. Cancelling it hides it but does not stop the
						// upload.
						dialog_proDialog = ProgressDialog.show(getActivity(),null, "正在提交评论...", true, true);
					}
				}

			}
		});

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		

		if (requestCode == 0) {

			if (resultCode == Activity.RESULT_OK
					&& data != null && data.getExtras() != null) {

				@SuppressWarnings("unchecked")
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");	
				
				// An empty or missing selection keeps the earlier thumbnails and paths.
				if (photos != null && !photos.isEmpty()) {
					
					// The new picks replace both the preview row and the paths to upload.
					lin_img_pics.removeAllViews();
					pathList.clear();
					
					// Each pick adds an 80dp square, centre-cropped preview and records its
					// original path. The list index matches the preview's position in the row.
					for (int i = 0; i < photos.size(); i++) {
						
						ImageView imageView = new ImageView(getActivity());
						imageView.setLayoutParams(new ViewGroup.LayoutParams(Dp2PxUtil.dip2px(getActivity(),80), Dp2PxUtil.dip2px(getActivity(),80)));
						
						Bitmap bitmap = ImageUtils.getBitmap(app, photos.get(i).getOriginalPath());
						
						imageView.setImageBitmap(bitmap);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); 
						// Copies the plain ViewGroup params into LinearLayout params so the 5px
						// margins can be set.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageView.getLayoutParams());
						lp.setMargins(5, 5, 5, 5);
						imageView.setLayoutParams(lp);
						lin_img_pics.addView(imageView);

						pathList.add(photos.get(i).getOriginalPath());
					}
				}
				// Runs for any OK result, even when nothing was picked, so focus and the keyboard
				// return to the text field.
				et_post_text.requestFocus();
				et_post_text.setFocusable(true);
				
				PhoneUtils.showSoftKeyboard(getActivity(),et_post_text);
				lin_img_pics.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/**
	 * 提交评论
	 * 
	 */
	class GetHomeListThread implements Runnable {

		int flag;

		GetHomeListThread(int flag) {
			this.flag = flag;
		}

		@Override
		public void run() {
			// The Message is built here and sent on every path, including after an exception, so
			// the dialog is always dismissed.
			Message msg = new Message();
			String json = null;
			try {
				
				System.out.println("---------------------2----------------------");
				
				Map<String, String> params = new HashMap<String, String>();
				
				// The post answered and its node come from details when it exists; otherwise
				// commentEnitity must be non-null. The reply's poster is the current user.
				if(details != null){
					params.put("pid", details.getPid());
					params.put("nodeid", details.getNid());
				}else{
					params.put("pid", commentEnitity.getPid());
					params.put("nodeid", commentEnitity.getNid());
				}
				// poster becomes an empty string when there is no login user. posterid is passed
				// as returned.
				params.put("posterid", app.getLoginUserId());
				params.put("poster", app.getLoginUser()==null?"":app.getLoginUser().getNickname());
				
				// The text is read when the task runs on the worker thread, not when the button
				// was pressed.
				params.put("message", et_post_text.getText().toString());
				
				// pathList is passed as is; it holds the photos from the latest selection.
				json = ApiClient.submitComment(app, pathList, params);
				
				msg.obj = json;
				
				System.out.println("---------json---------"+ json);
				
				// Result code 3 carries the JSON body. Code 0 means a null result or an exception,
				// and the handler shows the reconnect toast for it.
				msg.what = 3;
				if (json == null) {
					msg.what = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 0;
			}
			myHandler.sendMessage(msg);
		}
	}	

	@Override
	public void onResume() {
		// The Handler is created on the main thread, so after 2 ms the runnable closes the input
		// method and gives focus back to the text field.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {			
				PhoneUtils.closeInputMethod2(getActivity());
				et_post_text.setFocusable(true);
				et_post_text.setFocusableInTouchMode(true);
				et_post_text.requestFocus();
			}
		},2);
		super.onResume();
	}
}
