/*
 * Supplies a list view with rows inflated from item_supplyinfo_lv. Six text fields of each row
 * come from the HuoyuanBean at that position, and the avatar comes from a fixed set of five
 * drawables. A row's ViewHolder is created with a freshly inflated view and read back from the tag
 * of a recycled one; either way its views are looked up again before binding. Tapping any row
 * starts GoodsDetailsActivity without passing that row's data.
 */
package com.liu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liu.JavaBean.HuoyuanBean;
import com.liu.activity.GoodsDetailsActivity;

import java.util.List;

import org.brilaria.mobile.R;

public class HuoyuanAdapter extends BaseAdapter {

	private Activity mContext;
	List<HuoyuanBean> list;
	/**
	 * Avatar drawables picked by position modulo their count, e.g. position 7 gives 7 % 5 = 2, the
	 * third drawable.
	 */
	int[] images = { R.drawable.touxiang, R.drawable.imgtouxiang2,
			R.drawable.imgtouxiang3, R.drawable.imgtouxiang4,
			R.drawable.imgtouxiang5 };

	/**
	 * The list is stored as given, not copied; getCount reads its size, so a null list fails on
	 * first use.
	 */
	public HuoyuanAdapter(Activity goodsinfos, List<HuoyuanBean> list) {
		this.mContext = goodsinfos;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		ImageView imgtouxiang;
		TextView tvname, tvbegin, tvend, tvcontent, tvjiaoyi, tvtime;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A holder is only created for a newly inflated row; a recycled convertView already
		// carries one in its tag from an earlier call.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_supplyinfo_lv,
					null);
			vh = new ViewHolder();
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		System.out.println("----------------------" + vh + "-------------"
				+ convertView);
		// The child views are looked up on every bind, recycled or not, so the holder only saves
		// allocating a new holder object.
		vh.imgtouxiang = (ImageView) convertView
				.findViewById(R.id.imgtouxiang);
		vh.tvname = (TextView) convertView.findViewById(R.id.tvname);
		vh.tvbegin = (TextView) convertView.findViewById(R.id.tvbegin);
		vh.tvend = (TextView) convertView.findViewById(R.id.tvend);
		vh.tvcontent = (TextView) convertView.findViewById(R.id.tvcontent);
		vh.tvjiaoyi = (TextView) convertView.findViewById(R.id.tvjiaoyi);
		vh.tvtime = (TextView) convertView.findViewById(R.id.tvtime);

		vh.tvname.setText(list.get(position).getTvname());
		vh.tvbegin.setText(list.get(position).getTvbegin());
		vh.tvend.setText(list.get(position).getTvend());
		vh.tvcontent.setText(list.get(position).getTvcontent());
		vh.tvjiaoyi.setText(list.get(position).getTvjiaoyi());
		vh.tvtime.setText(list.get(position).getTvtime());
		// avatars repeat when there are more items than images
		vh.imgtouxiang.setImageResource(images[position % images.length]);
		// The listener is replaced on each bind; the intent has no extras, so every row opens the
		// same detail screen.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);

			}
		});
		return convertView;
	}

}
