/*
 * Builds a detail screen for the current node taken from RunningValues. It fills in the name, a
 * shortened description, the banner and video images, and a horizontal strip of facility types
 * parsed from the node's JSON. It then starts three AsyncTasks, each keyed by the node id. Their
 * onPostExecute callbacks parse the fastjson responses on the UI thread and pass the lists to
 * initHotGoods, initAroundGoods or initComments, or hide a strip when the status is not "0" or the
 * list is empty. Only the comment task hides the loading view. Every click handler reads the
 * shared node field to pass its id on to the next screen.
 */
package com.liu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.CommentBean;
import com.liu.JavaBean.CommonityItem;
import com.liu.JavaBean.OfflineData;
import com.liu.JavaBean.SercFacilitiesType;
import com.liu.JavaBean.User;
import com.liu.adapter.CommentAdapter;
import com.liu.adapter.HotGoodsAdapter;
import com.liu.app.DemoApplication;
import com.liu.constance.RunningValues;
import com.liu.customviews.CustomListView;
import com.liu.customviews.HorizontalListView;
import com.liu.utils.NetWorkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.brilaria.mobile.R;

public class PointInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView banner, video, videoBg;
	private TextView aroundGoodsMore, hotGoodsMore, pingjiaMore, pointName,
			pointInfo;
	private Button btn_bbs, pingjiaBtn;
	private HorizontalListView hotgoodsListView, aroundGoodsListView,
			contentGrid;
	private CustomListView pingjiaListView;
	/**
	 * Set once in onCreate, before init runs. init dereferences it straight away, so a null
	 * current node fails at the first getName call.
	 */
	private OfflineData node; // 车行点节点数据
	private LinearLayout view_loading;
	private ScrollView scrollView;
	DemoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pointinfomation);
		ButterKnife.inject(this);
		// This must come before init(), because init and every listener and task read node.
		node = RunningValues.getInstance().getCurNode();
		app = DemoApplication.getInstance();
		init();

	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		showHomeBtn();
		showBackBtn();
		showTitle(node.getName());
		scrollView = (ScrollView) findViewById(R.id.pointinfo_scollview);
		view_loading = (LinearLayout) findViewById(R.id.view_loading);
		pointName = (TextView) findViewById(R.id.pointName);
		pointName.setText(node.getName());
		pointInfo = (TextView) findViewById(R.id.pointInfo);
		// The text is cut to its first 40 UTF-16 chars. A 55-char text shows chars 0 to 39 plus
		// the suffix, and a 30-char text shows in full with the same suffix.
		if (node.getText().length() > 40) {
			pointInfo.setText(node.getText().substring(0, 40) + "...[查看详情]");
		} else {
			pointInfo.setText(node.getText() + "...[查看详情]");
		}
		banner = (ImageView) findViewById(R.id.banner);

		videoBg = (ImageView) findViewById(R.id.videoBg);
		video = (ImageView) findViewById(R.id.video);
		findViewById(R.id.info).setOnClickListener(this);
		contentGrid = (HorizontalListView) findViewById(R.id.contentGrid);
		hotGoodsMore = (TextView) findViewById(R.id.hotGoods_more);
		hotGoodsMore.setOnClickListener(this);
		aroundGoodsMore = (TextView) findViewById(R.id.around_more);
		aroundGoodsMore.setOnClickListener(this);
		pingjiaMore = (TextView) findViewById(R.id.pingjia_more);
		pingjiaMore.setOnClickListener(this);
		pingjiaBtn = (Button) findViewById(R.id.pingjiaBtn);
		pingjiaBtn.setOnClickListener(this);
		btn_bbs = (Button) findViewById(R.id.btn_bbs);
		btn_bbs.setOnClickListener(this);
		video.setOnClickListener(this);
		ImageLoader.getInstance().displayImage(node.getImageUrl(), banner);
		ImageLoader.getInstance().displayImage(node.getImageUrl(), videoBg);

		// The facility types arrive as a JSON array string inside the node. When parsing gives
		// null, the grid gets no adapter and no click listener.
		final List<SercFacilitiesType> facilityTypes = JSON.parseArray(
				node.getSercFacilityTypes(), SercFacilitiesType.class);
		if (facilityTypes != null) {
			// An anonymous adapter over the captured final list. Item ids are just positions, so
			// ids change if the list order changes.
			BaseAdapter adapter = new BaseAdapter() {

				@Override
				public int getCount() {
					return facilityTypes.size();
				}

				@Override
				public Object getItem(int pos) {
					return facilityTypes.get(pos);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int pos, View convertView, ViewGroup parent) {
					// A row view is inflated only when there is none to reuse. The icon and name
					// are set on every call, so a recycled row never shows the previous item.
					if (convertView == null) {
						convertView = View.inflate(app,
								R.layout.item_pointcontent_info, null);
					}
					ImageView iconIv = (ImageView) convertView
							.findViewById(R.id.facilityicon);

					ImageLoader.getInstance().displayImage(
							facilityTypes.get(pos).getImageUrl(), iconIv);
					TextView facilityName = (TextView) convertView
							.findViewById(R.id.facilityName);
					facilityName.setText(facilityTypes.get(pos).getName());
					return convertView;
				}

			};
			contentGrid.setAdapter(adapter);
			contentGrid
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int pos, long id) {
							// Sends the type's own sercFacilities string along with its type and
							// name, so the facility screen gets its data from the intent.
							Intent intent = new Intent(app,
									PointFacilityActivity.class);
							intent.putExtra("nodeId", node.getId());
							intent.putExtra("facilityType", facilityTypes.get(pos).getType());
							intent.putExtra("facilityStr", facilityTypes.get(pos).getSercFacilities());
							intent.putExtra("facilityName", facilityTypes.get(pos).getName());
							startActivity(intent);
						}
					});
		}
		hotgoodsListView = (HorizontalListView) findViewById(R.id.hotgoods_listview);
		aroundGoodsListView = (HorizontalListView) findViewById(R.id.aroundgoods_listview);
		// Each task receives the node id as params[0]. The loading view is dismissed only when
		// commentTask finishes, whatever the goods tasks return.
		new GoodsTask().execute(node.getId());// 获取热销的商品
		new commentTask().execute(node.getId()); // 获取评价
		new AroundGoodsTask().execute(node.getId()); // 获取周边的商品
	}

	@Override
	public void onClick(View view) {
		// The intent variable is declared in the first case and reused by the later ones, since
		// all cases share one switch scope.
		switch (view.getId()) {
		case R.id.pingjia_more: // 跳转评论更多
			Intent intent = new Intent(app, CommentMoreActivity.class);
			intent.putExtra("objid", node.getId());
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		// A guest is sent to LoginActivity with the class name of CommentActivity and flag "0", so
		// the login flow can continue to the comment screen. A logged-in user goes there directly
		// with the same flag.
		case R.id.pingjiaBtn: // 本人评论
			User user = app.getLoginUser();
			if (user == null) {
				intent = new Intent(app, LoginActivity.class);
				intent.putExtra("whichActivity",
						"com.liu.activity.CommentActivity");
				intent.putExtra("flag", "0");
				startActivity(intent);
			} else {
				intent = new Intent(app, CommentActivity.class);
				intent.putExtra("flag", "0");
				startActivity(intent);
			}
			break;
		case R.id.info:
			intent = new Intent(app, PointDescActivity.class);
			startActivity(intent);
			break;
		case R.id.video:
			intent = new Intent(app, VideoActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_bbs:
			intent = new Intent(app, BBSHomeActivity.class);
			intent.putExtra("nodeId", node.getId());
			startActivity(intent);
			break;
		// Hot goods pass type "0". The around branch below sends no type, which is the only
		// difference in what the two branches pass to CommodityHomeActivity.
		case R.id.hotGoods_more:
			intent = new Intent();
			intent.putExtra("nodeId", node.getId());
			intent.putExtra("type", "0");
			intent.setClass(app, CommodityHomeActivity.class);
			startActivity(intent);
			break;
		case R.id.around_more:
			intent = new Intent();
			intent.putExtra("nodeId", node.getId());
			intent.setClass(app, CommodityHomeActivity.class);
			startActivity(intent);
			break;
		default:
			break;

		}
	}

	/**
	 * 初始化周边商品
	 * 
	 * @param commonityItems
	 */
	private void initAroundGoods(final List<CommonityItem> commonityItems) {
		// A null or empty list hides the strip instead of leaving it blank.
		if (commonityItems != null && commonityItems.size() > 0) {
			HotGoodsAdapter hotGoodsAdapter = new HotGoodsAdapter(app,
					commonityItems);
			aroundGoodsListView.setAdapter(hotGoodsAdapter);
			aroundGoodsListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int pos, long id) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("nodeId", node.getId());
							// Unlike the hot-goods handler, this one also puts the node type
							// straight on the intent. putExtras then merges the bundle, so both
							// the type and the bundle entries arrive.
							intent.putExtra("type", node.getType());
							bundle.putString("resource", "0");
							bundle.putSerializable("weibo",
									commonityItems.get(pos));
							intent.putExtras(bundle);
							intent.setClass(app,
									CommodityDetailsActivity.class);
							startActivity(intent);
						}
					});
		} else {
			aroundGoodsListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化热销商品
	 * 
	 * @param commonityItems
	 */
	private void initHotGoods(final List<CommonityItem> commonityItems) {
		// Same flow as initAroundGoods, but the detail intent carries no node type.
		if (commonityItems != null && commonityItems.size() > 0) {
			HotGoodsAdapter hotGoodsAdapter = new HotGoodsAdapter(app,
					commonityItems);
			hotgoodsListView.setAdapter(hotGoodsAdapter);
			hotgoodsListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int pos, long id) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("nodeId", node.getId());
							bundle.putString("resource", "0");
							bundle.putSerializable("weibo",
									commonityItems.get(pos));
							intent.putExtras(bundle);
							intent.setClass(app,
									CommodityDetailsActivity.class);
							startActivity(intent);
						}
					});
		} else {
			hotgoodsListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化评论
	 * 
	 * @param commentList
	 */
	private void initComments(final List<CommentBean> commentList) {
		// A null list leaves the comment list without an adapter, but it stays visible, unlike the
		// goods strips. The list is disabled so its rows do not react to touches inside the scroll
		// view.
		if (commentList != null) {
			pingjiaListView = (CustomListView) findViewById(R.id.pingjia_listview);
			pingjiaListView.setEnabled(false);
			CommentAdapter commentAdapter = new CommentAdapter(this,
					commentList);
			pingjiaListView.setAdapter(commentAdapter);
		}
	}

	/**
	 * 请求周边商品
	 * 
	 */
	class AroundGoodsTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Builds a GET path of "items", "hotaround" and the node id. This runs off the UI
			// thread, so the network call does not block the screen.
			String result = NetWorkUtil.restDoGet(String.format(
					"http://www.roadservice.example:8080/serc/api/%1$s/%2$s/%3$s", "items", "hotaround",
					params[0]));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// When the response cannot be parsed into an object, json is null and nothing changes,
			// so the strip stays visible.
			JSONObject json = JSON.parseObject(result);
			if (json != null) {
				if (json.getString("status").equals("0")) {
					// The raw string is compared with "[]" so that an empty list is caught before
					// parsing and the strip is hidden.
					if (!json.getString("commoditylist").equals("[]")) {
						List<CommonityItem> commonityItems = JSON
								.parseArray(json.getString("commoditylist"),
										CommonityItem.class);
						initAroundGoods(commonityItems);
					} else {
						aroundGoodsListView.setVisibility(View.GONE);
					}
				} else {
					aroundGoodsListView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 请求热销商品
	 * 
	 */
	class GoodsTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Same request as AroundGoodsTask, but with the "hot" segment.
			String result = NetWorkUtil.restDoGet(String.format(
					"http://www.roadservice.example:8080/serc/api/%1$s/%2$s/%3$s", "items", "hot",
					params[0]));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject json = JSON.parseObject(result);
			if (json != null) {
				// A status other than "0" hides the hot strip, just as an empty commoditylist
				// does.
				if (json.getString("status").equals("0")) {
					if (!json.getString("commoditylist").equals("[]")) {
						List<CommonityItem> commonityItems = JSON
								.parseArray(json.getString("commoditylist"),
										CommonityItem.class);
						initHotGoods(commonityItems);
					} else {
						hotgoodsListView.setVisibility(View.GONE);
					}
				} else {
					hotgoodsListView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 
	 * 请求评论数据
	 * 
	 * 
	 */
	class commentTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// The path has five segments: "comment", the node id, then the fixed values "1", "1"
			// and "3".
			String result = NetWorkUtil.restDoGet(String.format(
					"http://www.roadservice.example:8080/serc/api/%1$s/%2$s/%3$s/%4$s/%5$s",
					"comment", params[0], "1", "1", "3"));
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject json = JSON.parseObject(result);
			if (json != null) {
				if (json.getString("status").equals("0")) {
					// The comments are read from "appraisallist". There is no empty-list check
					// here, so an empty array still gets an adapter.
					List<CommentBean> commentList = JSON.parseArray(
							json.getString("appraisallist"), CommentBean.class);
					initComments(commentList);
				}
			}

			// This runs whatever the response was, even a null json or a non-zero status, so the
			// loading overlay always goes away after the comment request. The scroll view then
			// returns to the top.
			view_loading.setVisibility(View.GONE);
			scrollView.smoothScrollTo(0, 0);

		}
	}

}
