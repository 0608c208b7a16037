/*
 * Lets the user write a forum post for the board named by the "nodeId" extra. A background thread
 * loads the tag list, and its entries become selectable buttons in the grid, while a text watcher
 * keeps live length counters for the title and the body. Photos come from the multi-select picker
 * or the camera and are kept as file paths in pathList. On submit, the form is validated and a
 * post bean is built; a second thread checks whether the user is muted, then uploads the post and
 * the paths together. Each worker thread reports back through its own Handler, so results reach
 * the views on the main thread.
 */
package com.liu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.BBSTag;
import com.liu.JavaBean.BBSWriteBean;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.utils.Dp2PxUtil;
import com.liu.utils.ImageUtils;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 篇:BBS发帖页面
 * 
 */
public class BBSWriteActivity extends BaseActivity {

	/** GridView组件 */
	private GridView gv;
	/** 标题编辑框 */
	private EditText write_title;
	/** 内容编辑框 */
	private EditText write_message;
	/** 提交按钮 */
	private Button submitbtn;
	/** 标题数量显示 **/
	private TextView tv;

	/**
	 * Shows the body length as "n/140"; tv does the same for the title as "n/80".
	 */
	private TextView tvxs;
	/** 全局Application */
	private DemoApplication app;
	/** 按钮数组 */
	private Button[] btn = null;
	/** 标签集合 **/
	private List<BBSTag> entityList;
	/** 发帖对象 **/
	private BBSWriteBean bbsWriteBean;
	/** 标签id **/
	private String tagid = "";
	/**发帖所属板块**/
	private String nodeId;
	/** 按钮下标 */
	private int btnIndex = -1;

	/** 上传图片路径集合 */
	private List<String> pathList = new ArrayList<String>();
	
