/*
 * Feeds a list of CheyuanBean entries into a list view, one item_cheyuan row each. getView
 * inflates a row only when no recycled view is offered and keeps a ViewHolder on it as its tag. It
 * then copies eight text fields of the bean at that position into the row and picks one of five
 * car pictures by position. Clicking anywhere on the row opens CarDetailsActivity.
 */
package com.liu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liu.JavaBean.CheyuanBean;
import com.liu.activity.CarDetailsActivity;

import java.util.List;

import org.brilaria.mobile.R;

public class CheyuanAdapter extends BaseAdapter {
	private Activity mContext;
	List<CheyuanBean> list=null;
     
	/**
	 * Keeps the caller's list by reference, not a copy; getCount and getView read it directly, so
	 * it must not be null.
	 */
	public CheyuanAdapter(Activity context, List<CheyuanBean> list ) {
		this.mContext = context;
		this.list=list;
	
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A null convertView means the list has no recycled row to offer, so a new row is inflated
		// with a fresh holder; otherwise the holder stored earlier by setTag is reused.
		if (convertView == null) {
			// 将xml布局转化为一个view对象
			convertView = View.inflate(mContext, R.layout.item_cheyuan, null);
			vh = new ViewHolder();
			// 将vh对象贴到这个convertView的身上
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 在这个vh建立的过程中，可以从convertView中找到一些TextView，ImageView对象
		vh.txName = (TextView) convertView.findViewById(R.id.txName);
		vh.TvChechang = (TextView) convertView.findViewById(R.id.TvChechang);
		vh.tvZaizhong = (TextView) convertView.findViewById(R.id.tvZaizhong);
		vh.txbeginwl = (TextView) convertView.findViewById(R.id.txbeginwl);
		vh.tvEndwl = (TextView) convertView.findViewById(R.id.tvEndwl);
		vh.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
		vh.tvChangdu = (TextView) convertView.findViewById(R.id.tvChangdu);
		vh.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		vh.imgZs = (ImageView) convertView.findViewById(R.id.imgZs);
		vh.txName.setText(list.get(position).getTxName());
		vh.TvChechang.setText(list.get(position).getTvChechang());
		vh.tvZaizhong.setText(list.get(position).getTvZaizhong());
		vh.txbeginwl.setText(list.get(position).getTxbeginwl());
		vh.tvEndwl.setText(list.get(position).getTvEndwl());
		vh.tvContent.setText(list.get(position).getTvContent());
		vh.tvChangdu.setText(list.get(position).getTvChangdu());
		vh.tvTime.setText(list.get(position).getTvTime());
		// The picture is picked by row position from the five entries in images, in turn from the
		// sixth row on.
		vh.imgZs.setImageResource(images[position % images.length]);
    
		// A new listener replaces the one a recycled row had. Every row starts the same
		// CarDetailsActivity, and the intent carries no data about the clicked bean.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			   Intent intent = new Intent(mContext, CarDetailsActivity.class);   
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            mContext.startActivity(intent);
			}
		});
		return convertView;
	}
    /**
     * The row pictures, indexed by list position modulo their number.
     */
    int[] images={R.drawable.car_picture,R.drawable.car_picture2,R.drawable.car_picture3,R.drawable.car_picture4,R.drawable.car_picture5};
	/**
	 * Holds the child views of one row. getView looks its fields up from convertView again on
	 * every call before filling them.
	 */
	class ViewHolder {
		TextView txName;
		TextView TvChechang;
		TextView tvZaizhong;
		TextView txbeginwl;
		TextView tvEndwl;
		TextView tvContent;
		TextView tvChangdu;
		TextView tvTime;
		ImageView imgName;
		ImageView imgZs;
	}
}
