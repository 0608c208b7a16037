/*
 * Puts an XPullParts header and footer into a ListView. Every touch goes to the parts first. While
 * they report a header pull, the list gets one cancel and then no more events of that gesture.
 * Their refresh and load calls go to the listener from setXListViewListener, and the caller ends
 * them with stopRefresh or stopLoadMore. Auto load fires when scrolling stops with the last row in
 * sight.
 */
package com.liu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with a pull-to-refresh header and a load-more footer. The header is a row at adapter
 * position 0, so item positions in an OnItemClickListener are one more than the data's.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private final XPullParts mParts;
	private boolean mPulling;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
		// Header and footer are added as rows that cannot be selected.
		addHeaderView(mParts.header, null, false);
		addFooterView(mParts.footer, null, false);
		// The list listens to its own scroll state so it can notice stopping at the end.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mParts.setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		mParts.setPullLoadEnable(enable);
	}

	/** Loads more by itself when the list is scrolled to its end. */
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

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean atTop = getFirstVisiblePosition() == 0;
		// getCount includes the header and footer rows, so atEnd holds once the footer row is
		// visible.
		boolean atEnd = getLastVisiblePosition() >= getCount() - 1;
		if (mParts.onTouch(ev, atTop, atEnd)) {
			if (!mPulling) {
				// the rows and the list itself give up this gesture
				mPulling = true;
				// A single cancel makes the rows drop their pressed state and the list stop
				// tracking the gesture.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			// Once the gesture ends, the next pull sends a fresh cancel.
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mPulling = false;
			}
			return true;
		}
		// When the parts do not take the event, the flag is cleared so a later pull cancels again.
		mPulling = false;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && mParts.autoLoad
				&& getLastVisiblePosition() >= getCount() - 1) {
			mParts.startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
