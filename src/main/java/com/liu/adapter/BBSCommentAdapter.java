/*
 * Fills the comment rows of a forum post from a list of BBSCommentEntity items using the
 * item_bbs_comment layout. The holder resolves its views once per inflated row. Each bind then
 * shows the avatar or a default icon, content, date, poster name, a floor label, a rebuilt strip
 * of square thumbnails and, when present, the quoted parent comment. Reply and report taps go to
 * one onClickHuifuItem listener with flag 0 or 1. A thumbnail tap passes every image URL of that
 * comment to UIHelper.showDetailsImageLook.
 */
package com.liu.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liu.JavaBean.BBSCommentEntity;
import com.liu.app.UIHelper;
import com.liu.customviews.RoundImageViewCircle;
import com.liu.utils.Dp2PxUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

public class BBSCommentAdapter extends BaseAdapter {
	private Context mContext;
	private List<BBSCommentEntity> lists;// 论坛评论内容
	/**
	 * This handler is created but never used.
	 */
	private Handler handler = new Handler();
	private onClickHuifuItem listener;

	public BBSCommentAdapter(Context c, List<BBSCommentEntity> lists,
			onClickHuifuItem listener) {
		mContext = c;
		this.lists = lists;
		this.listener = listener;
	}

	/**
	 * Views are found once here and reused on later binds. The reply target is the view with id
	 * rel_bbs_comment_item, and the report target is the one with id linearLayout1.
	 */
	class ViewHolder {
		public ViewHolder(View view) {
			iv_user_headicon = (RoundImageViewCircle) view
					.findViewById(R.id.iv_user_headicon);
			tv_user_userName = (TextView) view
					.findViewById(R.id.tv_user_userName);
			tv_user_date = (TextView) view.findViewById(R.id.tv_user_date);
			tv_user_loushu = (TextView) view.findViewById(R.id.tv_user_loushu);
			tv_user_comment = (TextView) view
					.findViewById(R.id.tv_user_comment);
			comment_imglist = (LinearLayout) view
					.findViewById(R.id.lin_comment_img);
			btn_bbs_comment_reply = (LinearLayout) view
					.findViewById(R.id.rel_bbs_comment_item);
			rel_bbs_jubao_item = (LinearLayout) view
					.findViewById(R.id.linearLayout1);
			lin_comment_parent = (LinearLayout) view
					.findViewById(R.id.lin_comment_parent);
			tv_parent = (TextView) view.findViewById(R.id.tv_parent);
		}

		LinearLayout comment_imglist;
		LinearLayout btn_bbs_comment_reply;
		RoundImageViewCircle iv_user_headicon;
		TextView tv_user_userName;
		TextView tv_user_date;
		TextView tv_user_loushu;
		TextView tv_user_comment;
		LinearLayout rel_bbs_jubao_item;
		LinearLayout lin_comment_parent;
		TextView tv_parent;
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
					R.layout.item_bbs_comment, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// An exception anywhere in this block is printed and skips the rest of it, but the parent
		// quote and both tap handlers below are still set.
		try {
			if (lists.get(position).getPosterImgUrl() == null) {
				vh.iv_user_headicon.setImageResource(R.drawable.ic_user_image);
			} else {
				ImageLoader.getInstance().displayImage(
						lists.get(position).getPosterImgUrl(),
						vh.iv_user_headicon);
			}
			vh.tv_user_comment.setText(lists.get(position).getContent());
			vh.tv_user_date.setText(lists.get(position).getPostTime());
			// An empty poster string is shown as the anonymous-user label; a null poster throws
			// here and lands in the catch.
			vh.tv_user_userName.setText(lists.get(position).getPoster()
					.equals("") ? "匿名用户" : lists.get(position).getPoster());
			// Position 0 reads "地板", and other rows read their position plus " 楼", so position 3
			// shows "3 楼".
			if (position != 0) {
				vh.tv_user_loushu.setText(position + " 楼");
			} else {
				vh.tv_user_loushu.setText("地板");
			}
			if (lists.get(position).getImglist() != null
					&& lists.get(position).getImglist().size() > 0) {
				// Old thumbnails are removed first, so a recycled row does not add to the previous
				// comment's images.
				vh.comment_imglist.removeAllViews();
				// URLs are collected before the thumbnails are built, so any thumbnail's click
				// opens the full list for this comment.
				final List<String> urlList = new ArrayList<String>();
				for (int i = 0; i < lists.get(position).getImglist().size(); i++) {
					urlList.add(lists.get(position).getImglist().get(i)
							.getImgurl());
				}
				for (int i = 0; i < lists.get(position).getImglist().size(); i++) {
					ImageView view = new ImageView(mContext);
					// Width and height both come from Dp2PxUtil.dip2px with 50, so thumbnails are
					// square; the margins set below are 5 raw pixels.
					view.setLayoutParams(new ViewGroup.LayoutParams(Dp2PxUtil.dip2px(
							mContext, 50), Dp2PxUtil.dip2px(mContext, 50)));
					ImageLoader.getInstance().displayImage(
							lists.get(position).getImglist().get(i)
									.getImgurl(), view);
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Copying into LinearLayout.LayoutParams keeps the width and height while
					// allowing margins.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							view.getLayoutParams());
					lp.setMargins(5, 5, 5, 5);
					view.setLayoutParams(lp);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							UIHelper.showDetailsImageLook(mContext, urlList);
						}
					});
					vh.comment_imglist.addView(view);
				}
			} else {
				// recycled rows must not keep the previous comment's images
				vh.comment_imglist.removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try. Visibility is set in both branches, so a recycled row does not
		// keep another comment's quote.
		if (lists.get(position).getParent() != null) {
			vh.lin_comment_parent.setVisibility(View.VISIBLE);
			vh.tv_parent.setText(lists.get(position).getParent().getContent());
		} else {
			vh.lin_comment_parent.setVisibility(View.GONE);
		}
		vh.btn_bbs_comment_reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("--------------------" + position + "-------"
						+ listener);
				// Flag 0 marks a reply tap; the report button below sends flag 1. A null
				// listener throws on click.
				listener.onClickHuifuitem(position, 0);
			}
		});
		vh.rel_bbs_jubao_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flag 1 tells the listener that the report area was tapped.
				listener.onClickHuifuitem(position, 1);
			}
		});
		return convertView;
	}

	public interface onClickHuifuItem {
		public void onClickHuifuitem(int position, int flag);
	}
}
