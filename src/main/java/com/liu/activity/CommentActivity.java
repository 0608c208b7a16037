/*
 * Collects a rating for each score type, a text comment and optional photos for one object, then
 * posts them to the comment API. onCreate reads the "flag" extra to choose the object: "0" is the
 * current node, with object type "1" and that node's facility types; "1" is a commodity, with type
 * "3" and a single score row; "2" is a facility, with type "2" and a single score row. initScore
 * fills scoreList with one default score per type. The adapter's rating bars overwrite those
 * scores, and onActivityResult records the picked photo paths. The submit button validates the
 * text and passes the bean and the paths to CommentSubmitTask, which shows the outcome and
 * finishes on success.
 */
package com.liu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.CommentBean;
import com.liu.JavaBean.ImgObject;
import com.liu.JavaBean.OfflineData;
import com.liu.JavaBean.ScoreBean;
import com.liu.JavaBean.SercFacilitiesType;
import com.liu.JavaBean.User;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.constance.RunningValues;
import com.liu.utils.CommonUtils;
import com.liu.utils.Dp2PxUtil;
import com.liu.utils.ImageUtils;
import com.liu.utils.PhoneUtils;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 评论页面
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private DemoApplication app;
	private Button btnAddImg;
	private Button btnCommentSumbit;
	private ProgressDialog dialog_proDialog;
	private LinearLayout imgLyout;
	private ListView scoreListView;
	private EditText editComment;
	private OfflineData node;

	/**
	 * Score categories shown as list rows; position i here always matches position i in scoreList
	 * because initScore builds that list in the same order.
	 */
	private List<SercFacilitiesType> typeList = new ArrayList<SercFacilitiesType>();

	private User user = new User();

	private List<ImgObject> imgList = new ArrayList<ImgObject>();

	/**
	 * Original file paths of the photos from the latest selection; they are uploaded together with
	 * the comment.
	 */
	private List<String> pathList = new ArrayList<String>();

	private List<ScoreBean> scoreList = new ArrayList<ScoreBean>();

	private String objectid,objecttype;

	/**
	 * Replaced in onCreate by the intent extra; if the extra is missing, no branch matches, so
	 * typeList and scoreList stay empty and objectid stays null.
	 */
	String flag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		node = RunningValues.getInstance().getCurNode();
		app = DemoApplication.getInstance();
		user = app.getLoginUser();
		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		if ("0".equals(flag)) {
			objectid = node.getId();
			objecttype="1";
			// Replaces the empty list with the facility types parsed from the node's JSON string.
			typeList = JSON.parseArray(node.getSercFacilityTypes(),
					SercFacilitiesType.class);
			showTitle("服务区评价");
		} else if ("1".equals(flag)) {
			objectid= intent.getExtras().getString("commenityId");
			objecttype="3";
			SercFacilitiesType type = new SercFacilitiesType();
			type.setType("1");
			type.setName("商品评价");
			typeList.add(type);
			showTitle("商品评价");
		} else if ("2".equals(flag)) {
			objectid = intent.getExtras().getString("facilityId");
			objecttype="2";
			SercFacilitiesType type = new SercFacilitiesType();
			type.setType(intent.getExtras().getString("facilityType"));
			type.setName("设施评价");
			typeList.add(type);
			showTitle("设施评价");
		}
		// Must run after typeList is filled and before the adapter is attached, since the rating
		// listeners index scoreList by row position.
		initScore();
		initView();
	}

	private void initScore() {
		for (int i = 0; i < typeList.size(); i++) {
			ScoreBean scoreBean = new ScoreBean();
			// Defaults to "5.0", so a bar the user never touches is still submitted as a full
			// score.
			scoreBean.setScore("5.0");
			scoreBean.setType(typeList.get(i).getType());
			scoreList.add(scoreBean);
		}
	}

	private void initView() {
		showHomeBtn();
		showBackBtn();
		btnAddImg = (Button) this.findViewById(R.id.btn_add_img);
		btnAddImg.setOnClickListener(this);

		btnCommentSumbit = (Button) this.findViewById(R.id.btn_comment_sumbit);
		btnCommentSumbit.setOnClickListener(this);
		imgLyout = (LinearLayout) this.findViewById(R.id.Img_list);
		scoreListView = (ListView) this.findViewById(R.id.score_list);
		scoreListView.setAdapter(scoreAdapter);
		editComment = (EditText) this.findViewById(R.id.edit_comment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_img:
			CommonUtils.launchActivityForResult(CommentActivity.this,
					PhotoSelectorActivity.class, 0);
			break;
		case R.id.btn_comment_sumbit:
			String content=editComment.getText().toString();
			if("".equals(content)){
				Toast.makeText(app, "评论内容不能为空!", Toast.LENGTH_SHORT).show();
				break;
			}
			// length() counts UTF-16 units, so 250 Chinese characters pass and 251 are rejected.
			if(content.length()>250){
				Toast.makeText(app, "评论内容不能超过250个字!", Toast.LENGTH_SHORT).show();
				break;
			}
			CommentBean comment = new CommentBean();
			comment.setUserid(user.getId());
			comment.setClientid(PhoneUtils.getDeviceId(app));
			comment.setObjectid(objectid);
			comment.setObjecttype(objecttype);
			comment.setContent(editComment.getText().toString());
			comment.setScore(scoreList);
			// The dialog is assigned before onPostExecute can run, because that callback is posted
			// to this same UI thread. The dialog is cancelable, so dismissing it does not stop the
			// task.
			new CommentSubmitTask().execute(comment);
			dialog_proDialog = ProgressDialog
					.show(this, null, "正在提交评论...",
							true, true);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the photo selector launched from onClick.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (data == null || data.getExtras() == null) {
				return;
			}
			List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
					.getSerializable("photos");
			if (photos != null && !photos.isEmpty()) {
				// A new selection replaces the previous thumbnails and paths instead of appending
				// to them.
				imgLyout.removeAllViews();
				pathList.clear();
				for (int i = 0; i < photos.size(); i++) {
					ImageView imageView = new ImageView(app);
					// Each thumbnail is an 80dp square, converted to pixels for the current
					// density.
					imageView.setLayoutParams(new ViewGroup.LayoutParams(Dp2PxUtil
							.dip2px(app, 80.0F), Dp2PxUtil.dip2px(app, 80.0F)));
					Bitmap bitmap = ImageUtils.getBitmap(app, photos.get(i)
							.getOriginalPath());
					imageView.setImageBitmap(bitmap);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// The params are rewrapped as LinearLayout params so that 5px margins can be
					// set on every side.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							imageView.getLayoutParams());
					lp.setMargins(5, 5, 5, 5);
					imageView.setLayoutParams(lp);
					imgLyout.addView(imageView);
					pathList.add(photos.get(i)
							.getOriginalPath());
				}
			}
		}
	}

	/**
	 * One row per entry in typeList. Each row's rating bar writes its value into the ScoreBean at
	 * the same position.
	 */
	private BaseAdapter scoreAdapter = new BaseAdapter() {
		@Override
		public View getView(final int pos, View v, ViewGroup parent) {
			if (v == null) {
				v = View.inflate(app, R.layout.score_item, null);
			}
			TextView scoreName = (TextView) v.findViewById(R.id.score_name);
			final TextView scoreNum = (TextView) v.findViewById(R.id.score_num);
			scoreName.setText(typeList.get(pos).getName());
			RatingBar ratingBar = (RatingBar) v.findViewById(R.id.rating_bar);
			// The listener is set again on every getView call, so a recycled row writes to the
			// scoreList entry of its current position.
			ratingBar
					.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
						@Override
						public void onRatingChanged(RatingBar ratingBar,
								float rating, boolean fromUser) {
							switch (ratingBar.getId()) {
							case R.id.rating_bar:
								// For example, a rating of 3.5 displays "3.5分" and stores "3.5" in
								// the matching ScoreBean.
								scoreNum.setText(new StringBuilder(String
										.valueOf(rating)).append("分").toString());
								scoreList.get(pos).setScore(
										new StringBuilder(String
												.valueOf(rating)).toString());
								break;
							default:
								break;
							}
						}
					});
			return v;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int pos) {
			return typeList.get(pos);
		}

		@Override
		public int getCount() {
			return typeList.size();
		}
	};

	/**
	 * Uploads the comment off the UI thread, then dismisses the progress dialog and reports the
	 * result.
	 */
	class CommentSubmitTask extends AsyncTask<CommentBean, Integer, String> {
		@Override
		protected String doInBackground(CommentBean... params) {
			// pathList is read here on the background thread; it holds the paths as they were when
			// the task started.
			String result = ApiClient.submitComment(app,
					"http://www.service-area.example:8080/serc/api/comment", pathList, params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (dialog_proDialog != null) {
					dialog_proDialog.dismiss();
				}
				// Only status "0" counts as success and closes the screen. A null or unparsable
				// result, or a missing status, lands in the catch with no message shown, after the
				// dialog has already been dismissed.
				JSONObject json = JSON.parseObject(result);
				if (json.getString("status").equals("0")) {
					Toast.makeText(app, "评论成功", Toast.LENGTH_SHORT).show();
					CommentActivity.this.finish();
				} else {
					Toast.makeText(app, "评论失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
		}
	}
}
