/*
 * Screen for posting a report: it loads report types from the server into a grid, lets the user
 * pick one type, enter text and choose photos, then uploads them. onCreate binds the views and
 * calls initTypeList, which starts typeListThread. That worker fetches the type list and hands it
 * to typeListHander, which fills dishTypeList and sets the grid adapter on the main thread.
 * Picking a grid cell stores its dicId, the photo selector fills pathList, and the top button
 * calls submit, which checks the inputs and runs the upload on a new thread that reports back
 * through handler.
 */
package com.liu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.DishTypeBean;
import com.liu.JavaBean.ReleasedNewsBean;
import com.liu.adapter.DishTypeAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.constance.RunningValues;
import com.liu.utils.Dp2PxUtil;
import com.liu.utils.ImageUtils;
import com.liu.utils.NetWorkUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 爆料
 */
public class DishActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.tvMessage)
	TextView tvMessage;
	@InjectView(R.id.tvimg)
	TextView tvImg;
	@InjectView(R.id.li_img)
	LinearLayout lin_img_pics;// 图片列表
	@InjectView(R.id.top_home_btn)
	FrameLayout top_home_btn;

	@InjectView(R.id.gridView)
	GridView gridView;

	private DishTypeAdapter adpter;// 爆料类型列表适配器

	private DemoApplication app;

	private List<DishTypeBean> dishTypeList = new ArrayList<DishTypeBean>();

	private ReleasedNewsBean bean;// 发送数据

	private ProgressDialog dialog_proDialog;

	private String imgPath = "";

	private final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private List<String> pathList = new ArrayList<String>();

	private String dicId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_dish);
		ButterKnife.inject(this);
		showBackBtn();
		showTitle("车友爆料");
		app = DemoApplication.getInstance();
		initTypeList();

		tvImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(app, PhotoSelectorActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivityForResult(intent, 0);
			}
		});

	}

	public void initTypeList() {

		// A Thread can be started only once, so this relies on initTypeList running once per
		// activity instance, from onCreate; a second call would throw IllegalThreadStateException.
		typeListThread.start();
		top_home_btn.setOnClickListener(this);
		gridView.setAdapter(adpter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Walks every item, not only the visible ones: the chosen position is painted
				// yellow and its dicId kept, and other items are cleared only if they have a child
				// view. Children are indexed from the first visible item, so with first visible 4,
				// item 6 maps to child 2, and items scrolled off give null and are skipped.
				for (int i = 0; i < parent.getCount(); i++) {
					View view = parent.getChildAt(i - parent.getFirstVisiblePosition());
					if (position == i) {
						v.setBackgroundColor(android.graphics.Color.YELLOW);
						dicId = dishTypeList.get(i).getDicId();
						System.out.println("-->dicid" + dicId);
					} else if (view != null) {
						view.setBackgroundColor(android.graphics.Color.TRANSPARENT);
					}
				}
			}
		});
	}

	Thread typeListThread = new Thread() {
		@Override
		public void run() {
			// msg.what starts at 0, so a null reply or a status other than "0" sends what 0 and
			// takes the handler's failure path, the same as an exception; a missing status throws
			// inside the try and lands in the catch.
			Message msg = new Message();
			try {

				String url = String.format("http://www.carnews.example:8080/serc/api/%1$s", "exposeType");
				// JSON形式
				String result = NetWorkUtil.restDoGet(url);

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
			typeListHander.sendMessage(msg);
		}
	};

	Handler typeListHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 2 carries a parsed reply; its "result" field is read as an array of
			// DishTypeBean that replaces dishTypeList before a new adapter is built over it, which
			// keeps grid positions in step with list indices. Any other value shows the no-network
			// toast and closes the screen.
			if (msg.what == 2) {
				JSONObject json = (JSONObject) msg.obj;
				System.out.println(">>>>" + json.toString());
				dishTypeList = JSON.parseArray(json.getString("result"), DishTypeBean.class);
				for (DishTypeBean dishTypeBean : dishTypeList) {
					System.out.println("-->" + dishTypeBean.getDicName());
					System.out.println("-->" + dishTypeBean.getDicId());
				}

				adpter = new DishTypeAdapter(app, dishTypeList);
				gridView.setAdapter(adpter);
			} else {
				Toast.makeText(app, getString(R.string.error_no_net), 480).show();
				finish();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * msg.what holds the numeric status from the save reply, or -1 when no reply with a numeric
	 * status came back; 0 is treated as success and any other value as failure.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(app, "发表爆料信息成功", 480).show();
			} else {
				Toast.makeText(app, "发表爆料信息失败", 480).show();
			}
			// dialog_proDialog is set in submit before the upload thread starts, so it exists when
			// this reply arrives.
			dialog_proDialog.dismiss();
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_home_btn:
				submit();
				break;
			default:
				break;
		}
	}

	public void submit() {
		// Checks run in the order login, type, text and stop at the first failure with a toast, so
		// nothing is sent until all three pass; the text needs at least one character.
		if (app.getLoginUser() == null) {
			Toast.makeText(app, "请先登录", 480).show();
		} else {
			if (dicId.length() == 0) {
				Toast.makeText(app, "请选择爆料类型", 480).show();
			} else {
				if (tvMessage.getText().toString().length() < 1) {
					Toast.makeText(app, "请输入爆料类容", 480).show();
				} else {

					bean = new ReleasedNewsBean();
					bean.setPosterid(app.getLoginUserId());
					bean.setPoster(app.getLoginUser().getNickname());
					bean.setTitle("标题");
					bean.setMessage(tvMessage.getText().toString());
					bean.setLng(RunningValues.getInstance().getLng() + "");
					bean.setLat(RunningValues.getInstance().getLat() + "");
					// Before any location fix the place is sent without a name, as lat and lng go as 0.
					bean.setLocationName(RunningValues.getInstance().getcLocation() == null ? ""
							: RunningValues.getInstance().getcLocation().getAddrStr());
					bean.setDicId(dicId);

					// Shown indeterminate and cancelable before the worker starts, and dismissed
					// by handler once the worker's message arrives.
					dialog_proDialog = ProgressDialog.show(this, null, "正在提交...", true, true);
					new Thread() {
						public void run() {
							Message msg = new Message();
							try {
								// pathList holds the paths from the last photo selection and is
								// empty if none was picked.
								String result =
										ApiClient.DishWritePost(app, "http://www.carnews.example:8080/serc/api/saveExpose", pathList, bean);
								String jieguo = JSON.parseObject(result).getString("status");
								msg.what = Integer.parseInt(jieguo);
							} catch (Exception e) {
								msg.what = -1;
							}
							handler.sendMessage(msg);
						};
					}.start();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the photo selector started from tvImg.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (data != null && data.getExtras() != null) {
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
				if (photos != null && !photos.isEmpty()) {
					// Replaces any previous selection: thumbnails and pathList are both cleared
					// first, then refilled one entry per photo so the two stay in step.
					lin_img_pics.removeAllViews();
					pathList.clear();
					for (int i = 0; i < photos.size(); i++) {
						ImageView imageView = new ImageView(app);
						imageView.setLayoutParams(new ViewGroup.LayoutParams(Dp2PxUtil.dip2px(app, 80),
								Dp2PxUtil.dip2px(app, 80)));
						imageView.setImageBitmap(ImageUtils.getBitmap(app, photos.get(i).getOriginalPath()));
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// The 80dp size is copied into LinearLayout.LayoutParams so margins can be
						// set; the margins of 5 are raw pixels, not dp.
						LinearLayout.LayoutParams lp =
								new LinearLayout.LayoutParams(imageView.getLayoutParams());
						lp.setMargins(5, 5, 5, 5);
						imageView.setLayoutParams(lp);
						lin_img_pics.addView(imageView);
						pathList.add(photos.get(i).getOriginalPath());
					}
				}
				// The strip is made visible whenever the reply has extras, even if the photo list
				// is empty or missing.
				lin_img_pics.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == RESULT_OK) {
			// Shows one thumbnail from imgPath and leaves pathList unchanged, so this image is not
			// part of the upload.
			lin_img_pics.removeAllViews();
			ImageView imageView = new ImageView(app);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(Dp2PxUtil.dip2px(app, 80), Dp2PxUtil
					.dip2px(app, 80)));
			imageView.setImageBitmap(ImageUtils.getBitmap(app, imgPath));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			lin_img_pics.addView(imageView);
		}
	}

}
