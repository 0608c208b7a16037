/*
 * Frame that stacks a loading view and a no-data view over a screen and switches between them by
 * an integer state. The whole frame takes clicks, but it forwards a click to the retry listener
 * only while in the no-data state. It starts in the loading state.
 */
package com.liu.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.brilaria.mobile.R;

/**
 * Covers a screen's content: setErrorType(2) shows "loading" (view_loading_layout), 3 shows "no
 * data" (view_nothing), where a tap calls the listener of setOnLayoutClickListener to retry, and 4
 * hides the cover.
 */
public class ViewLoadingLayout extends FrameLayout {

	private final View mLoading;
	private final View mNothing;
	private View.OnClickListener mListener;
	private int mErrorType;

	public ViewLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Both layouts are inflated into this frame, so the two child views overlap and only
		// visibility decides which one shows.
		inflater.inflate(R.layout.view_loading_layout, this);
		inflater.inflate(R.layout.view_nothing, this);
		mLoading = findViewById(R.id.view_loading);
		mNothing = findViewById(R.id.view_nothing);
		((TextView) findViewById(R.id.view_nothing_text)).setText(context
				.getString(R.string.error_view_no_data)
				+ "，" + context.getString(R.string.error_view_click_to_refresh));
		setBackgroundColor(getResources().getColor(R.color.bg_color));
		// The click goes to the frame itself, so a tap anywhere on the cover counts. It does
		// nothing while loading or while no listener is set.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mErrorType == 3 && mListener != null) {
					mListener.onClick(v);
				}
			}
		});
		setErrorType(2);
	}

	public void setErrorType(int type) {
		mErrorType = type;
		switch (type) {
		case 2:
			setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.VISIBLE);
			mNothing.setVisibility(View.GONE);
			break;
		case 3:
			setVisibility(View.VISIBLE);
			mLoading.setVisibility(View.GONE);
			mNothing.setVisibility(View.VISIBLE);
			break;
		// State 4 hides only the frame and leaves the children's visibility as it was. Any other
		// value is stored but changes no view.
		case 4:
			setVisibility(View.GONE);
			break;
		}
	}

	public void setOnLayoutClickListener(View.OnClickListener listener) {
		mListener = listener;
	}
}
