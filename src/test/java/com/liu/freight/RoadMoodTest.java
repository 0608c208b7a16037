/*
 * Follows a user from the home menu through the mood screens, checking adapter sizes and that each
 * tap lands on SharedMoodInfo or MoodShare. Each tap is followed by Screens.opened, which reads
 * that tap's started intent, before the next tap.
 */
package com.liu.freight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.liu.activity.HomeActivity;
import com.liu.activity.MoodMainActivity;
import com.liu.activity.MoodShare;
import com.liu.activity.SharedMoodInfo;
import com.liu.customviews.HorizaontalView;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoadMoodTest {

	@Test
	public void moodAndHotTabsOpenSharedMoodAndCameraOpensShare() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home).getNextStartedActivity(); // first-run guide
		home.findViewById(R.id.menu1_btn).performClick();
		MoodMainActivity mood = Screens.opened(home, MoodMainActivity.class);

		GridView photos = (GridView) mood.findViewById(R.id.pic_gv);
		// The pager is looked up inside the grid's parent, so the search stays within the view
		// holding the grid.
		View header = ((View) photos.getParent()).findViewById(R.id.pager);
		assertEquals(6, ((ViewPager) header).getAdapter().getCount());
		assertEquals(9, photos.getAdapter().getCount());
		photos.getChildAt(4).performClick();
		SharedMoodInfo info = Screens.opened(mood, SharedMoodInfo.class);
		ListView comments = (ListView) info.findViewById(R.id.xlist);
		assertEquals(1, Screens.rows(comments));
		// One load adds a single comment here: 1 becomes 2.
		Screens.loadMore(comments);
		assertEquals(2, Screens.rows(comments));

		mood.findViewById(R.id.tag_hot).performClick();
		GridView hot = (GridView) mood.findViewById(R.id.grid);
		assertEquals(6, hot.getAdapter().getCount());
		// performItemClick goes through the grid's item click listener, which performClick on a
		// cell view would not reach.
		hot.performItemClick(hot.getChildAt(2), 2, 0);
		Screens.opened(mood, SharedMoodInfo.class);
		mood.findViewById(R.id.topHot).performClick();
		Screens.opened(mood, SharedMoodInfo.class);

		mood.findViewById(R.id.takehoto).performClick();
		MoodShare share = Screens.opened(mood, MoodShare.class);
		AdapterView<?> strip = (HorizaontalView) share.findViewById(R.id.list);
		assertEquals(6, strip.getAdapter().getCount());
		// The long press opens nothing; it only shows a toast, whose text ShadowToast records.
		strip.getChildAt(0).performLongClick();
		assertEquals("删除功能待添加", ShadowToast.getTextOfLatestToast());
	}
}
