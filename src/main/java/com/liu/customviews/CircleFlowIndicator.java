/*
 * Page indicator for a ViewFlow. The flow calls setViewFlow and then onSwitched on each page
 * change. It draws one circle per page in a row, with the current page in the active paint and
 * radius. Its measured width grows with the page count. When fadeOut is positive, each switch
 * shows the circles again and restarts a timer that hides them.
 */
package com.liu.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.brilaria.mobile.R;

/**
 * One circle per view of a ViewFlow, the current one drawn in the active colour. Attributes:
 * activeColor, inactiveColor, radius, activeRadius, circleSeparation (centre to centre),
 * activeType and inactiveType (stroke or fill), centered, and fadeOut (ms after a switch until the
 * circles hide; 0 keeps them).
 */
public class CircleFlowIndicator extends View {

	/**
	 * A type attribute of 1 means fill; any other value gives a stroke.
	 */
	private static final int STYLE_FILL = 1;

	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius, mActiveRadius, mSeparation;
	private final boolean mCentered;
	private final int mFadeOut;
	private ViewFlow mViewFlow;
	private int mCurrent;

	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			setVisibility(View.INVISIBLE);
		}
	};

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		mPaintActive.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		mPaintInactive.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0xFF999999));
		mPaintActive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL) == STYLE_FILL
				? Paint.Style.FILL : Paint.Style.STROKE);
		mPaintInactive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_FILL) == STYLE_FILL
				? Paint.Style.FILL : Paint.Style.STROKE);
		mRadius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
		mActiveRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, mRadius);
		// The default separation is three radii. With density 2 the radius is 8 px, so centres sit
		// 24 px apart, leaving 8 px between circles of equal size.
		mSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 3 * mRadius);
		mCentered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		mFadeOut = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		a.recycle();
	}

	void setViewFlow(ViewFlow viewFlow) {
		mViewFlow = viewFlow;
		// The circles are synced to the flow's current page, and the layout is requested now that
		// a count exists.
		onSwitched(viewFlow.getSelectedItemPosition());
	}

	void onSwitched(int position) {
		mCurrent = position;
		// The page count can change with the flow, and the width depends on it, so a new layout
		// pass is requested and not only a redraw.
		requestLayout();
		invalidate();
		if (mFadeOut > 0) {
			setVisibility(View.VISIBLE);
			removeCallbacks(mHide);
			// Removing the pending hide first restarts the countdown, so the circles hide fadeOut
			// ms after the last switch and not after the first.
			postDelayed(mHide, mFadeOut);
		}
	}

	private int getCount() {
		return mViewFlow == null ? 0 : mViewFlow.getCount();
	}

	private float getMaxRadius() {
		return Math.max(mRadius, mActiveRadius);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// The width is one circle's diameter plus (count − 1) separations plus padding. For 5
		// pages, radius 8 and separation 24, that gives 16 + 96 = 112, and the +1 covers what the
		// int cast drops.
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * getMaxRadius()
				+ (count > 1 ? (count - 1) * mSeparation : 0)) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * getMaxRadius()) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		// left is the x of the first circle's centre.
		float left = getPaddingLeft() + getMaxRadius();
		if (mCentered) {
			// Half the spare width is added. With width 200 and content 112 the spare is 88, so
			// left goes from 8 to 52.
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * getMaxRadius()
					- (count - 1) * mSeparation) / 2;
		}
		float cy = getPaddingTop() + getMaxRadius();
		for (int i = 0; i < count; i++) {
			// Only the circle at mCurrent is drawn in the active style; a position outside 0 to
			// count − 1 leaves every circle inactive.
			if (i == mCurrent) {
				canvas.drawCircle(left + i * mSeparation, cy, mActiveRadius, mPaintActive);
			} else {
				canvas.drawCircle(left + i * mSeparation, cy, mRadius, mPaintInactive);
			}
		}
	}
}
