/*
 * Pager adapter that serves the caller's fragment list by position. The list reference is kept as
 * given, and the page count is its size.
 */
package com.liu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the toll screen, one fragment each, in list order.
 */
public class ChargeFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public ChargeFragmentAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions run from 0 to size − 1, in list order, so page i is the fragment at index i.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
