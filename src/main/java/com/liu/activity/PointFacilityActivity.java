/*
 * Lists the facilities of one service point, taking their base data from a JSON string in the
 * starting intent and refreshing status, average stars and flow rate from a REST call. onCreate
 * parses the local list and starts facilityTask. Its onPostExecute merges the server reply into
 * list, then initData binds the adapter and hides the loading view. The adapter reads the list
 * field on every call, so rows show whatever list holds when the view asks. Tapping a row opens
 * the detail screen for that facility.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.SercFacilitiesItem;
import com.liu.app.DemoApplication;
import com.liu.customviews.XListView;
import com.liu.utils.NetWorkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 服务点界面
 * 
 * 
 */
public class PointFacilityActivity extends BaseActivity {

	private XListView lv;
	/**
	 * Facilities parsed from the intent's facilityStr. The merge edits these objects in place, so
	 * their updated values also show up here.
	 */
	private List<SercFacilitiesItem> localList = new ArrayList<SercFacilitiesItem>();
	/**
	 * Rows shown by the adapter. The merge fills it, or it is replaced by localList when the merge
	 * yields nothing.
	 */
	private List<SercFacilitiesItem> list = new ArrayList<SercFacilitiesItem>();

	public static final int PAGESIZE = 5;
	private String nodeId;
	private String facilityType;
	private String facilityStr;
	private String title;
	private LinearLayout view_loading;
	int levels[] = { R.drawable.star, R.drawable.star2, R.drawable.star3,
			R.drawable.star4, R.drawable.star5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_facility);
		view_loading = (LinearLayout) findViewById(R.id.view_loading);
		Intent intent = this.getIntent();
		title = intent.getStringExtra("facilityName");
		showHomeBtn();
		showBackBtn();
		showTitle(title);
		nodeId = intent.getStringExtra("nodeId");
		facilityType = intent.getStringExtra("facilityType");
		facilityStr = intent.getStringExtra("facilityStr");
		// Must be parsed before the task starts, since onPostExecute matches server items against
		// this list.
		localList = JSON.parseArray(facilityStr, SercFacilitiesItem.class);
		new facilityTask().execute();
	}

	class facilityTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// The segments fill the pattern in order, so nodeId "12" and type "3" give
			// .../api/facility/12/3.
			String requestURL = String.format(
					"http://www.serc-api.example:8080/serc/api/%1$s/%2$s/%3$s",
					"facility", nodeId, facilityType);
			String result = NetWorkUtil.restDoGet(requestURL);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or non-JSON reply, or one without a status, leaves list empty, and the fallback
			// below then shows the local facilities unchanged.
			JSONObject json = null;
			try {
				json = JSON.parseObject(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only status "0" counts as success. For each server item, every local item with the
			// same id takes its status, stars and flow rate and is appended. So list follows the
			// server's order, a local item matched by two server items appears twice, and local
			// items with no match are left out.
			if (json != null && "0".equals(json.getString("status"))) {
				List<SercFacilitiesItem> httpList = JSON.parseArray(
						json.getString("results"), SercFacilitiesItem.class);
				for (int i = 0; i < httpList.size(); i++) {
					SercFacilitiesItem http = httpList.get(i);
					for (int j = 0; j < localList.size(); j++) {
						SercFacilitiesItem local = localList.get(j);
						if (http.getId().equals(local.getId())) {
							local.setStatus(http.getStatus());
							local.setStarAvg(http.getStarAvg());
							local.setFlowRate(http.getFlowRate());
							list.add(local);
						}
					}
				}
			}
			// Example: three local facilities and a reply whose ids match none of them leave list
			// empty, so all three are shown with their local values.
			if (list.size() == 0 && localList != null) {
				list = localList;
			}
			// Called only here, once the data is settled, so the adapter is bound once and the
			// loading view is hidden only then.
			initData();
		}
	}

	private void initData() {
		lv = (XListView) findViewById(R.id.point_facility_list);
		lv.setAdapter(adapter);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent intent = new Intent(DemoApplication.getInstance(),
						PointFacilityInfoActivity.class);
				// The row position is one past the list index here, so row 1 opens list.get(0).
				// The detail screen reads the item back with getSerializableExtra.
				intent.putExtra("sercFacilitiesItem", list.get(pos - 1));
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
		view_loading.setVisibility(View.GONE);
	}

	/**
	 * Created with the activity, but the list uses it only once initData sets it. getItem and
	 * getItemId return placeholders, so the click handler reads list directly.
	 */
	BaseAdapter adapter = new BaseAdapter() {

		class ViewHolder {
			ImageView facility_img;
			RatingBar facility_star;
			TextView facility_name;
			TextView facility_status;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a new row only when none is recycled, and caches its four views in a
			// ViewHolder tag so a reused row skips the lookups.
			if (convertView == null) {
				convertView = View.inflate(DemoApplication.getInstance(),
						R.layout.point_facility_item, null);
				holder = new ViewHolder();
				holder.facility_img = (ImageView) convertView
						.findViewById(R.id.facility_img);
				holder.facility_star = (RatingBar) convertView
						.findViewById(R.id.facility_star);
				holder.facility_name = (TextView) convertView
						.findViewById(R.id.facility_name);
				holder.facility_status = (TextView) convertView
						.findViewById(R.id.facility_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.facility_star.setRating(list.get(pos).getStarAvg());
			holder.facility_name.setText(list.get(pos).getName());
			// Only status "0" reads as closed; any other value, null included, reads as open.
			if ("0".equals(list.get(pos).getStatus())) {
				holder.facility_status.setText("关闭");
				holder.facility_status.setTextColor(DemoApplication
						.getInstance().getResources().getColor(R.color.red));
			} else {
				holder.facility_status.setText("开放");
				holder.facility_status.setTextColor(DemoApplication
						.getInstance().getResources().getColor(R.color.green));
			}
			int flowRate = list.get(pos).getFlowRate();
			// 3 shows very crowded in red and 2 crowded in yellow; any other value, such as 0 or
			// 4, shows free-flowing in green. The flow rate view is not held in the ViewHolder, so
			// it is looked up on each bind.
			if (flowRate == 3) {
				((TextView) convertView.findViewById(R.id.facility_flowRate))
						.setText("极度拥挤");
				((TextView) convertView.findViewById(R.id.facility_flowRate))
						.setBackgroundColor(getResources().getColor(
								R.color.red));
			} else if (flowRate == 2) {
				((TextView) convertView.findViewById(R.id.facility_flowRate))
						.setText("拥挤");
				((TextView) convertView.findViewById(R.id.facility_flowRate))
						.setBackgroundColor(getResources().getColor(
								R.color.yellow));
			} else {
				((TextView) convertView.findViewById(R.id.facility_flowRate))
						.setText("畅通");
				((TextView) convertView.findViewById(R.id.facility_flowRate))
						.setBackgroundColor(getResources().getColor(
								R.color.green));
			}
			ImageLoader.getInstance().displayImage(
					list.get(pos).getImageUrl(), holder.facility_img);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return list.size();
		}
	};
}
