/*
 * Feeds image views to a banner-style widget, one per URL in linkUrlArray, loaded through
 * Universal Image Loader with a placeholder and memory and disk caching. Three parallel lists are
 * read at the same index: image URL, jump type and target string. With looping on, getCount
 * reports Integer.MAX_VALUE and getPosition folds each position back into the list range. Clicking
 * an image with jump type "3" whose target contains "http" opens it with an ACTION_VIEW intent;
 * types "1" and "2" do nothing.
 */
package com.liu.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import org.brilaria.mobile.R;

public class ImagePagerAdapter extends BaseAdapter {

	private Context context;
	/**
	 * All three lists are indexed by the same position, so idList and jumptypeList must be at
	 * least as long as the URL list.
	 */
	private List<String> linkUrlArray,imageIdList,jumptypeList;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Captured once in the constructor and left at 0 for a null list; later changes to the list
	 * change getCount but not this value.
	 */
	private int size;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<String> urllist,
			List<String> idList, List<String> jumptypeList) {
		this.context = context;
		this.linkUrlArray = urllist;
		if (linkUrlArray != null) {
			this.size = linkUrlArray.size();
		}
		this.imageIdList = idList;
		this.jumptypeList = jumptypeList;
		isInfiniteLoop = false;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
		// The loader is the process-wide singleton and is initialised with the default
		// configuration for this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_pic_loading_default)
				.showImageForEmptyUri(R.drawable.ic_pic_loading_default)
				.showImageOnFail(R.drawable.ic_pic_loading_default)
				.cacheInMemory(true).cacheOnDisk(true).cacheOnDisc(true)
				.build();
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : linkUrlArray.size();
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// Example: size 3, position 7 gives 7 % 3 = 1. With size 0 the modulo would divide by
		// zero, so the raw position is returned instead.
		return size != 0 && isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// The ImageView is the whole page: the returned view and holder.imageView are the same
			// object.
			view = holder.imageView = new ImageView(context);
			holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		imageLoader.displayImage(linkUrlArray.get(getPosition(position)),
				holder.imageView, options);

		// Final copies are taken because the click listener below captures them for this page.
		final String jumpType = jumptypeList.get(getPosition(position));
		final String idUrl = imageIdList.get(getPosition(position));

		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println(jumpType);
				if ("1".equals(jumpType)) { // 1不跳转
				} else if ("2".equals(jumpType)) { // 2内部跳转
				} else if ("3".equals(jumpType)) { // 3外部跳转

					System.out.println("---------2------" + idUrl);
					// Any target containing "http" anywhere qualifies; other strings are ignored
					// silently.
					if (idUrl.contains("http")) {
						try {
							System.out.println("------3---------" + idUrl);
							Uri uri = Uri.parse(idUrl);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(it);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
		});

		return view;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
