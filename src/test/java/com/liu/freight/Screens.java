package com.liu.freight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;

/** Walks the freight and road-mood screens as a user does. */
class Screens {

	/** Checks that the last tap opened cls, and starts that screen with the intent it was given. */
	static <T extends Activity> T opened(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The names are compared because the started intent names the target only by its
		// component.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The list row that holds v. */
	static View row(View v) {
		// v must sit inside a ListView row. The loop climbs until the parent is the list itself.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Rows of the list's own adapter, without the XListView header and footer. */
	static int rows(ListView list) {
		// The cast holds only while the list has a header or footer, which is what makes ListView
		// wrap its adapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Taps the list's load-more footer. */
	static void loadMore(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The last wrapped position is the footer. For that position the wrapper returns the
		// footer view itself, so this taps the real footer.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		// The load is posted, so the looper is drained before rows are counted.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
