/*
 * Shows one road condition, passed in the intent's "road" extra as a serialized RoadCondtion. The
 * screen gives its number as the title, a type label with a matching icon, the distance, both
 * regions, the time and the text.
 */
package com.liu.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.liu.JavaBean.RoadCondtion;
import com.liu.app.DemoApplication;

import org.brilaria.mobile.R;

public class RoadConditionInfoActivity extends BaseActivity {

	private RoadCondtion road;
	private DemoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.road_info);
		app = DemoApplication.getInstance();
		
		Intent intent = getIntent();
		// The extras and the "road" entry are required; without them, this line or the title call
		// below fails.
		road = (RoadCondtion) intent.getExtras().getSerializable("road");

		showHomeBtn();
		showBackBtn();
		showTitle(road.getRoadno());
		
		initView();
	}

	private void initView() {
		TextView roadno = (TextView) findViewById(R.id.roadno);
		roadno.setText(road.getRoadno());
		
		TextView roadType = (TextView) findViewById(R.id.roadType);
		Drawable drawable = app.getResources().getDrawable(getDrawable(road.getType()));     
	    // setCompoundDrawables needs bounds, so they are set to the drawable's own minimum size
	    // before it is placed to the right of the text.
	    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
	    roadType.setCompoundDrawables(null, null, drawable, null);
		roadType.setText("路况类型："+road.getType());
		
		TextView roadDist = (TextView) findViewById(R.id.roadDist);
		// dist must be numeric text and is treated as metres. The kilometres are truncated, so
		// "2500" shows 2km and "900" shows 0km.
		double distanceKm = Double.parseDouble(road.getDist()) / 1000;
		String distanceKmText = (int) distanceKm + "";
		roadDist.setText("距离当前：" + distanceKmText + "km");
		
		TextView siteRegion = (TextView) findViewById(R.id.siteRegion);
		String siteRegionStr = road.getSiteRegion() == null ? "":road.getSiteRegion();
		siteRegion.setText("桩号区间："+siteRegionStr);
		
		TextView pileRegion = (TextView) findViewById(R.id.pileRegion);
		String pileRegionStr = road.getPileRegion() == null ? "":road.getPileRegion();
		pileRegion.setText("站点区间："+pileRegionStr);
		
		TextView roadTime = (TextView) findViewById(R.id.roadTime);
		roadTime.setText("时间："+road.getTime());
		
		TextView roadText = (TextView) findViewById(R.id.roadText);
		roadText.setText(road.getText());
	}
	
	private int getDrawable(String type){
		// Any type other than the four names, null included, keeps the 拥堵 icon yongdu.
		int drawableId = R.drawable.yongdu;
		if("事故".equals(type)){
			drawableId = R.drawable.shigu;
		}else if("施工".equals(type)){
			drawableId = R.drawable.shigong;
		}else if("管制".equals(type)){
			drawableId = R.drawable.guanzhi;
		}else if("拥堵".equals(type)){
			drawableId = R.drawable.yongdu;
		}
		return drawableId;
	}
}
