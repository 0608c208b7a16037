/*
 * Shows a fixed table of service phone numbers. The PAGES rows back an anonymous adapter that
 * fills one row view per entry from that entry's five columns.
 */
package com.liu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.brilaria.mobile.R;

/**
 * 司机黄页: the service numbers a driver on the motorway may need, with their type, area and
 * address.
 */
public class SjYellowPagesActivity extends BaseActivity {

	/** type, name, phone, area, address */
	static final String[][] PAGES = {
			{ "救援", "高速公路救援电话", "12122", "全国高速公路", "拨打后说明所在路段、方向和桩号" },
			{ "报警", "交通事故报警", "122", "全国", "公安交通管理部门" },
			{ "急救", "医疗急救", "120", "全国", "急救中心" },
			{ "消防", "火警", "119", "全国", "消防救援" },
			{ "服务", "交通运输服务监督电话", "12328", "全国", "投诉、咨询与路况" },
			{ "气象", "气象服务热线", "12121", "全国", "天气预报与预警" } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_sjhuangye_list);
		showHomeBtn();
		showBackBtn();
		showTitle("司机黄页");
		((ListView) findViewById(R.id.listView)).setAdapter(new BaseAdapter() {

			public int getCount() {
				// The list length is the number of table rows, which is six here; getItem hands
				// back the whole String[] row.
				return PAGES.length;
			}

			public Object getItem(int position) {
				return PAGES[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A row is inflated only when the list has no recycled view to hand over. A reused
				// view is overwritten field by field, so all five text views must be set on every
				// call.
				if (convertView == null) {
					convertView = View.inflate(SjYellowPagesActivity.this, R.layout.item_sjyellowpages, null);
				}
				// The columns are read by index, so each row of PAGES must hold five strings in
				// the order type, name, phone, area, address; the area is shown after a 地区：
				// prefix.
				String[] page = PAGES[position];
				((TextView) convertView.findViewById(R.id.tv_type)).setText(page[0]);
				((TextView) convertView.findViewById(R.id.tv_name)).setText(page[1]);
				((TextView) convertView.findViewById(R.id.tv_phone)).setText(page[2]);
				((TextView) convertView.findViewById(R.id.tv_area)).setText("地区：" + page[3]);
				((TextView) convertView.findViewById(R.id.tv_address)).setText(page[4]);
				return convertView;
			}
		});
	}
}
