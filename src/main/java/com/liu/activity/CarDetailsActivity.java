/*
 * Shows the car details screen with the shared back button and title; tapping the identification
 * image opens IdentificationActivity.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.liu.app.DemoApplication;

import org.brilaria.mobile.R;

/**
 * 车源详情
 *
 */
public class CarDetailsActivity extends BaseActivity {
	private Intent intent;
	private ImageView imgident;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_details);
		showBackBtn();
		showTitle("车源详情");
		setView();
	}

	private void setView(){
		imgident = (ImageView)findViewById(R.id.imgident);
		imgident.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each tap builds a new intent and stores it in the field before starting the
				// screen.
				intent = new Intent(DemoApplication.getInstance(),IdentificationActivity.class);
				startActivity(intent);
			}
		});
	}
}
