package com.liu.point;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.liu.AppTestSupport;
import com.liu.activity.PointActivity;
import com.liu.activity.PointInfoActivity;
import com.liu.app.DemoApplication;
import com.liu.constance.RunningValues;

import org.brilaria.mobile.R;
import org.robolectric.Robolectric;

/** What the service-area tests share: a location near Wuhan, starting screens, reading lists. */
class PointScreens {

	static DemoApplication app() {
		return DemoApplication.getInstance();
	}

	/** Starts the servers and puts the user near 武汉东服务区 (node 101). */
	static void nearWuhan() {
		AppTestSupport.startServers();
		// Only the coordinates are set. The list sorts by distance from them, which puts node 101
		// first.
		BDLocation l = new BDLocation();
		l.setLatitude(30.55);
		l.setLongitude(114.55);
		RunningValues.getInstance().setcLocation(l);
	}

	/** Opens the details of the service area in row pos (1 = nearest) of the list. */
	static PointInfoActivity details(int pos) throws Exception {
		PointActivity points = start(PointActivity.class, null);
		final ListView lv = (ListView) points.findViewById(R.id.list);
		waitFor(() -> rows(lv) > 0);
		lv.performItemClick(null, pos, 0);
		final PointInfoActivity info = follow(points, PointInfoActivity.class);
		waitFor(() -> info.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		return info;
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the screen through create, start and resume, so its views exist and its
		// start-up requests are made.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the screen the activity opened last, checking it is cls. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// getNextStartedActivity consumes the intent, so each opened screen can be followed once.
		// Any other screen opened before the expected one makes this fail.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("expected " + cls.getName() + ", opened " + next);
		}
		return start(cls, next);
	}

	/** Rows of an XListView's own adapter (header and footer left out). */
	static int rows(ListView lv) {
		// Minus 2 for the header and footer: an adapter of 8 items holds 6 rows. With no adapter
		// yet, this is 0.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - 2;
	}

	static int count(AdapterView<?> v) {
		return v.getAdapter() == null ? 0 : v.getAdapter().getCount();
	}

	/** The text of view id in the row view of list position pos. */
	static String rowText(AdapterView<?> v, int pos, int id) {
		// With no view to reuse, getView builds a new row on every call. The text read comes from
		// the adapter's current data, not from the row on screen.
		View row = v.getAdapter().getView(pos, null, v);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void waitFor(java.util.concurrent.Callable<Boolean> c) throws Exception {
		AppTestSupport.waitFor(c);
	}
}
