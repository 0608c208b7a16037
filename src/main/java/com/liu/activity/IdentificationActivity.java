package com.liu.activity;

import android.os.Bundle;

import org.brilaria.mobile.R;

/**
 * 认证信息: the poster's verification picture, opened from the badge on goods and truck details.
 */
public class IdentificationActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fixed layout only; nothing about the poster is passed in or read here.
		setContentView(R.layout.activity_identification);
		showBackBtn();
		showTitle("认证信息");
	}
}