	/**
	 * Tapping this row launches the camera; lin_post_img opens the photo picker instead.
	 */
	private LinearLayout lin_post_photo;
	private LinearLayout lin_post_img;
	/**
	 * Camera folder on external storage where captures are saved under one fixed file name.
	 */
	private static final String PHOTO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
	/**
	 * Request code for the camera; the picker uses 0, and onActivityResult tells the two results
	 * apart by these codes.
	 */
	private final int PHOTO_REQUEST_TAKEPHOTO = 1;
	/** 缩略图容器 */
	private LinearLayout lin_img_pics;
	/** 完整图片路径 */
	private String imgPath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_write_bbs);

		app = DemoApplication.getInstance();
		
		tvxs = (TextView) findViewById(R.id.tvxs);
		gv = (GridView) findViewById(R.id.gridView1);
		write_title = (EditText) findViewById(R.id.write_title);
		write_message = (EditText) findViewById(R.id.write_message);
		submitbtn = (Button) findViewById(R.id.submit);
		tv = (TextView) findViewById(R.id.textView2);
		lin_post_photo = (LinearLayout) findViewById(R.id.lin_post_photo);
		lin_post_img = (LinearLayout) findViewById(R.id.lin_post_img);
		lin_img_pics = (LinearLayout) findViewById(R.id.lin_img_pics);
		// 为按钮设置监听
		submitbtn.setOnClickListener(btnSubmitOnclick);

		// 输入框变化监听
		write_title.addTextChangedListener(textWatcher);
		// Both fields share one watcher, so an edit in either field refreshes both counters.
		write_message.addTextChangedListener(textWatcher);

		// The caller must pass the board id as the "nodeId" extra; it is sent with the post as its
		// node id.
		nodeId = getIntent().getExtras().getString("nodeId");
		
		// 获取标签子线程
		tagListThread.start();
		
		setuplistener();
	}
	
	private void setuplistener(){
		// 监听选取图片操作
		lin_post_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(app, PhotoSelectorActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// Request code 0 marks a picker result in onActivityResult.
				startActivityForResult(intent, 0);
			}
		});

		// 监听拍照操作
		lin_post_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The path is stored before launch because onActivityResult reads the same imgPath
				// to show and upload the photo; each capture reuses this file name and overwrites
				// the previous one.
				imgPath = PHOTO_DIR + "capture_photo.png";
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to that file rather than
				// return it in the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(imgPath)));
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
			}
		});
	}

	/**
	 * 功能:提交评论
	 */
	public void submit() {
		// Checks run in the order tag, title, body, and only the first one that fails is reported.
		// Title and body count as empty when they hold only whitespace, but the bean still
		// receives the untrimmed text.
		if ("".equals(tagid)) {
			Toast.makeText(app, "请选择发帖类型", 480).show();
		} else if (write_title.getText().toString().trim().length() == 0) {
			Toast.makeText(app, "标题不能为空", 480).show();
		} else if (write_message.getText().toString().trim().length() == 0) {
			Toast.makeText(app, "内容不能为空", 480).show();
		} else {
			// A fresh bean is built on each valid submit; pid is left empty and tagid is the
			// single id chosen in the grid.
			bbsWriteBean = new BBSWriteBean();
			bbsWriteBean.setPid("");
			bbsWriteBean.setNodeid(nodeId);

			// 得到当前用户userid
			bbsWriteBean.setPosterid(app.getLoginUser().getId());
			//得到当前用户用户名
			bbsWriteBean.setPoster(app.getLoginUser().getNickname());
			bbsWriteBean.setTitle(write_title.getText().toString());
			bbsWriteBean.setMessage(write_message.getText().toString());
			bbsWriteBean.setTagids(tagid);

			System.out.println("->pid:" + bbsWriteBean.getPid());
			System.out.println("->nodeid:" + bbsWriteBean.getNodeid());
			System.out.println("->posterid:" + bbsWriteBean.getPosterid());
			System.out.println("->poster:" + bbsWriteBean.getPoster());
			System.out.println("->title:" + bbsWriteBean.getTitle());
			System.out.println("->message:" + bbsWriteBean.getMessage());
			System.out.println("->taglist:" + bbsWriteBean.getTagids());
			// handler dismisses this dialog for every result code, including codes it has no
			// branch for.
			dialog_proDialog = ProgressDialog
					.show(this, null, "正在提交评论...", true, true);

			// The network work runs off the main thread; its result reaches the UI only as
			// msg.what through handler.
			new Thread() {
				public void run() {
					Message msg = new Message();

				    if( ApiClient.isBbsWriteForbidden(app, app.getLoginUserId()) ){//判断该用户是否是禁言用户
				    	msg.what = -2;//禁言用户的标志为-2
				    	handler.sendMessage(msg);
				    }else{
				    	System.out.println("----------------------" + bbsWriteBean);
				    	// The "status" string must parse as an int; the handler treats 0 as
				    	// success and -1 as failure, which is also sent when the request fails.
				    	try {
				    		// Sends the post fields together with every path in pathList, which is
				    		// empty if no image was picked or taken.
				    		String result = ApiClient.bbsWritePost(app, "http://api.forum.example:8080/serc/api/post", pathList, bbsWriteBean);
				    		String jieguo = JSON.parseObject(result).getString("status");
				    		msg.what = Integer.parseInt(jieguo);
				    	} catch (Exception e) {
				    		e.printStackTrace();
				    		msg.what = -1;
				    	}
						handler.sendMessage(msg);
				    }

				}
			}.start();

		}

	}

	private ProgressDialog dialog_proDialog;

	/** 处理事件 */
	Handler handler = new Handler() {
		// Maps the worker's code to an outcome. 0 shows success and closes the screen, and -2
		// shows the muted-user notice and also closes it. -1 shows failure and keeps the form open
		// for another try. Any other status value only dismisses the dialog.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(app, "发帖成功", 480).show();
				finish();
			} else if(msg.what == -2){
				Toast.makeText(app, "您是禁言用户", 480).show();
				finish();
			} else if (msg.what == -1) {
				Toast.makeText(app, "发帖失败", 480).show();
			}
			dialog_proDialog.dismiss();
		};
	};

	/**
	 * 功能:提交按钮事件监听
	 * */
	Button.OnClickListener btnSubmitOnclick = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			submit();
		}
	};

	/**
	 * 功能:多行编辑框的监听
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			System.out.println("-1-onTextChanged-->"
					+ write_title.getText().toString() + "<--");

			// Both texts are read on every keystroke in either field and posted to tshandler. For
			// example, a title "abc" and a 10-character body show "3/80" and "10/140".
			Message msg = new Message();
			String[] str = { write_title.getText().toString(),
					write_message.getText().toString() };
			msg.obj = str;
			tshandler.sendMessage(msg);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			System.out.println("-2-beforeTextChanged-->"
					+ write_title.getText().toString() + "<--");

		}

		@Override
		public void afterTextChanged(Editable s) {
			System.out.println("-3-afterTextChanged-->"
					+ write_title.getText().toString() + "<--");

		}
	};
	/**
	 * 功能:更新标题和内容的字数显示
	 * */
	Handler tshandler = new Handler() {
		public void handleMessage(Message msg) {
			String[] str = (String[]) msg.obj;

			// The labels only show the count against 80 and 140; nothing here cuts the text at
			// those limits.
			tv.setText(str[0].length() + "/80");
			tvxs.setText(str[1].length() + "/140");
		};
	};

	/**
	 * 功能:动态填充标签集合
	 * */
	BaseAdapter adapter = new BaseAdapter() {
		// Holds the button of the last view built; each getView call overwrites it.
		Button btnx;

		@Override
		public int getCount() {
			// entityList is set by myHandler after it parses the tag list, which is also when this
			// adapter is attached.
			return entityList.size();
		}

		@Override
		public BBSTag getItem(int arg0) {
			return entityList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int pos, View v, ViewGroup arg2) {
			// A new view is inflated on every call and the recycled view is ignored, so btn[pos]
			// is replaced by the newest button for that position.
			View view = View.inflate(app, R.layout.gvitem, null);
			btnx = (Button) view.findViewById(R.id.button1);

			btnx.setBackgroundResource(R.drawable.btn_affter_zyy_style);
			btnx.setTextColor(Color.rgb(17, 191, 198));

			// Restores the selected style for the chosen button when the grid redraws it.
			if (btnIndex == pos) {
				btnx.setBackgroundResource(R.drawable.btn_before_zyy_style);
				btnx.setTextColor(Color.WHITE);
			}

			btnx.setText(entityList.get(pos).getTagname());
			btnx.setOnClickListener(oncitck);
			// oncitck finds the clicked tag by comparing the clicked view against these stored
			// buttons.
			btn[pos] = btnx;
			return view;
		}
	};

	/**
	 * 功能:按钮监听
	 */
	View.OnClickListener oncitck = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			/** 遍历按钮 */
			for (int i = 0; i < btn.length; i++) {
				Button bt = ((Button) arg0);
				// Matching is by object identity: the clicked button gets the selected style and
				// its tag id, and every other stored button is reset, so at most one tag is
				// selected. For example, clicking the third button sets btnIndex to 2 and tagid to
				// the id of entityList.get(2).
				if (bt != btn[i]) {
					System.out.println("这是1-->" + i);
					btn[i].setBackgroundResource(R.drawable.btn_affter_zyy_style);
					btn[i].setTextColor(Color.rgb(17, 191, 198));
				} else {
					System.out.println("这是2-->" + i);
					btn[i].setBackgroundResource(R.drawable.btn_before_zyy_style);
					btn[i].setTextColor(Color.WHITE);
					tagid = entityList.get(i).getTagid();
					btnIndex = i;
				}
			}
		}
	};

	/**
	 * 功能:得到所有标签线程
	 */
	Thread tagListThread = new Thread() {
		@Override
		public void run() {
			// msg.what starts at 0 and becomes 2 only when the reply parses and its status is "0".
			// Both a different status and an exception therefore send myHandler down its error
			// branch.
			Message msg = new Message();

			try {

				String result = ApiClient.getTagTopicList(getApplicationContext());
				JSONObject json = JSON.parseObject(result);
				
					if (json != null && json.getString("status").equals("0")) {
						msg.obj = json;
						msg.what = 2;
						System.out.println("-->" + json);
					}

			} catch (Exception e) {
				msg.what = 0;
				e.printStackTrace();
				System.out.println("-->异常了");
			}
			System.out.println("-->runok了");
			myHandler.sendMessage(msg);
		}
	};

	/**
	 * 功能:标签处理线程事件
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 2 carries the parsed reply; any other code shows the no-network message and
			// closes the screen.
			if (msg.what == 2) {
				JSONObject json = (JSONObject) msg.obj;
				entityList = JSON.parseArray(json.getString("taglist"),
						BBSTag.class);
				for (BBSTag bbstag : entityList) {
					System.out.println("-->" + bbstag.getTagname());
				}
				// The array is sized before the adapter is attached because getView stores each
				// button into btn[pos].
				btn = new Button[entityList.size()];
				gv.setAdapter(adapter);
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.error_no_net), 480).show();
				finish();
			}
			super.handleMessage(msg);
		}
	};
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 is the photo picker; its "photos" extra is a serialized list of PhotoModel.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// 如果是调用相冊返回（多选）返回
			if (data != null && data.getExtras() != null) {
				@SuppressWarnings("unchecked")
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
				.getSerializable("photos");
				// A non-empty selection replaces the earlier thumbnails and paths; an empty or
				// missing list leaves both as they were, though the container is still made
				// visible.
				if (photos != null && !photos.isEmpty()) {
					lin_img_pics.removeAllViews();
					pathList.clear();
					for (int i = 0; i < photos.size(); i++) {
						ImageView imageView = new ImageView(app);
						// Each thumbnail is 80dp square, converted to pixels; the margins of 5 set
						// below are in pixels.
						imageView.setLayoutParams(new ViewGroup.LayoutParams(Dp2PxUtil.dip2px(
								app, 80.0F), Dp2PxUtil.dip2px(app, 80.0F)));
						imageView
								.setImageBitmap(ImageUtils.getBitmap(app, photos.get(i)
										.getOriginalPath()));
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								imageView.getLayoutParams());
						lp.setMargins(5, 5, 5, 5);
						imageView.setLayoutParams(lp);
						lin_img_pics.addView(imageView);
						// 加到链接列表里
						pathList.add(photos.get(i).getOriginalPath());
					}
				}
				lin_img_pics.setVisibility(View.VISIBLE);
			}

		} else {// 如果是调用拍照返回
			// imgPath holds the file the camera wrote to; unlike the picker thumbnails, this one
			// gets no margins.
			if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == RESULT_OK) {
				// The camera photo replaces the thumbnails and upload paths, as a new selection does.
				lin_img_pics.removeAllViews();
				pathList.clear();
				pathList.add(imgPath);
				ImageView imageView = new ImageView(app);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(Dp2PxUtil.dip2px(
						app, 80.0F), Dp2PxUtil.dip2px(app, 80.0F)));
				imageView.setImageBitmap(ImageUtils.getBitmap(app, imgPath));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				lin_img_pics.addView(imageView);
				lin_img_pics.setVisibility(View.VISIBLE);
			}
		}

		
	}
}
