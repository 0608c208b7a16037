/*
 * Menu screen showing nine tiles in a grid, each opening a different activity. onCreate injects
 * the grid, then initDatas fills lists and sets a GridViewAdapter over it. The adapter builds each
 * tile's icon, label and click action from the tile's position.
 */
package com.liu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.app.DemoApplication;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;
import org.brilaria.mobile.RoutePlanDemo;

/**
 * 行车提醒
 * 
 */
public class DriveActivity extends BaseActivity {

	/**
	 * Shared by the three tiles that need an extra; each click assigns a fresh Intent before using
	 * it.
	 */
	Intent i;

	/**
	 * Only the size of this list reaches the grid, as the adapter's item count; tile labels and
	 * icons come from the switch in getView, not from these strings.
	 */
	List<String> lists = new ArrayList<String>();
	@InjectView(R.id.gv_drive)
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_drivemain);
		// Must run before initDatas, which sets the adapter on the injected gridView.
		ButterKnife.inject(this);
		initDatas();
		showHomeBtn();
		showBackBtn();
		showTitle("出行");
	}

	private void initDatas() {

		lists.add("天气");
		lists.add("通行费");
		lists.add("周边");
		lists.add("线路");
		lists.add("公告");
		lists.add("政策法规");
		lists.add("出行常识");
		lists.add("失物招领");
		lists.add("司机黄页");

		GridViewAdapter adapter = new GridViewAdapter(DemoApplication.getInstance(), lists);
		gridView.setAdapter(adapter);
	}

	// ************************************图标显示**********************************
	public class GridViewAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> heads;

		public GridViewAdapter(Context c, List<String> heads) {
			mContext = c;
			this.heads = heads;
		}

		public int getCount() {
			return heads.size();
		}

		public Object getItem(int position) {
			return heads.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is not reused, so every call inflates a new item from item_drive.
			View view = View.inflate(mContext, R.layout.item_drive, null);
			LinearLayout rl = (LinearLayout) view.findViewById(R.id.checkDrive);
			ImageView ive = (ImageView) view.findViewById(R.id.img_drive);
			TextView tve = (TextView) view.findViewById(R.id.tv_drive);

			// The position picks the icon and label together. With nine entries in lists,
			// positions run 0 to 8 and each one has a case; any other position would keep the
			// layout's defaults.
			switch (position) {
				case 0:
					ive.setImageResource(R.drawable.drive_weather);
					tve.setText("天气");
					break;
				case 1:
					ive.setImageResource(R.drawable.drive_cost);
					tve.setText("通行费");
					break;
				case 2:
					ive.setImageResource(R.drawable.drive_roadstate);
					tve.setText("路况");
					break;
				case 3:
					ive.setImageResource(R.drawable.drive_roadplan);
					tve.setText("线路");
					break;
				case 4:
					ive.setImageResource(R.drawable.drive_comment);
					tve.setText("公告");
					break;
				case 5:
					ive.setImageResource(R.drawable.drive_zc);
					tve.setText("政策法规");
					break;
				case 6:
					ive.setImageResource(R.drawable.drive_cx);
					tve.setText("出行常识");
					break;
				case 7:
					ive.setImageResource(R.drawable.drive_sw);
					tve.setText("失物招领");
					break;
				case 8:
					ive.setImageResource(R.drawable.drive_sj);
					tve.setText("司机黄页");
					break;
				default:
					break;
			}
			// The listener captures the final position, so each tile keeps the destination of its
			// own slot; a position with no case does nothing on click.
			rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					switch (position) {
						case 0:
							startActivity(new Intent(DemoApplication.getInstance(),
									WeatherReportActivity.class));
							break;
						case 1:
							startActivity(new Intent(DemoApplication.getInstance(),
									ViewPagerChargesActivity.class));
							break;
						case 2:
							startActivity(new Intent(DemoApplication.getInstance(),
									RoadConditionActivity.class));
							break;
						case 3:
							startActivity(new Intent(DemoApplication.getInstance(),
									RoutePlanDemo.class));
							break;
						case 4:
							startActivity(new Intent(DemoApplication.getInstance(),
									AnnounceActivity.class));
							break;
						case 5:
							// Cases 5 to 7 open the same ComprehensiveActivity and differ only in
							// the typeid extra.
							i = new Intent(DemoApplication.getInstance(), ComprehensiveActivity.class);
							i.putExtra("typeid", "zcfg");
							startActivity(i);
							break;
						case 6:
							i = new Intent(DemoApplication.getInstance(), ComprehensiveActivity.class);
							i.putExtra("typeid", "cxcs");
							startActivity(i);
							break;
						case 7:
							i = new Intent(DemoApplication.getInstance(), ComprehensiveActivity.class);
							i.putExtra("typeid", "swzl");
							startActivity(i);
							break;
						case 8:
							startActivity(new Intent(DemoApplication.getInstance(),
									SjYellowPagesActivity.class));
							break;
					}
				}
			});
			// The cell handed to the grid is the checkDrive layout found in the inflated item, the
			// same view that carries the click listener.
			return rl;
		}
	}
}
