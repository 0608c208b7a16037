/*
 * Robolectric tests walk from a service area's details to the list of one facility type, then to
 * one facility, reading each screen through the PointScreens helpers. Both tests start with
 * nearWuhan and details(1), so the area is the nearest one, and each later screen is built from
 * the intent the previous screen started. The second test has the facility endpoint answer with an
 * HTML page instead of JSON and still expects the facility row to appear.
 */
package com.liu.point;

import static com.liu.point.PointScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.liu.AppTestSupport;
import com.liu.activity.PointFacilityActivity;
import com.liu.activity.PointFacilityInfoActivity;
import com.liu.activity.PointInfoActivity;
import com.liu.customviews.ViewFlow;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointFacilityTest {

	@Test
	public void facilitiesOfATypeAndOneFacilitysDetails() throws Exception {
		nearWuhan();
		PointInfoActivity info = details(1);
		AdapterView<?> types = (AdapterView<?>) info.findViewById(R.id.contentGrid);
		// Position 0 of the grid is the first facility type, which the title check below expects
		// to be 餐厅.
		types.performItemClick(null, 0, 0);
		PointFacilityActivity facilities = follow(info, PointFacilityActivity.class);
		assertEquals("餐厅", text(facilities, R.id.top_title));
		final ListView lv = (ListView) facilities.findViewById(R.id.point_facility_list);
		// The rows come from an asynchronous answer, so the test waits for at least one before
		// counting.
		waitFor(() -> rows(lv) > 0);
		assertEquals(1, rows(lv));
		// Row positions start at 1 because rows() and rowText count the list header as position 0.
		assertEquals("武汉东美食餐厅", rowText(lv, 1, R.id.facility_name));
		// the server's state: closed, not crowded
		assertEquals("关闭", rowText(lv, 1, R.id.facility_status));
		assertEquals("畅通", rowText(lv, 1, R.id.facility_flowRate));
		assertEquals(View.GONE, facilities.findViewById(R.id.view_loading).getVisibility());

		// Position 1 is the first data row under the header, the restaurant checked above.
		lv.performItemClick(null, 1, 0);
		final PointFacilityInfoActivity one = follow(facilities, PointFacilityInfoActivity.class);
		assertEquals("餐厅", text(one, R.id.top_title));
		assertEquals("武汉东美食餐厅", text(one, R.id.facilityName));
		assertEquals("关闭", text(one, R.id.facilityStatus));
		assertEquals("畅通", text(one, R.id.facilityFlowRate));
		// A tolerance of 0.01 accepts the float rating as 3.5.
		assertEquals(3.5f, ((RatingBar) one.findViewById(R.id.facilityStar)).getRating(), 0.01);
		// The pictures arrive after the screen opens, so the flow is counted only once the loading
		// view has gone.
		waitFor(() -> one.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		assertEquals(1, ((ViewFlow) one.findViewById(R.id.viewflow)).getAdapter().getCount());
	}

	@Test
	public void facilitiesAnsweredWithAPageNotJsonShowTheLocalOnes() throws Exception {
		nearWuhan();
		PointInfoActivity info = details(1);
		((AdapterView<?>) info.findViewById(R.id.contentGrid)).performItemClick(null, 0, 0);
		try (AutoCloseable c = AppTestSupport.answering("/serc/api/facility/", 200, "<html>")) {
			PointFacilityActivity facilities = follow(info, PointFacilityActivity.class);
			final ListView lv = (ListView) facilities.findViewById(R.id.point_facility_list);
			waitFor(() -> rows(lv) > 0);
			assertEquals("武汉东美食餐厅", rowText(lv, 1, R.id.facility_name));
		}
	}
}
