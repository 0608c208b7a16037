/*
 * Goods cell adapter over a list of CommonityItem. Each row shows the item's image, loaded through
 * the shared ImageLoader, its name and its rebate price. Rows are recycled through convertView,
 * and the list is read in place with no copy.
 */
package com.liu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liu.JavaBean.CommonityItem;
import com.liu.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.brilaria.mobile.R;

/**
 * Goods cell of the service area's hot and nearby goods strips: image, name and sale price. Clicks
 * are left to the strip's item listener.
 */
public class HotGoodsAdapter extends BaseAdapter {

	private Context mContext;
	private List<CommonityItem> lists;

	public HotGoodsAdapter(Context context, List<CommonityItem> lists) {
		this.mContext = context;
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
		return position;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		// A view is inflated only when none is recycled; every field below is set on each call, so
		// a reused row never keeps a previous item's data.
		if (v == null) {
			v = View.inflate(mContext, R.layout.item_goods_info, null);
		}
		// The price shown is the rebate price, passed through StringUtils.getTwodouble and put
		// after a ￥ sign.
		CommonityItem item = lists.get(pos);
		ImageLoader.getInstance().displayImage(item.getImgurl(),
				(ImageView) v.findViewById(R.id.goods_img));
		((TextView) v.findViewById(R.id.goods_title)).setText(item.getName());
		((TextView) v.findViewById(R.id.goods_price)).setText("￥"
				+ StringUtils.getTwodouble(item.getRebatePrice()));
		return v;
	}

}
