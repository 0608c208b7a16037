/*
 * Drives the feedback screen and the subscription settings screen through taps, as a user reaches
 * them from the personal centre and from settings. The feedback test logs a fresh user in first,
 * checks that an empty text is refused and the screen stays open, then sends a text and expects
 * the screen to close. The subscription test opens the screen once to tick two topics and save,
 * then opens a new screen and checks that exactly those two come back ticked. A last check rebinds
 * a grid cell to another topic and makes sure the topic that cell showed before keeps its choice.
 */
package com.liu.account;

import static com.liu.account.Account.app;
import static com.liu.account.Account.click;
import static com.liu.account.Account.opened;
import static com.liu.account.Account.text;
import static com.liu.account.Account.toast;
import static com.liu.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.liu.AppTestSupport;
import com.liu.JavaBean.SubscriptionItem;
import com.liu.activity.ConversationActivity;
import com.liu.activity.DingyueSettingActivity;
import com.liu.activity.MySelfActivity;
import com.liu.activity.SettingActivity;
import com.liu.adapter.GridViewAdapter;

import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDingyueTest {

	@Before
	public void setUp() {
		// Runs before every test here, so each test finds the servers up whatever order the tests
		// run in.
		AppTestSupport.startServers();
	}

	@Test
	public void feedbackCountsAndSendsAndRefusesEmptyText() throws Exception {
		Account.logIn(Account.newUser());
		// The screen is built only after logIn has stored the user, so it comes up in its
		// logged-in state.
		MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
		click(me, R.id.fankui_RL);
		ConversationActivity talk = opened(me, ConversationActivity.class).get();
		assertEquals("意见反馈", text(talk, R.id.top_title));

		click(talk, R.id.btn_commit);
		toast(R.string.text_null_text);
		// A refused empty text must leave the screen open; isFinishing would be true if the screen
		// had closed.
		assertFalse(talk.isFinishing());

		type(talk, R.id.et_suggest_content, "服务区厕所太少");
		// The counter counts characters, not bytes: the seven Chinese characters typed give "7".
		assertEquals("7", text(talk, R.id.text_count_content));
		click(talk, R.id.btn_commit);
		toast(R.string.complain_success);
		assertTrue(talk.isFinishing());
	}

	/** Opens the subscriptions from settings and waits for the topics. */
	private DingyueSettingActivity open() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.rl_dingyue);
		DingyueSettingActivity dy = opened(setting, DingyueSettingActivity.class).get();
		// The topics arrive asynchronously, and the loading view is gone only once they have been
		// shown.
		AppTestSupport.waitFor(() -> dy.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		GridView grid = (GridView) dy.findViewById(R.id.gv_dingyue);
		// Under Robolectric a GridView has no child views until it is measured and laid out; box()
		// reads cells with getChildAt, and the loop below reads all five, so the laid-out size
		// must fit every cell.
		grid.measure(0, 0);
		grid.layout(0, 0, 480, 800);
		return dy;
	}

	/**
	 * i is the index among the grid's current child views, which matches the topic position only
	 * while the grid is laid out from its first row, as open() leaves it.
	 */
	private CheckBox box(DingyueSettingActivity dy, int i) {
		return (CheckBox) ((GridView) dy.findViewById(R.id.gv_dingyue)).getChildAt(i)
				.findViewById(R.id.cb_dingyue_item);
	}

	@Test
	public void subscriptionsAreSavedAndComeBack() throws Exception {
		DingyueSettingActivity dy = open();
		assertEquals("订阅设置", text(dy, R.id.top_title));
		GridViewAdapter adapter = (GridViewAdapter) ((GridView) dy.findViewById(R.id.gv_dingyue)).getAdapter();
		assertEquals(5, adapter.getCount());
		assertEquals("天气预报", box(dy, 1).getText().toString());
		assertFalse(box(dy, 1).isChecked());
		// Ticks topics 1 and 3; the later loop expects exactly these two, and no others, to be
		// chosen after reopening.
		box(dy, 1).performClick();
		box(dy, 3).performClick();
		click(dy, R.id.save_btn);
		toast("订阅设置成功");

		// A new screen is built, so the ticks below can only come from what the save stored, not
		// from the first screen's views.
		dy = open();
		adapter = (GridViewAdapter) ((GridView) dy.findViewById(R.id.gv_dingyue)).getAdapter();
		for (int i = 0; i < 5; i++) {
			SubscriptionItem item = adapter.getHeads().get(i);
			// choosestate is 1 for a chosen topic and 0 for the rest, and it must agree with the
			// checkbox shown in the same cell.
			assertEquals(i == 1 || i == 3 ? 1 : 0, item.getChoosestate());
			assertEquals(i == 1 || i == 3, box(dy, i).isChecked());
		}
		// a cell reused for another topic leaves its old topic's choice alone
		GridView grid = (GridView) dy.findViewById(R.id.gv_dingyue);
		// Passing cell 0 as the view to reuse binds it to topic 3, whose box is ticked; topic 0's
		// choosestate must still read 0 afterwards.
		adapter.getView(3, grid.getChildAt(0), grid);
		assertEquals(0, adapter.getHeads().get(0).getChoosestate());
	}
}
