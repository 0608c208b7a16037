/*
 * Horizontal strip of an adapter's views that builds every item view at once, with no recycling.
 * It lays them out left to right and scrolls its content by dragging. A data change drops all
 * children; the next measure pass rebuilds them. Touches that stay within the touch slop reach the
 * children or end as an item click. A longer sideways move is intercepted, scrolls the strip and
 * stops the parent from intercepting.
 */
package com.liu.customviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of an adapter's views side by side, scrolled sideways with the finger; a tap on a view
 * calls the OnItemClickListener with its position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mContentWidth;
	private final int mTouchSlop;
	private float mDownX, mLastX;
	private boolean mDragging;

	/**
	 * Any change or invalidation drops every child; fillChildren recreates the full set on the
	 * next measure.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			removeAllViewsInLayout();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer is moved from the old adapter to the new one, so the old adapter's changes
		// no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Scrolling is reset to the start, and the children are dropped so that the new adapter's
		// views are built.
		scrollTo(0, 0);
		mObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		// The strip has no selection: there is never a selected view, and setSelection does
		// nothing.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void fillChildren() {
		// Views are built only when there are no children, so they are built once after each data
		// change. Every item is created with a null convertView.
		if (getChildCount() > 0 || mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				// A child without layout params gets wrap-content width and match-parent height.
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		fillChildren();
		int maxHeight = 0;
		mContentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// A child with a fixed width gets exactly that width; any other child is measured
			// unconstrained and takes its own width.
			int w = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int h;
			if (lp.height >= 0) {
				h = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else {
				// Match-parent gets the full height only when this view's height is exact;
				// otherwise the height is an upper bound.
				h = MeasureSpec.makeMeasureSpec(height, lp.height == LayoutParams.MATCH_PARENT
						&& heightMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
			}
			child.measure(w, h);
			mContentWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// The summed child widths go into mContentWidth for scroll clamping, while this view's own
		// width comes from the spec alone.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				heightMode == MeasureSpec.EXACTLY ? height : resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children sit side by side from x = 0 in content coordinates; the scroll offset shifts
		// what is visible.
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// scrollBy(0, 0) routes through scrollTo, which clamps the current offset again now that
		// the content width may have shrunk.
		scrollBy(0, 0);
	}

	@Override
	public void scrollTo(int x, int y) {
		// The offset is clamped to 0 to contentWidth − width. With content 500 and width 300 it
		// stays within 0 to 200; content narrower than the view gives a negative upper bound,
		// which max turns into 0.
		super.scrollTo(Math.max(0, Math.min(x, mContentWidth - getWidth())), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Until the finger moves past the slop, the gesture stays with the children, so their own
		// clicks still work.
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
		if (getParent() != null) {
			// Once dragging, the parent, such as a ViewPager or ScrollView, may not take the
			// gesture away.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				startDrag(ev);
			}
			if (mDragging) {
				// Moving the finger left scrolls the content right. For example, lastX 100 and x
				// 80 give scrollBy(20).
				scrollBy((int) (mLastX - ev.getX()), 0);
				mLastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				Rect hit = new Rect();
				// Hit rectangles are in unscrolled layout coordinates, so the scroll offset is
				// added to the touch x before testing.
				int x = (int) ev.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					getChildAt(i).getHitRect(hit);
					if (hit.contains(x, (int) ev.getY())) {
						performItemClick(getChildAt(i), i, mAdapter.getItemId(i));
						break;
					}
				}
			}
			mDragging = false;
			break;
		}
		// Every event is consumed, so the move and up events of a gesture keep arriving here.
		return true;
	}
}
