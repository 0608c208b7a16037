/*
 * Fills list rows from a list of AnnounceBean items using the item_announce layout. getView reuses
 * a row's ViewHolder through the view tag. It then shows the item's first image, or the
 * notice_default drawable when there is none or loading throws, along with the title, a shortened
 * content text and the notice time. Tapping the row's ll_commonity_item layout opens
 * AnnounceDetaitlsActivity with the whole bean under the "announce" extra.
 */
package com.liu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liu.JavaBean.AnnounceBean;
import com.liu.activity.AnnounceDetaitlsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.brilaria.mobile.R;

public class AnnounceAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference, not copied, and read on every getCount and getItem call, so edits made by
	 * the owner show once the list view redraws.
	 */
	private List<AnnounceBean> lists;

	public AnnounceAdapter(Context c, List<AnnounceBean> lists) {
		this.mContext = c;
		this.lists = lists;
	}

	class ViewHolder {
		ImageView iv_announce_im;
		TextView tv_announce_title;
		TextView tv_announce_info;
		TextView tv_announce_time;
		LinearLayout ll_commonity_item;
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
		// The position doubles as the row id, so ids shift when the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated with no parent and its holder saved as the tag; a recycled row
		// returns the holder saved earlier.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_announce, null);
			vh = new ViewHolder();
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Views are looked up again on every bind instead of being resolved once in the holder.
		vh.iv_announce_im = (ImageView) convertView
				.findViewById(R.id.iv_announce_im);
		if (lists.get(position).getImglist() == null
				|| lists.get(position).getImglist().size() <= 0) {
			vh.iv_announce_im.setImageResource(R.drawable.notice_default);

		} else {
			// An image entry without a URL shows the default picture too.
			try {
	
				ImageLoader.getInstance().displayImage(
						lists.get(position).getImglist().get(0).getImgurl()
								.toString(), vh.iv_announce_im);
			} catch (Exception e) {
				vh.iv_announce_im.setImageResource(R.drawable.notice_default);
			}

		}
		vh.tv_announce_title = (TextView) convertView
				.findViewById(R.id.tv_announce_title);
		vh.tv_announce_title.setText(lists.get(position).getTitle());
		vh.tv_announce_info = (TextView) convertView
				.findViewById(R.id.tv_announce_info);
		String infoString = lists.get(position).getContent();
		// Content over 27 characters becomes its first 25 plus "...". A 30-character text shows as
		// 28 characters, while 26 or 27 characters stay whole.
		if (infoString != null && infoString.length() > 27) {
			infoString = infoString.substring(0, 25) + "...";
		}
		vh.tv_announce_info.setText(infoString);
		vh.tv_announce_time = (TextView) convertView
				.findViewById(R.id.tv_announce_time);
		vh.tv_announce_time.setText(lists.get(position).getNoticetime());
		vh.ll_commonity_item = (LinearLayout) convertView
				.findViewById(R.id.ll_commonity_item);
		
		
		 try {
			 // Replaced on every bind, so a recycled row opens the bean at its current position
			 // through the captured final parameter.
			 vh.ll_commonity_item.setOnClickListener(new View.OnClickListener() {
				 
				 @Override
				 public void onClick(View arg0) {
				 Intent intent = new Intent();
				 Bundle bundle = new Bundle();
				 bundle.putSerializable("announce", lists.get(position));
				 intent.putExtras(bundle);
				 intent.setClass(mContext, AnnounceDetaitlsActivity.class);
				 // NEW_TASK lets startActivity work when mContext is not an Activity.
				 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 mContext.startActivity(intent);
				 }
				 });
		} catch (Exception e) {
		}

		return convertView;
	}
}
