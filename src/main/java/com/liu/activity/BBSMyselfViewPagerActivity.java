package com.liu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.liu.adapter.ChargeFragmentAdapter;
import com.liu.app.DemoApplication;
import com.liu.fragment.MySelfBBSCommentFragment;
import com.liu.fragment.MySelfBBSReplyFragment;
import com.liu.fragment.MySelfBBSThemeFragment;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 我的论坛: my topics, my replies and my comments, one tab and one page each.
 */
public class BBSMyselfViewPagerActivity extends BaseActivity {

	ViewPager mViewPager;
	RadioGroup mRadioGroup;
	List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager_myself);
		showBackBtn();
		showHomeBtn();
		showTitle("我的论坛");
		mViewPager = (ViewPager) findViewById(R.id.viewPager_charge);
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_all);
		// The add order fixes the page order. It must match the order of the buttons in
		// radioGroup_all, because both listeners below map by index.
		fragments.add(MySelfBBSThemeFragment.newInstance());
		fragments.add(MySelfBBSReplyFragment.newInstance());
		fragments.add(MySelfBBSCommentFragment.newInstance());
		// every page stays attached: the reply boxes go into containers of the pages' views
		mViewPager.setOffscreenPageLimit(fragments.size());
		mViewPager.setAdapter(new ChargeFragmentAdapter(getSupportFragmentManager(), fragments,
				DemoApplication.getInstance()));
		// the tab of page i is the group's i-th button
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
			}
		});
		// Checking a button selects its page, and that page's onPageSelected checks the same
		// button again. Neither view reports a value that is already set, so the pair does not
		// loop.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mViewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
	}
}
