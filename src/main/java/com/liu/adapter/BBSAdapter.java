/*
 * Fills forum post rows from a list of BBSEntity items using the item_bbs_home layout, with holder
 * fields bound by ButterKnife when a row is first inflated. Each bind shows the avatar, poster,
 * post time, title, a shortened content text, the view count and the reply count, then sets four
 * tap handlers. The view-count area and the whole row open BBSDetailsActivity with the entity and
 * nodeId. The comment area stores the position in MySelfBBSReplyFragment.position before calling
 * the OnClickPinglunListener, and the share area shows a toast.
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.BBSEntity;
import com.liu.activity.BBSDetailsActivity;
import com.liu.customviews.RoundImageViewCircle;
import com.liu.fragment.MySelfBBSReplyFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.brilaria.mobile.R;

public class BBSAdapter extends BaseAdapter {
	private Context mContext;
	private List<BBSEntity> lists;
	/**
	 * Called with the row position on a comment tap without a null check, so either constructor
	 * needs a non-null listener for that tap to work.
	 */
	private OnClickPinglunListener onClickPinglun;
	/**
	 * Stays null with the three-argument constructor, yet is still put into the "nodeId" extra.
	 */
	private String nodeId;

	public BBSAdapter(Context c, List<BBSEntity> lists,
			OnClickPinglunListener onClickPinglun) {
		this.mContext = c;
		this.lists = lists;
		this.onClickPinglun = onClickPinglun;
	}

	public BBSAdapter(Context c, List<BBSEntity> lists, String nodeId,
			OnClickPinglunListener onClickPinglun) {
		this.mContext = c;
		this.lists = lists;
		this.nodeId = nodeId;
		this.onClickPinglun = onClickPinglun;
	}

	class ViewHolder {
		@InjectView(R.id.tv_bbs_comment_info)
		TextView tv_bbs_comment_info;
		@InjectView(R.id.tv_bbs_home_nick)
		TextView tv_bbs_home_nick;
		@InjectView(R.id.iv_bbs_home_headicon)
		RoundImageViewCircle iv_bbs_home_headicon;
		@InjectView(R.id.tv_bbs_home_timestamp)
		TextView tv_bbs_home_timestamp;
		@InjectView(R.id.tv_bbs_count_eye_details)
		TextView tv_bbs_count_eye_details;
		@InjectView(R.id.tv_bbs_count_comment)
		TextView tv_bbs_count_comment;
		@InjectView(R.id.tv_bbs_count_share)
		TextView tv_bbs_count_share;
		@InjectView(R.id.lin_bbs_comment)
		LinearLayout lin_bbs_comment;
		@InjectView(R.id.tv_bbs_comment_title_type)
		TextView tv_bbs_comment_title_type;
		@InjectView(R.id.tv_bbs_comment_title)
		TextView tv_bbs_comment_title;
		@InjectView(R.id.lin_bbs_share)
		LinearLayout lin_bbs_share;
		@InjectView(R.id.bbs_info_item)
		LinearLayout bbs_info_item;
		@InjectView(R.id.lin_bbs_eye_details)
		LinearLayout lin_bbs_eye_details;

		/**
		 * ButterKnife.inject throws IllegalStateException if the row lacks any of the annotated
		 * ids, so the layout must contain all of them.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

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
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_bbs_home, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(
				lists.get(position).getPosterImgUrl(), vh.iv_bbs_home_headicon);
		vh.tv_bbs_home_nick.setText(lists.get(position).getPoster());
		vh.tv_bbs_home_timestamp.setText(lists.get(position).getPostTime());
		vh.tv_bbs_comment_title.setText(lists.get(position).getTitle());
		String Content = lists.get(position).getContent();
		// Content over 44 characters becomes its first 42 plus "...". A 50-character post shows as
		// 45 characters, while 43 or 44 characters stay whole.
		if (Content != null && Content.length() > 44) {
			Content = Content.substring(0, 42) + "...";
		}
		vh.tv_bbs_comment_info.setText(Content);
		vh.tv_bbs_count_eye_details.setText(lists.get(position).getViews() + "");
		// A missing reply count is shown as "0" instead of an empty text.
		String replies = lists.get(position).getReplies() == null ? "0" : lists
				.get(position).getReplies();
		vh.tv_bbs_count_comment.setText(replies);

		// 点击浏览数，跳转到详情列表
		vh.lin_bbs_eye_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Listeners are set again on every bind, so a recycled row acts on the entity at
				// its current position.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("bbs_details", lists.get(position));
				bundle.putString("nodeId", nodeId);
				intent.putExtras(bundle);
				intent.setClass(mContext.getApplicationContext(),
						BBSDetailsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});

		// 评论
		vh.lin_bbs_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The static field is written before the callback, so code reading
				// MySelfBBSReplyFragment.position sees this row; all adapters share that one
				// field.
				MySelfBBSReplyFragment.position = position;
				onClickPinglun.onClickPinglun(position);
			}
		});
		// 分享
		vh.lin_bbs_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a notice that the feature is not yet open is shown; nothing is shared.
				Toast.makeText(mContext, "该功能暂未开放",
						480).show();
			}
		});
		// 点击整个条目，跳转到详情列表
		vh.bbs_info_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("bbs_details", lists.get(position));
				bundle.putString("nodeId", nodeId);
				intent.putExtras(bundle);
				intent.setClass(mContext, BBSDetailsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Opens the reply box for the row whose comment button was tapped.
	 */
	public interface OnClickPinglunListener {
		public void onClickPinglun(int postion);
	}
}
