/*
 * Lists nodes near the current location, either for a category (typeId extra) or for a keyword
 * (title extra) when no typeId is given. The category path fetches pages through GetPointTask and
 * passes them straight to setupListView. The search path posts a form from SearchThread, and
 * handler matches each returned node id against the local database. It updates status and distance
 * on matching rows before calling setupListView. Both paths share pageIndex, pageSize and dataList
 * with the same replace-or-append paging.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.liu.JavaBean.OfflineData;
import com.liu.adapter.PointAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.constance.RunningValues;
import com.liu.customviews.XListView;
import com.liu.utils.NetWorkUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brilaria.mobile.R;

public class AroundListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private DecimalFormat df = new DecimalFormat("######0.00");

	private XListView lv;

	private BaseAdapter adapter;
	private LinearLayout view_loading;

	private String title;

	DbUtils db;

	private String typeId;
	private DemoApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aroundlist);
		app = DemoApplication.getInstance();
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		typeId = intent.getStringExtra("typeId");
		showHomeBtn();
		showBackBtn();
		
		showTitle(title);
		
		view_loading = (LinearLayout) findViewById(R.id.view_loading);
		lv = (XListView) findViewById(R.id.list);
		// Not attached to lv here; setupListView binds a new adapter when page 1 arrives.
		adapter = new PointAdapter(app, dataList);
		// Pulling stays off until the first page arrives; setupListView then enables pull-to-load.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		lv.setXListViewListener(this);
		// A missing typeId selects keyword search, with title used as the keyword.
		if(typeId  == null) {
			new SearchThread().start();
		} else {
			new GetPointTask().execute();
		}
		lv.setOnItemClickListener(this);
	}

	/**
	 * Same paging rule as the list in AroundActivity: page 1 replaces, and an empty later page
	 * calls setPullLoadNothing and leaves pageIndex unchanged, so that page is requested again.
	 */
	private void setupListView(List<OfflineData> offlineDatas) {
		if (pageIndex == 1) {
			dataList.clear();
			dataList.addAll(offlineDatas);
			lv.setPullLoadEnable(true);
			adapter = new PointAdapter(app, dataList);
			lv.setAdapter(adapter);
			onLoad();
		} else {
			if (offlineDatas.size() == 0) {
				lv.setPullLoadNothing();
				return;
			} else {
				dataList.addAll(offlineDatas);
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}
		pageIndex++;
	}
	
	private List<OfflineData> dataList = new ArrayList<OfflineData>();
	int pageIndex = 1;
	int pageSize = 10;

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		// Refresh and load-more choose the same source that onCreate chose, based on typeId.
		if (typeId == null) {
			new SearchThread().start();
		} else {
			new GetPointTask().execute();
		}
	}

	@Override
	public void onLoadMore() {
		if (typeId == null) {
			new SearchThread().start();
		} else {
			new GetPointTask().execute();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent i = new Intent(app, PointInfoActivity.class);
		// Positions are one ahead of dataList: position 1 is dataList[0].
		RunningValues.getInstance().setCurNode(dataList.get(pos - 1));
		startActivity(i);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject json = JSON.parseObject((String) msg.obj);
			// Any response without status "0" goes to the else branch, which hides the loader,
			// stops the indicators and shows a toast.
			if (json != null && "0".equals(json.getString("status"))) {
				List<OfflineData> newDatas = new ArrayList<OfflineData>();
				try {
					db = DbUtils.create(app, getString(R.string.database));
					db.createTableIfNotExist(OfflineData.class);
					// Runs before the lookups below, which read nodes from this database.
					ApiClient.loadOfflineData(app, db);
					List<OfflineData> temp = JSON.parseArray(
							json.getString("nodelist"), OfflineData.class);
					
					if (temp.size() > 0) {
						for (int i = 0; i < temp.size(); i++) {
							OfflineData data = temp.get(i);
							// Server nodes with no local row are dropped; matched rows keep the
							// server's order.
							OfflineData local = db.findById(OfflineData.class,
									data.getId());
							if (local != null) {
								local.setStatus(data.getStatus());
								// Divides dist by 1000 and formats it to two places, for example
								// "2500" gives "2.50km".
								local.setDist(df.format(Double.parseDouble(data
										.getDist()) / 1000) + "km");
								newDatas.add(local);
							}
						}
					}
					//最前面的加载动画去掉  adapter重新绑定值
					view_loading.setVisibility(View.GONE);
					setupListView(newDatas);
					// The database is opened for each response and closed after the list is
					// updated.
					db.close();
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else {
				view_loading.setVisibility(View.GONE);
				onLoad();
				Toast.makeText(app, "数据异常", Toast.LENGTH_SHORT).show();
			}
		};
	};
	class SearchThread extends Thread {
		@Override
		public void run() {
			Message msg = handler.obtainMessage();
			// Without a location, the message is still sent with no obj, so handler still runs and
			// clears the loader.
			if (RunningValues.getInstance().getcLocation() != null) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("keyword", title);
				map.put("pagenumber", pageIndex + "");
				map.put("pagesize", pageSize + "");
				map.put("lat", RunningValues.getInstance().getcLocation()
						.getLatitude()
						+ "");
				map.put("lng", RunningValues.getInstance().getcLocation()
						.getLongitude()
						+ "");
				// Posts keyword, pagenumber, pagesize, lat and lng as form fields; the raw
				// response is handed to handler.
				String result = NetWorkUtil.restDoPost(
						"http://api.service.example:8080/serc/api/nodes/search/around", map);

				msg.obj = result;
			}
			msg.sendToTarget();
		}
	}
	
	class GetPointTask extends AsyncTask<String, Integer, List<OfflineData>> {

		@Override
		protected List<OfflineData> doInBackground(String... params) {
			List<OfflineData> datas = new ArrayList<OfflineData>();
			BDLocation cLocation = RunningValues.getInstance().getcLocation();
			if (cLocation != null) {
				// typeId is passed as the category of the point list.
				datas = ApiClient.getPointList(app, typeId, pageIndex,
						pageSize, cLocation.getLatitude(),
						cLocation.getLongitude());
			}
			return datas;
		}

		@Override
		protected void onPostExecute(List<OfflineData> datas) {
			// Hides the loader whatever the result, then pages the data.
			view_loading.setVisibility(View.GONE);
			setupListView(datas);
		}
	}

}
