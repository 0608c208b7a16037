/*
 * Binds OfflineData points to rows from item_pointlist: a status text, the name with a coloured
 * flow-rate label, a distance, a main image and up to six facility icons. The status string drives
 * the status colour, how the name is shortened and whether the label is appended. Images load
 * through the shared Universal Image Loader instance. Facility types arrive as a JSON array string
 * that fastjson parses into SercFacilitiesType items. Rows are recycled through a ViewHolder kept
 * in the view tag, so every field is rewritten on each bind.
 */
package com.liu.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.liu.JavaBean.OfflineData;
import com.liu.JavaBean.SercFacilitiesType;
import com.liu.utils.Dp2PxUtil;

import java.util.List;

import org.brilaria.mobile.R;

public class PointAdapter extends BaseAdapter {

	private Context mContext;
	private List<OfflineData> lists;
	int[] pointContentRes = { R.drawable.parkicon, R.drawable.oilicon,
			R.drawable.repairicon, R.drawable.foodicon };

	public PointAdapter(Context context, List<OfflineData> lists) {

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

	class ViewHolder {
		RelativeLayout pointLayout;
		TextView pointName, pointStatus, pointDistance;
		ImageView pointImg;
		LinearLayout content;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		OfflineData data = lists.get(pos);

		ViewHolder vh = null;

		if (v == null) {
			v = View.inflate(mContext, R.layout.item_pointlist, null);
			vh = new ViewHolder();
			vh.pointLayout = (RelativeLayout) v.findViewById(R.id.pointLayout);
			vh.content = (LinearLayout) v.findViewById(R.id.pointContent);
			vh.pointImg = (ImageView) v.findViewById(R.id.pointImg);
			vh.pointName = (TextView) v.findViewById(R.id.pointName);
			vh.pointStatus = (TextView) v.findViewById(R.id.pointStatus);
			vh.pointDistance = (TextView) v.findViewById(R.id.pointDistance);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}

		// Only the exact string "0" gives the red text; any other status, including null, takes
		// the green branch.
		if ("0".equals(data.getStatus())) {
			vh.pointStatus.setText("关闭");
			vh.pointStatus.setTextColor(mContext.getResources().getColor(R.color.red));
		} else {
			vh.pointStatus.setText("开放");
			vh.pointStatus.setTextColor(mContext.getResources().getColor(R.color.green));
		}

		String textState = null;
		int colorState;
		int length_num;
		// Rates 4, 3 and 2 have their own labels; any other rate, e.g. 1 or 0, falls to the green
		// one. length_num is the name cut length matched to each label, so the cut name, "..." and
		// the label total 16 characters in every case: 9+3+4, 7+3+6, 8+3+5.
		if (data.getFlowRate() == 4) {
			textState = "(拥挤)";
			colorState = R.color.red;
			length_num = 9;
		} else if (data.getFlowRate() == 3) {
			textState = "(比较拥挤)";
			colorState = R.color.orange;
			length_num = 7;
		} else if (data.getFlowRate() == 2) {
			textState = "(不拥挤)";
			colorState = R.color.yellow;
			length_num = 8;
		} else {
			textState = "(畅通)";
			colorState = R.color.green;
			length_num = 9;
		}

		SpannableString spanString = new SpannableString(textState);

		ForegroundColorSpan span = new ForegroundColorSpan(mContext
				.getResources().getColor(colorState));

		// The span covers the whole label only, so the name text before it keeps its default
		// colour once the label is appended.
		spanString.setSpan(span, 0, textState.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if ("0".equals(data.getStatus())) {
			// For closed points the name is cut only above 10 characters, yet cut to length_num. A
			// 10-character name shows whole, while an 11-character name under rate 4 becomes 9
			// characters plus "...". No label follows.
			if (data.getName().length() > 10) {
				vh.pointName.setText(data.getName().substring(0, length_num)
						+ "...");
			} else {
				vh.pointName.setText(data.getName());
			}
		} else {
			// Open points are cut as soon as the name exceeds length_num, then get the coloured
			// label appended after the name.
			if (data.getName().length() > length_num) {
				vh.pointName.setText(data.getName().substring(0, length_num)
						+ "...");
			} else {
				vh.pointName.setText(data.getName());
			}
			vh.pointName.append(spanString);
		}
		// A missing distance clears the field, so a recycled row does not keep the previous
		// point's distance.
		if (data.getDist() != null && !"".equals(data.getDist())) {
			vh.pointDistance.setText(data.getDist());
		} else {
			vh.pointDistance.setText("");
		}

		// An exception from loading the main image is logged and the rest of the row still binds.
		try {
			com.nostra13.universalimageloader.core.ImageLoader
					.getInstance()
					.displayImage(data.getImageUrl(), vh.pointImg);
		} catch (Exception e) {
			Log.e("===PointAdapter", e.toString());
		}

		// A null parse result leaves the icon strip empty after the clear below.
		List<SercFacilitiesType> listService = JSON.parseArray(
				data.getSercFacilityTypes(), SercFacilitiesType.class);

		// Cleared first because a recycled row still holds the previous point's icons.
		vh.content.removeAllViews();
		if (listService != null) {
			int count = listService.size();
			// At most six icons are shown; extra facility types are dropped.
			if (count > 6)
				count = 6;

			for (int i = 0; i < count; i++) {

				SercFacilitiesType sercFacilitiesType = listService.get(i);
				ImageView iv = new ImageView(mContext);
				com.nostra13.universalimageloader.core.ImageLoader
						.getInstance().displayImage(
								sercFacilitiesType.getImageUrl(), iv);

				// Each icon is a 23 dp square with a 5-pixel right margin, since setMargins takes
				// pixels.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						Dp2PxUtil.dip2px(mContext, 23.0F),
						Dp2PxUtil.dip2px(mContext, 23.0F));
				lp.setMargins(0, 0, 5, 0);
				iv.setLayoutParams(lp);
				vh.content.addView(iv);
			}

		}

		return v;
	}

}
