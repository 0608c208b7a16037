/*
 * Covers the user's own goods and freight lists and the truck posting form. Rows are added by
 * tapping each list's footer through Screens.loadMore. Growth is measured on the wrapped adapter,
 * so the header and footer never count.
 */
package com.liu.freight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.liu.activity.CarDetailsActivity;
import com.liu.activity.CheHuoTongActivity;
import com.liu.activity.GoodsDetailsActivity;
import com.liu.activity.MyChehuoInfoActivity;
import com.liu.activity.MyCheyuanWriteActivity;
import com.liu.activity.MyGoodActivity;
import com.liu.activity.MySelfActivity;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyFreightTest {

	@Test
	public void myGoodsPagesByFiveUpToAHundred() {
		MyGoodActivity mine = Robolectric.buildActivity(MyGoodActivity.class).setup().get();
		assertEquals("我的货源", ((TextView) mine.findViewById(R.id.top_title)).getText().toString());
		ListView list = (ListView) mine.findViewById(R.id.xlist);
		assertEquals(5, Screens.rows(list));
		Screens.loadMore(list);
		assertEquals(10, Screens.rows(list));
		for (int i = 0; i < 25; i++) {
			Screens.loadMore(list);
		}
		// At five rows a load, 25 more loads would give 135; 105 shows growth stops there, and the
		// load after the loop confirms it adds nothing.
		assertEquals(105, Screens.rows(list));
		Screens.loadMore(list);
		assertEquals(105, Screens.rows(list));
		// Child 0 is the list's header, so child 1 is the first data row; tapping it opens the
		// truck details.
		list.getChildAt(1).performClick();
		Screens.opened(mine, CarDetailsActivity.class);
	}

	@Test
	public void myFreightPostsPageByThree() {
		MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
		me.findViewById(R.id.xiaoxi_RL).performClick();
		MyChehuoInfoActivity mine = Screens.opened(me, MyChehuoInfoActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.lv_mychehuo);
		assertEquals(5, Screens.rows(list));
		Screens.loadMore(list);
		// Going from 5 to 8 shows this list adds three rows per load.
		assertEquals(8, Screens.rows(list));
		list.getChildAt(1).performClick();
		Screens.opened(mine, GoodsDetailsActivity.class);
	}

	@Test
	public void plusOnTrucksTabPostsATruck() {
		CheHuoTongActivity hub = Robolectric.buildActivity(CheHuoTongActivity.class).setup().get();
		hub.findViewById(R.id.tag_truck).performClick();
		// On the trucks tab the same add button opens the truck form instead of the goods form.
		hub.findViewById(R.id.btn_add).performClick();
		MyCheyuanWriteActivity write = Screens.opened(hub, MyCheyuanWriteActivity.class);
		assertEquals(3, ((Spinner) write.findViewById(R.id.spinner)).getAdapter().getCount());
		write.findViewById(R.id.ettime).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// No date is changed, so the expected label is the date the dialog started with.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6/20/2013", ((Button) write.findViewById(R.id.ettime)).getText().toString());
	}
}
