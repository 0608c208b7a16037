/*
 * Shows the goods detail screen with a back button and a title, and opens IdentificationActivity
 * when the imgident image is tapped.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.liu.app.DemoApplication;

import org.brilaria.mobile.R;

/**
 * 货源详情
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView imgident;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_details);
		showBackBtn();
		showTitle("货源详情");
		setView();
	}
	/**
	 * Looks up imgident only after setContentView so the view exists, then attaches a listener
	 * that starts IdentificationActivity.
	 */
	private void setView(){
		imgident = (ImageView) findViewById(R.id.imgident);
		imgident.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(DemoApplication.getInstance(),IdentificationActivity.class);
				startActivity(intent);
			}
		});
		
	}

	/**
	 * Handles imgident the same way as the listener in setView and ignores every other view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgident:
			intent = new Intent(DemoApplication.getInstance(),IdentificationActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
