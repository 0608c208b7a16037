/*
 * Keeps a window of adapter views around the current position in one horizontal strip. Each view
 * is placed at (position - current) * width, so the current view sits at x 0 and scrollX picks
 * what is shown. layoutViews fills the window from the adapter and reuses views that have left it.
 * A drag moves scrollX up to one page either way. On release, switchTo changes mCurrent, lays the
 * views out again, and lets the Scroller, which computeScroll drives, slide scrollX back to 0. A
 * data change drops every loaded view and lays out again. While the view is attached, the auto
 * timer posts itself again after each run.
 */
package com.liu.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

import org.brilaria.mobile.R;

/**
 * Shows an adapter's views one at a time, full size, swiped sideways (a banner). Only the current
 * view and sidebuffer views on each side are kept. The auto-flow timer moves on by itself, back to
 * the first view after the last. A CircleFlowIndicator shows which view is current.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Delay between automatic moves, in milliseconds.
	 */
	private static final int TIME_SPAN = 4500;

	private Adapter mAdapter;
	private int mCurrent;
	private final int mSideBuffer;
	/**
	 * Loaded views keyed by adapter position; after layoutViews only positions within mSideBuffer
	 * of mCurrent remain.
	 */
	private final SparseArray<View> mLoaded = new SparseArray<View>();
	/**
	 * Views that left the window, handed back to the adapter as convertView so it can reuse them.
	 */
	private final LinkedList<View> mRecycled = new LinkedList<View>();
	private CircleFlowIndicator mIndicator;
	private final Scroller mScroller;
	private final int mTouchSlop;
	/**
	 * mDownX is the X at touch down, used for the slop test; mLastX is the previous X, used for
	 * the scroll step of each move.
	 */
	private float mDownX, mLastX;
	private boolean mDragging, mAutoFlow;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Every child is removed because after a data change a position may stand for a
			// different item; the recycled views are dropped with them.
			for (int i = 0; i < mLoaded.size(); i++) {
				removeViewInLayout(mLoaded.valueAt(i));
			}
			mLoaded.clear();
			mRecycled.clear();
			// Keeps mCurrent in range; when the adapter becomes empty it falls back to 0.
			if (mCurrent >= getCount()) {
				mCurrent = 0;
			}
			requestLayout();
			if (mIndicator != null) {
				mIndicator.onSwitched(mCurrent);
			}
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final Runnable mAutoNext = new Runnable() {
		@Override
		public void run() {
			// With fewer than two items, or while the user drags, this round is skipped, but the
			// timer still posts itself again below.
			if (getCount() > 1 && !mDragging) {
				if (mCurrent + 1 < getCount()) {
					switchTo(mCurrent + 1);
				} else {
					// Going from the last view back to the first uses setSelection, so it jumps
					// there without sliding.
					setSelection(0);
				}
			}
			// The runnable posts itself again, so it keeps running until stopAutoFlowTimer or
			// onDetachedFromWindow removes it.
			postDelayed(this, TIME_SPAN);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		// The default of 1 keeps at most three views loaded: the current one and one on each side.
		mSideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 1);
		a.recycle();
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter starts at the first position and is built the same way as after a data
		// change.
		mCurrent = 0;
		mObserver.onChanged();
	}

	@Override
	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	@Override
	public View getSelectedView() {
		return mLoaded.get(mCurrent);
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrent;
	}

	/** Shows position at once. */
	@Override
	public void setSelection(int position) {
		if (position < 0 || position >= getCount()) {
			return;
		}
		// Stops any slide still running, so computeScroll does not move scrollX after the jump.
		mScroller.forceFinished(true);
		mCurrent = position;
		// The current view is laid out at left 0, so scrollX 0 shows all of it.
		scrollTo(0, 0);
		requestLayout();
		if (mIndicator != null) {
			mIndicator.onSwitched(mCurrent);
		}
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		mIndicator.setViewFlow(this);
	}

	/** Moves on to the next view every few seconds. */
	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// The runnable is removed first so that calling this twice never leaves two copies posted.
		removeCallbacks(mAutoNext);
		postDelayed(mAutoNext, TIME_SPAN);
	}

	public void stopAutoFlowTimer() {
		mAutoFlow = false;
		removeCallbacks(mAutoNext);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the posted runnable is removed; mAutoFlow stays set, so onAttachedToWindow starts
		// the timer again.
		removeCallbacks(mAutoNext);
		super.onDetachedFromWindow();
	}

	/** Makes position current, sliding from where the views are now. */
	private void switchTo(int position) {
		// Keeps the picture still across the relayout. Example: current 2, width 1000, scrollX
		// 300, switching to 3 gives offset 300 - 1000 = -700. View 2 now sits at -1000 and scrollX
		// -700 shows the same part of it as before; the Scroller then slides by +700 to 0 over 400
		// ms.
		int offset = getScrollX() + (mCurrent - position) * getWidth();
		mCurrent = position;
		layoutViews();
		scrollTo(offset, 0);
		mScroller.startScroll(offset, 0, -offset, 0, 400);
		invalidate();
		if (mIndicator != null) {
			mIndicator.onSwitched(mCurrent);
		}
	}

	/** Loads the views from mCurrent - sidebuffer to mCurrent + sidebuffer and places them. */
	private void layoutViews() {
		// The window is clamped to the adapter's range. Example: current 0, side buffer 1, five
		// items gives positions 0 to 1.
		int first = Math.max(0, mCurrent - mSideBuffer);
		int last = Math.min(getCount() - 1, mCurrent + mSideBuffer);
		// The loop walks backwards because removeAt shifts the entries after the removed index.
		for (int i = mLoaded.size() - 1; i >= 0; i--) {
			int position = mLoaded.keyAt(i);
			if (position < first || position > last) {
				View old = mLoaded.valueAt(i);
				removeViewInLayout(old);
				mLoaded.removeAt(i);
				mRecycled.add(old);
			}
		}
		int width = getWidth();
		int height = getHeight();
		for (int position = first; position <= last; position++) {
			View child = mLoaded.get(position);
			if (child == null) {
				// poll gives null when nothing is recycled, and the adapter then creates a fresh
				// view.
				child = mAdapter.getView(position, mRecycled.poll(), this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				}
				// addViewInLayout is used because this runs inside layout; it adds the child
				// without requesting another layout pass.
				addViewInLayout(child, -1, lp, true);
				mLoaded.put(position, child);
			}
			// Each loaded view is measured to exactly this view's size, one page.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			// Example: with current 2 and width 1000, position 3 is placed at left 1000, one page
			// to the right.
			int left = (position - mCurrent) * width;
			child.layout(left, 0, left + width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// With no adapter or no items there is nothing to place.
		if (getCount() > 0) {
			layoutViews();
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset is true while the slide runs; postInvalidate asks for another frame
		// until it ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The gesture is taken from the children only once the finger has moved sideways past the
		// touch slop; until then taps reach the children.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = mLastX = ev.getX();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			startDrag(ev);
		}
		return mDragging;
	}

	private void startDrag(MotionEvent ev) {
		mDragging = true;
		mLastX = ev.getX();
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
			// A slide still running is ended at its final position, so the drag starts from a
			// settled scrollX.
			scrollTo(mScroller.getFinalX(), 0);
		}
		if (getParent() != null) {
			// Keeps parent views from taking the gesture away while the swipe runs.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			// Returning true on down makes the rest of the gesture come here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				startDrag(ev);
			}
			if (mDragging) {
				// The drag is clamped to one page either way; the first view cannot be dragged
				// past its left edge and the last view past its right edge.
				int min = mCurrent > 0 ? -getWidth() : 0;
				int max = mCurrent < getCount() - 1 ? getWidth() : 0;
				// Moving the finger left raises scrollX, which brings the next view into sight.
				int x = getScrollX() + (int) (mLastX - ev.getX());
				scrollTo(Math.max(min, Math.min(max, x)), 0);
				mLastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// A release past a quarter of the width changes view. With width 1000, scrollX 260
				// > 250 moves on; at 240, switchTo(mCurrent) slides back to 0.
				if (getScrollX() > getWidth() / 4 && mCurrent < getCount() - 1) {
					switchTo(mCurrent + 1);
				} else if (getScrollX() < -getWidth() / 4 && mCurrent > 0) {
					switchTo(mCurrent - 1);
				} else {
					switchTo(mCurrent);
				}
			}
			return true;
		}
		return true;
	}
}
