/*
 * Shows two charge pages, a vehicle page and a weight page, in a swipeable pager kept in step with
 * a radio group, plus refresh and back buttons. onCreate binds the views, puts both fragments into
 * one list for the adapter, and wires the listeners: swiping checks the matching radio button,
 * checking a button moves the pager, and refresh forwards to whichever fragment is on screen.
 */
package com.liu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.adapter.ChargeFragmentAdapter;
import com.liu.app.DemoApplication;
import com.liu.customviews.CustomViewPager;
import com.liu.fragment.VehicleChargeFragment;
import com.liu.fragment.WeightChargeFragment;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

public class ViewPagerChargesActivity extends FragmentActivity {

	@InjectView(R.id.refreshing_ic)
	ImageView refreshing_ic;
	@InjectView(R.id.top_back_btn)
	FrameLayout top_back_btn;
	@InjectView(R.id.radioGroup_all)
	RadioGroup mRadioGroup;
	@InjectView(R.id.viewPager_charge)
	CustomViewPager mViewPager;
	@InjectView(R.id.btn_refresh)
	FrameLayout btn_refresh;

	ChargeFragmentAdapter mFragmentAdapter;

	VehicleChargeFragment mVehicleFragment;
	WeightChargeFragment mWeightFragment;

	/**
	 * List order fixes the page indexes: 0 is the vehicle fragment and 1 the weight fragment,
	 * which both switch statements below rely on.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before setContentView, as Android requires window
		// features to be set before content is added.
		setContentView(R.layout.activity_view_pager);
		// Needs the layout set first, since the view lookups search it; a missing view throws
		// here.
		ButterKnife.inject(this);
		mVehicleFragment = VehicleChargeFragment.newInstance();
		mWeightFragment = WeightChargeFragment.newInstance();

		fragments.add(mVehicleFragment);
		fragments.add(mWeightFragment);
		mFragmentAdapter = new ChargeFragmentAdapter(getSupportFragmentManager(), fragments, DemoApplication.getInstance());

		mViewPager.setAdapter(mFragmentAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page indexes other than 0 and 1 leave the radio group unchanged.
				switch (position) {
				case 0:
					mRadioGroup.check(R.id.radio_vehicle);
					break;
				case 1:
					mRadioGroup.check(R.id.radio_weight);
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Checking a button from onPageSelected also lands here, and setCurrentItem then
				// targets the page already shown.
				switch (checkedId) {

				case R.id.radio_vehicle:

					mViewPager.setCurrentItem(0);
					break;
				case R.id.radio_weight:

					mViewPager.setCurrentItem(1);
					break;
				}

			}

		});

		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Swaps the icon to the loading resource before asking the visible fragment to
				// reload.
				refreshing_ic.setImageResource(R.anim.loading_image_title);
				if (mViewPager.getCurrentItem() == 0) {
					mVehicleFragment.onRefershListener();
				} else if (mViewPager.getCurrentItem() == 1) {
					mWeightFragment.onRefershListener();
				}
			}
		});

		top_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Called after finish so the closing activity plays the slide-right transition
				// instead of the default one.
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});
	}

	public interface OnMyRefershListener {
		public void onRefershListener();
	}

	/**
	 * Swaps fragment into the container viewId; commitAllowingStateLoss lets the commit go through
	 * even after state is saved, at the cost of that change possibly being lost on restore.
	 */
	protected void replaceFragment(int viewId, Fragment fragment) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(viewId, fragment).commitAllowingStateLoss();
	}

}
