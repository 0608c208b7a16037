/*
 * Checks that the identification badge on both the goods and the truck detail screens opens
 * IdentificationActivity, and that its back button finishes that screen.
 */
package com.liu.freight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.liu.activity.CarDetailsActivity;
import com.liu.activity.GoodsDetailsActivity;
import com.liu.activity.IdentificationActivity;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentificationTest {

	@Test
	public void badgeOnGoodsAndTruckDetailsOpensVerification() {
		GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class).setup().get();
		assertEquals("货源详情", ((TextView) goods.findViewById(R.id.top_title)).getText().toString());
		// The badge tap only records a started intent; Screens.opened then verifies it and builds
		// the verification screen.
		goods.findViewById(R.id.imgident).performClick();
		IdentificationActivity ident = Screens.opened(goods, IdentificationActivity.class);
		assertEquals("认证信息", ((TextView) ident.findViewById(R.id.top_title)).getText().toString());
		ident.findViewById(R.id.top_back_btn).performClick();
		// isFinishing turns true once finish() is called, which is how the back tap is observed.
		assertTrue(ident.isFinishing());

		// The truck details are built on their own, so the goods screen's already consumed intent
		// plays no part in this check.
		CarDetailsActivity car = Robolectric.buildActivity(CarDetailsActivity.class).setup().get();
		assertEquals("车源详情", ((TextView) car.findViewById(R.id.top_title)).getText().toString());
		car.findViewById(R.id.imgident).performClick();
		Screens.opened(car, IdentificationActivity.class);
	}
}
