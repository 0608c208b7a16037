/*
 * Two-tab screen whose pager shows MoodMainFragment and HotMainFragment, each with a text tag
 * above it. Tapping a tag and swiping both go through changeTag, which colours the selected tag,
 * records currentIndex and moves the pager. The takehoto button opens MoodShare and top_back
 * closes the screen.
 */
package com.liu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.liu.app.DemoApplication;
import com.liu.fragment.HotMainFragment;
import com.liu.fragment.MoodMainFragment;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

public class MoodMainActivity extends FragmentActivity implements View.OnClickListener {

	private ViewPager mPager;
	private int currentIndex;
	/**
	 * The tag at index i belongs to the fragment at index i in fragments.
	 */
	List<TextView> Tags;
	private List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_moodofroad_main);
		initViewPager();
		init();
	}

	private void init() {
		findViewById(R.id.takehoto).setOnClickListener(this);
		findViewById(R.id.top_back).setOnClickListener(this);
	}

	private void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.pager);
		Tags = new ArrayList<TextView>();
		Tags.add((TextView) findViewById(R.id.tag_mood));
		Tags.add((TextView) findViewById(R.id.tag_hot));
		for (int i = 0; i < Tags.size(); i++) {
			// pos is copied into a final local so each listener keeps its own index.
			final int pos = i;
			Tags.get(pos).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeTag(pos);
				}
			});
		}

		fragments = new ArrayList<Fragment>();
		fragments.add(new MoodMainFragment());
		fragments.add(new HotMainFragment());
		// The adapter attaches itself to mPager in its constructor, so the reference does not need
		// to be kept.
		new MyPagerAdapter(getSupportFragmentManager(), fragments, mPager);
		// currentIndex is still 0 here, so changeTag(0) changes nothing and the tags keep their
		// layout colours until another page is chosen.
		changeTag(currentIndex);
	}

	protected void changeTag(int pos) {
		// The guard stops a loop: setCurrentItem fires onPageSelected, which calls back here with
		// pos already equal to currentIndex and returns.
		if (currentIndex != pos) {
			for (int j = 0; j < Tags.size(); j++) {
				if (j == pos) {
					Tags.get(j).setTextColor(Color.rgb(0x00, 0x6e, 0xa7));
				} else {
					Tags.get(j).setTextColor(Color.rgb(0x59, 0x57, 0x57));
				}
			}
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

		public MyPagerAdapter(FragmentManager fragmentManager,
				List<Fragment> fragments, ViewPager mPager) {

			super(fragmentManager);
			this.fragments = fragments;
			this.mPager = mPager;
			// Also registers as the page listener, so swipes reach changeTag through
			// onPageSelected.
			this.mPager.setAdapter(this);
			this.mPager.setOnPageChangeListener(this);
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
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			changeTag(position);
		}

	}

	@Override
	public void onClick(View view) {
		Intent intent;

		switch (view.getId()) {
		case R.id.takehoto:
			intent = new Intent(DemoApplication.getInstance(), MoodShare.class);
			startActivity(intent);
			break;
		case R.id.top_back:
			this.finish();
			break;

		default:
			break;
		}
	}

}
