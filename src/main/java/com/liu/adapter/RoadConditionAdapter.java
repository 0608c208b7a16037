/*
 * Adapts a list of RoadCondtion records to a list widget, giving one item_roadcondition row per
 * record. getView inflates a row only when no recycled one is supplied, and keeps a ViewHolder in
 * the row's tag so later calls skip the view lookups. It then fills the row's text fields from the
 * record at that position. Tapping a row opens RoadConditionInfoActivity with that record
 * serialized under the key "road". The list is held by reference and read on each call, not
 * copied.
 */
package com.liu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.RoadCondtion;
import com.liu.activity.RoadConditionInfoActivity;

import java.util.List;

import org.brilaria.mobile.R;

public class RoadConditionAdapter extends BaseAdapter {

	private Context mContext;
	private List<RoadCondtion> lists;

	public RoadConditionAdapter(Context mContext, List<RoadCondtion> lists) {
		super();
		this.mContext = mContext;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the record, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout root's layout parameters are not
			// resolved against the list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_roadcondition, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_roadCondition_title.setText(lists.get(position).getRoadno());
		vh.tv_roadCondition_name.setText(lists.get(position).getText());
		vh.tv_roadCondition_zhuanghao.setText(lists.get(position)
				.getSiteRegion());
		vh.tv_roadCondition_zhandian.setText(lists.get(position)
				.getPileRegion());
		vh.tv_roadCondition_time.setText(lists.get(position).getTime());
		// getDist is a number in metres held as a string. For example, "12850" becomes 12.85, the
		// int cast truncates it to 12, and the row shows "12km". A null or non-numeric string
		// throws out of getView.
		double dist = Double.parseDouble(lists.get(position).getDist()) / 1000;
		String distKm = String.valueOf((int) dist);
		vh.tv_roadCondition_dist.setText(distKm + "km");

		// A new listener is set on every bind, so a recycled row opens its current position. The
		// record is read from lists at click time, not at bind time.
		vh.ll_road_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						RoadConditionInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("road", lists.get(position));
				intent.putExtras(bundle);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
				// such as the application context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {

		@InjectView(R.id.ll_road_item)
		LinearLayout ll_road_item;

		@InjectView(R.id.tv_roadCondition_zhandian)
		TextView tv_roadCondition_zhandian;

		@InjectView(R.id.tv_roadCondition_title)
		TextView tv_roadCondition_title;

		@InjectView(R.id.tv_roadCondition_dist)
		TextView tv_roadCondition_dist;

		@InjectView(R.id.tv_roadCondition_name)
		TextView tv_roadCondition_name;

		@InjectView(R.id.tv_roadCondition_zhuanghao)
		TextView tv_roadCondition_zhuanghao;

		@InjectView(R.id.tv_roadCondition_time)
		TextView tv_roadCondition_time;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
