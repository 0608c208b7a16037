/*
 * Walks the three article sections of the comprehensive screen, choosing each one by its typeid
 * extra. For each section it checks the title and the number of rows, opens the first article, and
 * waits for the detail screen to show the same title. Server errors on the list or detail endpoint
 * must leave the screen in its retry state.
 */
package com.liu.drive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.liu.AppTestSupport;
import com.liu.activity.ComprehensiveActivity;
import com.liu.activity.ComprehensiveDetaitlsActivity;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComprehensiveActivityTest {

	@Test
	public void eachSectionListsItsArticlesAndOpensOne() throws Exception {
		AppTestSupport.startServers();
		// Each entry holds the typeid, the section title, the expected number of articles, and the
		// expected first title. A null title skips that check.
		String[][] sections = { { "zcfg", "政策法规", "4", "高速公路最低限速规定" }, { "cxcs", "出行常识", "3", null },
				{ "swzl", "失物招领", "2", null } };
		for (String[] s : sections) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComprehensiveActivity.class).putExtra("typeid", s[0]);
			ComprehensiveActivity activity = Robolectric.buildActivity(ComprehensiveActivity.class, intent).setup().get();
			assertEquals(s[1], ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
			final XListView list = (XListView) activity.findViewById(R.id.lv_listview);
			final int count = Integer.parseInt(s[2]);
			// Two is added for the list's extra header and footer rows.
			AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 2);

			View row = list.getAdapter().getView(1, null, list);
			String title = ((TextView) row.findViewById(R.id.tv_announce_title)).getText().toString();
			if (s[3] != null) {
				assertEquals(s[3], title);
			}
			row.findViewById(R.id.ll_commonity_item).performClick();
			// Here the started intent is read from the activity's shadow, because the activity
			// itself starts the detail screen.
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(ComprehensiveDetaitlsActivity.class.getName(), opened.getComponent().getClassName());
			final ComprehensiveDetaitlsActivity details = Robolectric.buildActivity(ComprehensiveDetaitlsActivity.class, opened).setup().get();
			// The detail screen's heading is the section title followed by "详情".
			assertEquals(s[1] + "详情", ((TextView) details.findViewById(R.id.top_title)).getText().toString());
			// The detail title loads asynchronously, so the test waits for it to equal the title
			// from the list row.
			AppTestSupport.waitFor(() -> title.equals(((TextView) details.findViewById(R.id.tv_announce_title)).getText().toString()));
		}
	}

	/** The screen of cls for 政策法规, started while the backend answers path with a server error, shows its retry state. */
	private static void failsToRetryState(Class<? extends android.app.Activity> cls, String path) throws Exception {
		AppTestSupport.startServers();
		// Carries both typeid and xqid, so the same intent can open either the list screen or the
		// detail screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("typeid", "zcfg").putExtra("xqid", "1");
		// While the block is open, path answers with status 500 and no body. Closing it restores
		// normal answers.
		try (AutoCloseable c = AppTestSupport.answering(path, 500, null)) {
			View nothing = Robolectric.buildActivity(cls, intent).setup().get().findViewById(R.id.view_nothing);
			AppTestSupport.waitFor(() -> nothing.getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void aFailedFirstListShowsTheRetryState() throws Exception {
		failsToRetryState(ComprehensiveActivity.class, "/serc/api/rule/");
	}

	@Test
	public void aFailedDetailShowsNoData() throws Exception {
		failsToRetryState(ComprehensiveDetaitlsActivity.class, "/serc/api/ruleDetail/");
	}
}
