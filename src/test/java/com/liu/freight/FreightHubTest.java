/*
 * Drives the freight hub as a user would: from the home screen into the hub, across its goods and
 * trucks tabs, into detail screens and into the goods posting form with its date picker. Each hop
 * goes through Screens.opened, which takes the last started intent, checks its target and builds
 * that activity from it. Each tap must therefore be followed by its opened call before the next
 * tap. The second test feeds a truck adapter directly to reach a row past the five the screen
 * lists.
 */
package com.liu.freight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.liu.JavaBean.CheyuanBean;
import com.liu.activity.AddGoodActivity;
import com.liu.activity.CarDetailsActivity;
import com.liu.activity.CheHuoTongActivity;
import com.liu.activity.GoodsDetailsActivity;
import com.liu.activity.HomeActivity;
import com.liu.adapter.CheyuanAdapter;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FreightHubTest {

	@Test
	public void goodsAndTrucksTabsOpenDetailsAndPostGoods() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Taking the intent HomeActivity starts on its own during setup keeps it from being read
		// as the hub launch below.
		shadowOf(home).getNextStartedActivity(); // first-run guide
		home.findViewById(R.id.layout_item5).performClick();
		CheHuoTongActivity hub = Screens.opened(home, CheHuoTongActivity.class);

		// findViewById returns the first tvname in the hierarchy, which here is in the goods
		// list's top row.
		TextView goodsName = (TextView) hub.findViewById(R.id.tvname);
		assertEquals("王师傅", goodsName.getText().toString());
		// Screens.row climbs to the view directly under the ListView, so its parent is the list;
		// the count of 5 excludes header and footer.
		assertEquals(5, Screens.rows((ListView) Screens.row(goodsName).getParent()));
		Screens.row(goodsName).performClick();
		Screens.opened(hub, GoodsDetailsActivity.class);

		hub.findViewById(R.id.tag_truck).performClick();
		assertEquals(1, ((ViewPager) hub.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(0xff006ea7, ((TextView) hub.findViewById(R.id.tag_truck)).getCurrentTextColor());
		// Truck rows use txName rather than tvname, so this lookup reaches the trucks tab's first
		// row.
		TextView truckName = (TextView) hub.findViewById(R.id.txName);
		assertEquals("王师傅", truckName.getText().toString());
		assertEquals(5, Screens.rows((ListView) Screens.row(truckName).getParent()));
		Screens.row(truckName).performClick();
		Screens.opened(hub, CarDetailsActivity.class);

		// Switching back to the goods tab makes btn_add open the goods form; on the trucks tab the
		// same button opens the truck form.
		hub.findViewById(R.id.tag_goods).performClick();
		hub.findViewById(R.id.btn_add).performClick();
		AddGoodActivity add = Screens.opened(hub, AddGoodActivity.class);
		assertEquals("货源发布", ((TextView) add.findViewById(R.id.top_title)).getText().toString());
		assertEquals(3, ((Spinner) add.findViewById(R.id.spinner)).getAdapter().getCount());
		add.findViewById(R.id.ettime).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month argument 6 shows as 7 in the button text.
		picker.updateDate(2024, 6, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work posted by the dialog's callback before the label is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("7/15/2024", ((Button) add.findViewById(R.id.ettime)).getText().toString());
	}

	/**
	 * Builds six beans because the hub's list holds five rows; position 5 then checks that the
	 * adapter binds a row beyond that.
	 */
	@Test
	public void aSixthTruckRowIsShown() {
		CheHuoTongActivity hub = Robolectric.buildActivity(CheHuoTongActivity.class).setup().get();
		List<CheyuanBean> trucks = new ArrayList<CheyuanBean>();
		for (int i = 1; i <= 6; i++) {
			trucks.add(new CheyuanBean("师傅" + i, "半挂车", "载重30吨", "湖北武汉", "湖北宜昌", "求货", "13米", "刚刚发布"));
		}
		// A null convertView makes getView inflate a fresh row, which is never attached since the
		// parent is null.
		View sixth = new CheyuanAdapter(hub, trucks).getView(5, null, null);
		assertEquals("师傅6", ((TextView) sixth.findViewById(R.id.txName)).getText().toString());
	}
}
