/*
 * Shows each OfflineDataType as a row with a name and a checkbox image chosen from its value
 * field, where 0 is unchecked and anything else is checked. Tapping the checkbox area flips the
 * value between 0 and 1 and updates the image. It then writes the entity through xUtils DbUtils
 * and reloads the adapter's list from the table. Every getView call inflates a new row and ignores
 * convertView.
 */
package com.liu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.liu.JavaBean.OfflineDataType;

import java.util.List;

import org.brilaria.mobile.R;

public class MyAdapter extends BaseAdapter {
	private List<OfflineDataType> heads;
	private Context mContext;
	private DbUtils db;

	public MyAdapter(Context c, List<OfflineDataType> list, DbUtils db) {
		mContext = c;
		this.heads = list;
		this.db = db;
	}

	@Override
	public int getCount() {
		return heads.size();
	}

	@Override
	public Object getItem(int position) {
		return heads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_homecheckbox_info, null);

		vh.chb = (ImageView) view.findViewById(R.id.item_checkBox);
		vh.checkBox_layout = (RelativeLayout) view
				.findViewById(R.id.checkBox_layout);
		vh.item_nodeType = (TextView) view.findViewById(R.id.item_nodeType);
		view.setTag(vh);
		vh.item_nodeType.setText(heads.get(position).getName());
		// Any non-zero value, e.g. 2, shows as checked, and the next tap sets it to 0.
		vh.chb.setImageResource(heads.get(position).getValue() == 0 ? R.drawable.checkbox_normal
				: R.drawable.checkbox_pressed);
		// 点击事件
		vh.checkBox_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// After a reload, later taps read the reloaded list at the same position.
				if (heads.get(position).getValue() == 0) {
					heads.get(position).setValue(1);
					vh.chb.setImageResource(R.drawable.checkbox_pressed);
				} else {
					heads.get(position).setValue(0);
					vh.chb.setImageResource(R.drawable.checkbox_normal);
				}
				try {
					// The table is ensured first so that update and findAll run against an
					// existing table.
					db.createTableIfNotExist(OfflineDataType.class);
					db.update(heads.get(position));
					// Replaces the list reference, so the caller's list is no longer the one this
					// adapter reads; rows already on screen are not rebound here.
					heads = db.findAll(OfflineDataType.class);

				} catch (DbException e) {

					// On failure the in-memory value and image stay toggled even though the
					// database write did not complete.
					Log.d("切换" + heads.get(position).getName(), e.toString());
				}

			}
		});

		return view;
	}

	class ViewHolder {
		ImageView chb;
		RelativeLayout checkBox_layout;
		TextView item_nodeType;
	}

}
