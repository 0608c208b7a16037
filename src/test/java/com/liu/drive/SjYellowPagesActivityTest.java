/*
 * Opens the drivers' directory screen and checks its title, its six entries, and the name and
 * number in the first row.
 */
package com.liu.drive;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.liu.activity.SjYellowPagesActivity;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SjYellowPagesActivityTest {

	@Test
	public void listsServiceNumbers() {
		SjYellowPagesActivity activity = Robolectric.buildActivity(SjYellowPagesActivity.class).setup().get();
		assertEquals("司机黄页", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.listView);
		assertEquals(6, list.getAdapter().getCount());
		// setup lays out the list, so its first child view already exists.
		View row = list.getChildAt(0);
		assertEquals("高速公路救援电话", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("12122", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
	}
}
