/*
 * Wires XPullParts into a ScrollView. One inflated layout holds the header, a content column and
 * the footer, and it is the scroll view's only child. Every touch goes to the parts first, with
 * the top meaning scrollY 0 and the end meaning isAtEnd. As in XListView, a header pull sends the
 * content one cancel and then keeps the gesture. Auto load fires from onScrollChanged when
 * scrolling down reaches the end.
 */
package com.liu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.brilaria.mobile.R;

/**
 * ScrollView with a pull-to-refresh header and a load-more footer (vw_xscrollview_layout); the
 * views given to setView are stacked between them in the order given.
 */
public class XScrollView extends ScrollView {

	public interface IXScrollViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXScrollViewListener mListener;
	private final XPullParts mParts;
	private final View mLayout;
	private final LinearLayout mContent;
	private boolean mPulling;

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mParts = new XPullParts(context) {
			@Override
			void onRefresh() {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}

			@Override
			void onLoadMore() {
				if (mListener != null) {
					mListener.onLoadMore();
				}
			}
		};
		// The layout is inflated with this view as parent only for its layout params, then added
		// once below; content goes into mContent, not straight into the scroll view.
		mLayout = LayoutInflater.from(context).inflate(R.layout.vw_xscrollview_layout, this, false);
		((LinearLayout) mLayout.findViewById(R.id.header_layout)).addView(mParts.header);
		((LinearLayout) mLayout.findViewById(R.id.footer_layout)).addView(mParts.footer);
		mContent = (LinearLayout) mLayout.findViewById(R.id.content_layout);
		addView(mLayout);
	}

	/** Appends content below what was set before. */
	public void setView(View content) {
		mContent.addView(content);
	}

	public void setIXScrollViewListener(IXScrollViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mParts.setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		mParts.setPullLoadEnable(enable);
	}

	/** Loads more by itself when scrolled to the end. */
	public void setAutoLoadEnable(boolean enable) {
		mParts.autoLoad = enable;
	}

	public void stopRefresh() {
		mParts.stopRefresh();
	}

	public void stopLoadMore() {
		mParts.stopLoadMore();
	}

	public void setPullLoadNothing() {
		mParts.setPullLoadNothing();
	}

	private boolean isAtEnd() {
		// Example: scrollY 600 and height 800 reach a layout 1400 px tall, so 1400 >= 1400 counts
		// as the end.
		return getScrollY() + getHeight() >= mLayout.getHeight();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mParts.onTouch(ev, getScrollY() == 0, isAtEnd())) {
			if (!mPulling) {
				// the content and the scroll view itself give up this gesture
				mPulling = true;
				// A single cancel makes the content drop its pressed state and the scroll view
				// stop tracking the gesture.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mPulling = false;
			}
			return true;
		}
		mPulling = false;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only downward scrolling (t > oldt) triggers a load; startLoadMore ignores repeats while
		// one is running.
		if (mParts.autoLoad && t > oldt && isAtEnd()) {
			mParts.startLoadMore();
		}
	}
}
