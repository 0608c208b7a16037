/*
 * Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map), which no registry serves: a
 * plain View (no tiles are drawn) that owns its BaiduMap and turns a long press into
 * OnMapLongClickListener.onMapLongClick with the coordinate under the finger.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private float downX;
	private float downY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLongClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performLongClick() {
		super.performLongClick();
		map.longPress(downX, downY);
		return true;
	}
}
