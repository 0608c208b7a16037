/*
 * Holds the header and footer views and the state of one pull gesture. The host passes every touch
 * to onTouch and says whether it is scrolled to the top or to the end. Pulling down at the top
 * grows the header content by the finger's travel divided by PULL_RATE; letting go above
 * headerHeight calls startRefresh, otherwise the header folds away. Pulling up at the end counts
 * footerPull the same way, and letting go past footerHeight calls startLoadMore. The refreshing
 * and loading flags block repeat calls until stopRefresh or stopLoadMore. The nothing flag blocks
 * loading until setPullLoadEnable is called.
 */
package com.liu.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.brilaria.mobile.R;

/**
 * The pull-to-refresh header (vw_header) and the load-more footer (vw_footer) that XListView and
 * XScrollView share: pulling the header down past its height and letting go refreshes; tapping the
 * footer, pulling up at the end, or (with auto load) scrolling to the end loads more.
 */
abstract class XPullParts {

	/**
	 * The finger must travel 1.8 px per pixel of pull. Example: a 90 px drag grows the header by
	 * 50 px.
	 */
	private static final float PULL_RATE = 1.8f;

	final View header;
	final View footer;
	private final View headerContent, headerArrow, headerProgress;
	private final TextView headerHint, headerTime;
	private final View footerContent, footerProgress;
	private final TextView footerHint;
	private final int headerHeight, footerHeight, touchSlop;

	/**
	 * Refresh starts enabled; load-more and auto load stay off until they are set.
	 */
	boolean refreshEnable = true, loadEnable, autoLoad;
	private boolean refreshing, loading, nothing, pulling;
	private float downY, lastY;
	/**
	 * How far the finger has pulled up at the end during the current gesture, already divided by
	 * PULL_RATE.
	 */
	private int footerPull;

	XPullParts(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.vw_header, null);
		headerContent = header.findViewById(R.id.header_content);
		headerArrow = header.findViewById(R.id.header_arrow);
		headerProgress = header.findViewById(R.id.header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.header_hint_text);
		headerTime = (TextView) header.findViewById(R.id.header_hint_time);
		footer = inflater.inflate(R.layout.vw_footer, null);
		footerContent = ((ViewGroup) footer).getChildAt(0);
		footerProgress = footer.findViewById(R.id.footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.footer_hint_text);
		headerHeight = context.getResources().getDimensionPixelSize(R.dimen.header_height);
		footerHeight = context.getResources().getDimensionPixelSize(R.dimen.footer_height);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The header starts folded away.
		setHeaderHeight(0);
		View.OnClickListener load = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		};
		footer.setOnClickListener(load);
		footerHint.setOnClickListener(load);
		// The footer content stays hidden until load-more is enabled.
		setPullLoadEnable(false);
	}

	abstract void onRefresh();

	abstract void onLoadMore();

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// The height is clamped at 0, so pushing back up past the start cannot make it negative.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void showHeaderState(int hint, boolean progress) {
		headerHint.setText(hint);
		// The arrow and the spinner take turns; INVISIBLE keeps their space, so the text does not
		// shift.
		headerArrow.setVisibility(progress ? View.INVISIBLE : View.VISIBLE);
		headerProgress.setVisibility(progress ? View.VISIBLE : View.INVISIBLE);
	}

	private void showFooterState(int hint, boolean progress) {
		footerHint.setText(hint);
		footerProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
	}

	/**
	 * Follows a touch on the view; atTop and atEnd say whether its content is scrolled to the top or
	 * to the end. Returns true while the header is being pulled: the view then keeps the gesture.
	 */
	boolean onTouch(MotionEvent ev, boolean atTop, boolean atEnd) {
		// Raw screen Y is used, so the header growing inside the host does not change the finger's
		// reading.
		float y = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			// The footer count starts again with each gesture.
			footerPull = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = y - lastY;
			lastY = y;
			// A pull starts only at the top, with refresh enabled, no refresh running, and after
			// the finger has moved more than the touch slop down from where it went down.
			if (!pulling && atTop && refreshEnable && !refreshing && y - downY > touchSlop) {
				pulling = true;
			}
			if (pulling) {
				// Example: height 0 and a move of dy 36 give 0 + 36 / 1.8 = 20.
				setHeaderHeight((int) (getHeaderHeight() + dy / PULL_RATE));
				if (getHeaderHeight() > headerHeight) {
					showHeaderState(R.string.xlistview_header_hint_ready, false);
				} else {
					showHeaderState(R.string.xlistview_header_hint_normal, false);
				}
				return true;
			}
			// Counting starts only on an upward move (dy < 0) and continues while the count is
			// above 0. Example: dy -18 adds 10.
			if (atEnd && loadEnable && !loading && !nothing && (footerPull > 0 || dy < 0)) {
				footerPull = Math.max(0, footerPull - (int) (dy / PULL_RATE));
				showFooterState(footerPull > footerHeight ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal, false);
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The pull state is saved before it is reset, so the return value still reports that
			// this gesture was a header pull.
			boolean pulled = pulling;
			pulling = false;
			// Released past full height starts a refresh, which keeps the header open; a shorter
			// pull folds it away.
			if (pulled && getHeaderHeight() > headerHeight) {
				startRefresh();
			} else if (pulled) {
				setHeaderHeight(0);
			}
			// Example: with a footer height of 60, a count of 61 loads more, while 30 only resets
			// the footer hint.
			if (footerPull > footerHeight) {
				startLoadMore();
			} else if (footerPull > 0) {
				showFooterState(R.string.xlistview_footer_hint_normal, false);
			}
			footerPull = 0;
			return pulled;
		}
		// For any other action the answer is whether a pull is in progress.
		return pulling;
	}

	private void startRefresh() {
		refreshing = true;
		// The header is held open at its normal height while the refresh runs.
		setHeaderHeight(headerHeight);
		showHeaderState(R.string.xlistview_header_hint_loading, true);
		onRefresh();
	}

	void startLoadMore() {
		// A tap, a pull and auto load all pass through here, so none of them can start a second
		// load while one runs or after nothing was set.
		if (!loadEnable || loading || nothing) {
			return;
		}
		loading = true;
		showFooterState(R.string.xlistview_header_hint_loading, true);
		onLoadMore();
	}

	void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
			showHeaderState(R.string.xlistview_header_hint_normal, false);
			// Shows the time this refresh ended as hours and minutes.
			headerTime.setText(header.getResources().getString(R.string.xlistview_header_last_time)
					+ new SimpleDateFormat("HH:mm").format(new Date()));
			headerTime.setVisibility(View.VISIBLE);
		}
	}

	void stopLoadMore() {
		if (loading) {
			loading = false;
			showFooterState(R.string.xlistview_footer_hint_normal, false);
		}
	}

	void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		// Disabling during a refresh leaves the header open until stopRefresh folds it.
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	/** Turning load-more on (again) also clears "nothing more". */
	void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		// Clearing loading here also turns a later stopLoadMore for an older request into a no-op.
		loading = false;
		nothing = false;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		showFooterState(R.string.xlistview_footer_hint_normal, false);
	}

	/** The last page came back empty: the footer says so and loads no more. */
	void setPullLoadNothing() {
		loading = false;
		nothing = true;
		showFooterState(R.string.xlistview_footer_nothing, false);
	}
}
