/*
 * Shows each CheckBoxBean as a row with a name and a checkbox image driven by its status, where 0
 * is unchecked and anything else is checked. Tapping a row's checkbox area flips the status
 * between 0 and 1 in the bean itself and redraws the image. It then reports the adapter's type and
 * the bean's value string to an optional onItemCheckedListener. Every getView call inflates a
 * fresh row.
 */
package com.liu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liu.JavaBean.CheckBoxBean;

import java.util.List;

import org.brilaria.mobile.R;

public class MyCheckBoxAdapter extends BaseAdapter {
	private List<CheckBoxBean> lists;
	private Context mContext;
	/**
	 * Echoed unchanged to the listener on every tap; stays 0 with the two-argument constructor.
	 */
	private int type;
	private onItemCheckedListener listener;

	public MyCheckBoxAdapter(Context c, List<CheckBoxBean> list) {
		mContext = c;
		this.lists = list;
	}

	public MyCheckBoxAdapter(Context c, List<CheckBoxBean> list,
			onItemCheckedListener listener, int type) {
		mContext = c;
		this.lists = list;
		this.listener = listener;
		this.type = type;
	}

	/**
	 * Called after the status has already flipped; the value string is the same for checking and
	 * unchecking, so a listener reads the bean to learn the new state.
	 */
	public static interface onItemCheckedListener {
		public void onCheckItem(int type, String value);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder per call; it is final so the click listener redraws this row's image.
		final ViewHolder vh = new ViewHolder();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_mycheckbox_info, null);

		vh.chb = (ImageView) view.findViewById(R.id.item_checkBox);
		vh.checkBox_layout = (RelativeLayout) view
				.findViewById(R.id.checkBox_layout);
		vh.item_nodeType = (TextView) view.findViewById(R.id.item_nodeType);

		view.setTag(vh);

		vh.item_nodeType.setText(lists.get(position).getName());
		vh.chb.setImageResource(lists.get(position).getStatues() == 0 ? R.drawable.checkbox_normal
				: R.drawable.checkbox_pressed);
		// 点击事件
		vh.checkBox_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Trace: status 0 becomes 1 and shows pressed; any other status, e.g. 5, becomes 0
				// and shows normal.
				if (lists.get(position).getStatues() == 0) {
					System.out.println("-------------------1--------");
					lists.get(position).setStatues(1);
					vh.chb.setImageResource(R.drawable.checkbox_pressed);
				} else {
					System.out.println("-------------------0--------");
					lists.get(position).setStatues(0);
					vh.chb.setImageResource(R.drawable.checkbox_normal);
				}

				// the two-argument constructor leaves no listener
				if (listener != null) {
					listener.onCheckItem(type, lists.get(position).getValues());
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
