/*
 * Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map), which no registry serves: a
 * plain View (no tiles are drawn) that owns its BaiduMap, draws its overlays (lines, marker icons)
 * and my location, and turns a long press into OnMapLongClickListener.onMapLongClick with the
 * coordinate under the finger.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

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

	/**
	 * Does nothing here, unlike the SDK's MapView, which pauses map rendering.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(8);
		paint.setColor(0xff1565c0);
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof Marker) {
				continue;
			}
			for (int i = 1; i < overlay.getPoints().size(); i++) {
				float[] a = point(overlay.getPoints().get(i - 1));
				float[] b = point(overlay.getPoints().get(i));
				canvas.drawLine(a[0], a[1], b[0], b[1], paint);
			}
		}
		MyLocationData me = map.getLocationData();
		if (map.isMyLocationEnabled() && me != null) {
			float[] p = point(new LatLng(me.latitude, me.longitude));
			canvas.drawCircle(p[0], p[1], 12, paint);
		}
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof Marker && ((Marker) overlay).getIcon() != null) {
				float[] p = point(((Marker) overlay).getPosition());
				Drawable icon = getResources().getDrawable(((Marker) overlay).getIcon().getResourceId());
				int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
				icon.setBounds((int) p[0] - w, (int) p[1] - h, (int) p[0] + w, (int) p[1] + h);
				icon.draw(canvas);
			}
		}
	}

	/** Where a coordinate lies on this view (the inverse of BaiduMap's long-press mapping). */
	private float[] point(LatLng at) {
		MapStatus status = map.getMapStatus();
		double degreesPerPixel = MapStatus.degreesPerPixel(status.zoom);
		return new float[] { (float) (getWidth() / 2f + (at.longitude - status.target.longitude) / degreesPerPixel),
				(float) (getHeight() / 2f - (at.latitude - status.target.latitude) / degreesPerPixel) };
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
