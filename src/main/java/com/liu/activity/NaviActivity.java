/*
 * Guide screen that pages through a set of pictures with one dot per page. It leaves when the last
 * picture is tapped, when the background is tapped, or when the user drags past the last page.
 * startNaviActivity packs the picture ids and the next screen's class name into the intent.
 * onCreate reads them, builds the dots and attaches a NaviAdapter built from the same array. Every
 * exit goes through onClick, which records that the guide was shown, opens the next screen if one
 * was named, and finishes.
 */
package com.liu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.liu.app.DemoApplication;
import com.liu.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

public class NaviActivity extends Activity implements View.OnClickListener {
	private ViewPager mViewPager;
	private RadioGroup mRgDot;
	/**
	 * Base id for the dots, so the dot for page i has id ID + i.
	 */
	private static final int ID = 1000;
	private int[] mPics;
	/**
	 * Set on the first exit, so later taps or over-scrolls do nothing.
	 */
	private boolean mClicked;
	private String mNextActivity;
	/**
	 * True only while the user's finger is dragging the pager.
	 */
	private boolean mIsScrolling;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navi_activity);
		mClicked = false;
		mIsScrolling = false;
		
		mRgDot = (RadioGroup)findViewById(R.id.rgDot);
		mPics = getIntent().getIntArrayExtra("pics");
		mNextActivity = getIntent().getStringExtra("naiv_next");
		for(int i = 0;i<mPics.length;i++){
			RadioButton rb = new RadioButton(DemoApplication.getInstance());
			rb.setButtonDrawable(R.drawable.ch_navi_selector);
			// Dot ids are ID + page index, matching the check in onPageSelected.
			rb.setId(ID + i);
			Drawable d = new ColorDrawable(android.R.color.transparent);
			rb.setBackgroundDrawable(d);
			// Each dot is 20 by 20 pixels.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20,20);
			mRgDot.addView(rb, lp);
		}
		findViewById(R.id.rlBg).setOnClickListener(this);
		mViewPager = (ViewPager)findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				mRgDot.check(arg0 + ID);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// On the last page with zero offset and zero pixels while dragging, the user is
				// pulling past the end, so this counts as an exit.
				if( arg0== mPics.length - 1 && arg1 == 0 && arg2 == 0 
						&& mIsScrolling){
					NaviActivity.this.onClick(null);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				mIsScrolling = (arg0 == ViewPager.SCROLL_STATE_DRAGGING);
			}
		});
		// NaviAdapter reads mPics, so it can only be built after the extra has been read above.
		mViewPager.setAdapter(new NaviAdapter((DemoApplication.getInstance())));
	}

	@Override
	public void onClick(View arg0) {
		if(!mClicked){
			mClicked = true;
			// Stored before leaving, even when no next screen is named or its class is not found.
			PreferenceUtils.setValue(DemoApplication.getInstance(), "naviShowed", true);
			if(!TextUtils.isEmpty(mNextActivity)){
				try {
					// The extra must hold a fully qualified class name for this lookup to succeed.
					Class<?> clz = Class.forName(mNextActivity);
					Intent intent = new Intent(DemoApplication.getInstance(), clz);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			finish();
		}
	}
	public static void startNaviActivity(Context context,int[] pics,String nextActivityClass){
		Intent intent = new Intent(context, NaviActivity.class);
		intent.putExtra("pics", pics);
		intent.putExtra("naiv_next", nextActivityClass);
		// Required when the given context is not an activity, such as the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	public class NaviAdapter extends PagerAdapter{
		/**
		 * One image view per picture, made up front and reused for the pager's whole life.
		 */
		private List<ImageView> mViews = new ArrayList<ImageView>();
		
		public NaviAdapter(Context context) {
			for(int i = 0;i<mPics.length;i++){
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setImageResource(mPics[i]);
				mViews.add(iv);
				// Only the last picture listens for taps to leave.
				if(i == mPics.length - 1){
					iv.setOnClickListener(NaviActivity.this);
				}
			}
		}
		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the view itself, so identity is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = mViews.get(position);
			((ViewPager)container).addView(mViews.get(position));
			return view;
		}
		
	}
	
}
