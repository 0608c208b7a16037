/*
 * Shows a list of TipoffBean posts, one item_tipoff row each, with the content, poster name, a
 * relative post time and the poster's image. getView reuses a recycled row and its tagged
 * ViewHolder when given one; otherwise it inflates a row and binds a new holder. It then rebinds
 * every field, so nothing from the row's earlier item remains. The image is loaded through the
 * shared ImageLoader, which has to be initialized first, as DemoApplication.initImageLoader does.
 * A tap on any row starts GoodsDetailsActivity without passing which post was tapped.
 */
package com.liu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.TipoffBean;
import com.liu.activity.GoodsDetailsActivity;
import com.liu.utils.DateConversionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

import org.brilaria.mobile.R;

public class TipoffAdapter extends BaseAdapter{
	List<TipoffBean> list;
	private Activity mContext;
	public TipoffAdapter(Activity mContext,List<TipoffBean> list) {
		this.mContext=mContext;
		this.list=list;
	}

	/**
	 * Every row reports id 0 and getItem returns null, so rows are bound straight from list rather
	 * than through these lookups.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder vh = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_tipoff, null);
			vh = new ViewHolder(view);
			view.setTag(vh);
		} else {
			vh=(ViewHolder) view.getTag();
		}
		
		System.out.println("----------------------"+vh+"-------------"+view);
		//设置内容
		vh.tvContent.setText(list.get(pos).getContent());
		vh.tvUserName.setText(list.get(pos).getPoster());
		// If the post time cannot be parsed, the stack trace is printed and tvTime is cleared, so a
		// reused row does not keep another post's time.
		try {
			vh.tvTime.setText("发表于:"+DateConversionUtil.getTimeCha(list.get(pos).getPostTime()));
		} catch (ParseException e) {
			e.printStackTrace();
			vh.tvTime.setText("");
		}
		// Runs on every bind, so a recycled ImageView is pointed at this post's URL. Display
		// options come from the loader's defaults set in initImageLoader.
		ImageLoader.getInstance().displayImage(list.get(pos).getPosterImgUrl(), vh.ivTouxiang);
		
		// The listener is replaced on each bind. Because mContext is typed as an Activity,
		// startActivity needs no new-task flag.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class));
			}
		});
		return view;
	}
	class ViewHolder {
		@InjectView(R.id.tvTime)
		TextView tvTime;
		@InjectView(R.id.ivTouxiang)
		ImageView ivTouxiang;
		@InjectView(R.id.tvContent)
		TextView tvContent;
		@InjectView(R.id.tvUserName)
		TextView tvUserName;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
