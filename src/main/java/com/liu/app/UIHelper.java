package com.liu.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.liu.JavaBean.BannerItem;
import com.liu.activity.ImagePagerActivity;
import com.liu.adapter.ImagePagerAdapter;
import com.liu.customviews.CircleFlowIndicator;
import com.liu.customviews.ViewFlow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers the screens share.
 */
public class UIHelper {

	/** Uploads file as the logged-in user's avatar; returns the server's reply, null on failure. */
	public static String uploadImage(DemoApplication app, File file) {
		return ApiClient.uploadImage(app, file);
	}

	/**
	 * Shows the ads in viewFlow, one picture each (ImagePagerAdapter), with indicator's circles,
	 * moving on by itself; a null list shows none.
	 */
	public static void showBannerView(Context context, List<BannerItem> bannerItems,
			ViewFlow viewFlow, CircleFlowIndicator indicator) {
		if (bannerItems == null) {
			return;
		}
		List<String> imageUrls = new ArrayList<String>();
		List<String> linkUrls = new ArrayList<String>();
		List<String> jumpTypes = new ArrayList<String>();
		// The three lists stay aligned by index: the i-th image goes with the i-th link and jump
		// type.
		for (BannerItem item : bannerItems) {
			imageUrls.add(item.getImgurl());
			linkUrls.add(item.getUrl());
			jumpTypes.add(item.getJumptype());
		}
		viewFlow.setAdapter(new ImagePagerAdapter(context, imageUrls, linkUrls, jumpTypes));
		viewFlow.setFlowIndicator(indicator);
		viewFlow.startAutoFlowTimer();
	}

	/** Opens the image viewer (ImagePagerActivity) on the pictures at urls, first one first. */
	public static void showDetailsImageLook(Context context, List<String> urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// Copied into an ArrayList because putExtra accepts that type, not List.
		intent.putExtra("image_urls", new ArrayList<String>(urls));
		context.startActivity(intent);
	}

	/** Makes listView as tall as its rows, for a list inside a ScrollView. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) is UNSPECIFIED both ways, so each row takes its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. Example: 3 rows of 40 px with a 1 px divider give 120 +
		// 2 = 122.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
