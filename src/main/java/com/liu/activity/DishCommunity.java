/*
 * Hosts three TipoffFragment pages, built with indexes 0, 1 and 2, in a ViewPager with three tab
 * labels above it, and keeps the highlighted label in step with the shown page. A tap on a label
 * and a swipe both end in changeTag, which restyles the labels through onPageSelected, records
 * currentIndex and moves the pager.
 */
package com.liu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.liu.fragment.TipoffFragment;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 车友爆料
 */
public class DishCommunity extends FragmentActivity implements View.OnClickListener {

	private ViewPager mPager;//页卡内容
	private List<Fragment> fragments;// Tab页面列表
	private int currentIndex = 0;//第一次

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_dish_community);
		initViewPager();
	}

	List<TextView> Tags;

	private void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);

		// 顶部标签
		Tags = new ArrayList<TextView>();
		Tags.add((TextView) findViewById(R.id.textall));
		Tags.add((TextView) findViewById(R.id.texthot));
		Tags.add((TextView) findViewById(R.id.textmy));

		// 论坛内容：全部，热点，我的
		fragments = new ArrayList<Fragment>();

		// Fragment order must match Tags and the drawables in onPageSelected: position 0 is the
		// first label, 1 the second, 2 the third.
		fragments.add(new TipoffFragment(0));
		fragments.add(new TipoffFragment(1));
		fragments.add(new TipoffFragment(2));

		// 全部
		for (int i = 0; i < Tags.size(); i++) {
			final int pos = i;
			Tags.get(pos).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					changeTag(pos);
				}
			});
		}

		// The adapter's constructor attaches itself to mPager as both adapter and page-change
		// listener, so no reference to it is kept here.
		new MyPagerAdapter(getSupportFragmentManager(), fragments, mPager);
	}

	/***
	 * 改变上面标签
	 * 
	 * @param pos
	 */
	protected void changeTag(int pos) {
		System.out.println("-->-->来了" + pos);
		// The guard, plus setting currentIndex before setCurrentItem, stops a loop: tapping label
		// 1 while on page 0 restyles the labels and sets currentIndex to 1. When moving the pager
		// calls changeTag(1) back through the listener, the guard makes it do nothing.
		if (currentIndex != pos) {
			onPageSelected(pos);
			currentIndex = pos;
			mPager.setCurrentItem(currentIndex, true);
		}
	}

	class MyPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
		private List<Fragment> fragments;
		private ViewPager mPager;

		public MyPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		public MyPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments,
				ViewPager mPager) {
			super(fragmentManager);

			this.fragments = fragments;
			this.mPager = mPager;

			this.mPager.setAdapter(this);// new FragmentPagerAdapter
			this.mPager.setOnPageChangeListener(this);// new OnPageChangeListener
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			DishCommunity.this.changeTag(arg0);
		}
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, DishActivity.class));
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void onPageSelected(int arg0) {
		switch (arg0) {
			case 0:
				Tags.get(0).setBackground(getResources().getDrawable(R.drawable.all_check));
				Tags.get(1).setBackground(getResources().getDrawable(R.drawable.hot));
				Tags.get(2).setBackground(getResources().getDrawable(R.drawable.my));
				break;
			case 1:
				Tags.get(0).setBackground(getResources().getDrawable(R.drawable.all));
				Tags.get(1).setBackground(getResources().getDrawable(R.drawable.hot_check));
				Tags.get(2).setBackground(getResources().getDrawable(R.drawable.my));
				break;
			case 2:
				Tags.get(0).setBackground(getResources().getDrawable(R.drawable.all));
				Tags.get(1).setBackground(getResources().getDrawable(R.drawable.hot));
				Tags.get(2).setBackground(getResources().getDrawable(R.drawable.my_check));
				break;
			default:
				break;
		}
	}
}
