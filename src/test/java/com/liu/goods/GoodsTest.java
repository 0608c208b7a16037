/*
 * Exercises the goods screens against local servers started by AppTestSupport, with the current
 * location reset before every test. The home and details helpers reach screens the way a user
 * does: through the service-area list, its details and a "more" link. next and follow then read
 * the application's next started intent and build that activity from it. Screens load on worker
 * threads, so assertions first wait through waitFor for a visible change, such as the loading
 * layout going away or an adapter count. The tests cover paging and refresh, offline retry, thread
 * shutdown, search, details, comments and the picture viewer.
 */
package com.liu.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.liu.JavaBean.CommonityItem;
import com.liu.JavaBean.OfflineData;
import com.liu.AppTestSupport;
import com.liu.activity.CommentActivity;
import com.liu.activity.CommentMoreActivity;
import com.liu.activity.CommodityDetailsActivity;
import com.liu.activity.CommodityHomeActivity;
import com.liu.activity.CommoditySearchActivity;
import com.liu.activity.ImagePagerActivity;
import com.liu.activity.LoginActivity;
import com.liu.activity.PointActivity;
import com.liu.activity.PointInfoActivity;
import com.liu.app.ApiClient;
import com.liu.constance.RunningValues;
import com.liu.customviews.ViewFlow;
import com.liu.fragment.ImageDetailFragment;
import com.liu.utils.PreferenceHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The goods screens as a user walks them from a service area's "more" links. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	/**
	 * Runs before each test because the location lives in the shared RunningValues singleton; the
	 * distance cells asserted below depend on it.
	 */
	@Before
	public void nearWuhan() {
		AppTestSupport.startServers();
		BDLocation l = new BDLocation();
		l.setLatitude(30.55);
		l.setLongitude(114.55);
		RunningValues.getInstance().setcLocation(l);
	}

	@Test
	public void homeListsGoodsOfAServiceAreaOrNearTheUserAndPages() throws Exception {
		// the hot goods "more" link of 武汉东服务区 (node 101)
		CommodityHomeActivity hot = home("101", R.id.hotGoods_more);
		AdapterView<?> grid = grid(hot);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("热干面", cell(grid, 0, R.id.tv_commodity_name));
		// The grid shows the rebate price with two decimals, while the details screen shows the
		// same price as 9.9.
		assertEquals("￥9.90", cell(grid, 0, R.id.tv_rebate_price));
		assertEquals("原价:￥12", cell(grid, 0, R.id.tv_commodity_price));
		assertEquals("90", cell(grid, 0, R.id.tv_commodity_hasBuy_count));
		assertEquals("武汉东服务区", cell(grid, 0, R.id.tv_commodity_info));
		assertEquals(1, ((ViewFlow) hot.findViewById(R.id.viewflow)).getAdapter().getCount());

		// the nearby goods "more" link: other areas' goods, nearest first
		AdapterView<?> around = grid(home("101", R.id.around_more));
		assertEquals("鄂州服务区", cell(around, 0, R.id.tv_commodity_info));
		assertTrue(cell(around, 0, R.id.tv_commodity_dist).endsWith("km"));

		// without a service area: all goods near the user, 8 a page
		final CommodityHomeActivity near = home(null, 0);
		final AdapterView<?> all = grid(near);
		assertEquals(8, all.getAdapter().getCount());
		// With nearest first, the top cell carries the smallest distance, 0.32km from the location
		// set before the test.
		assertEquals("0.32km", cell(all, 0, R.id.tv_commodity_dist));
		final TextView footer = (TextView) near.findViewById(R.id.footer_hint_text);
		footer.performClick();
		// The second page holds one item: 8 + 1 = 9.
		waitFor(() -> all.getAdapter().getCount() == 9);
		footer.performClick();
		// The next tap finds nothing left, which shows only in the footer text.
		waitFor(() -> footer.getText().toString().equals("没有更多了"));
		pullDown(near.findViewById(R.id.scroll_view));
		// A pull-down reloads from the first page, so the count drops from 9 back to 8; the grid
		// is looked up again on each poll.
		waitFor(() -> grid(near).getAdapter().getCount() == 8);
	}

	/**
	 * Starts a load-more and a refresh back to back so that their replies race.
	 */
	@Test
	public void refreshWhileLoadingMoreShowsEachGoodsOnce() throws Exception {
		final CommodityHomeActivity near = home(null, 0);
		near.findViewById(R.id.footer_hint_text).performClick();
		pullDown(near.findViewById(R.id.scroll_view));
		Thread.sleep(3000); // both replies are in before the screen handles either
		// Stepping the main looper one task at a time checks the grid between the two reply
		// handlers, not only after both. Each check requires no repeated goods id and the nearest
		// item still first.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!looper.isIdle()) {
			looper.runOneTask();
			AdapterView<?> all = grid(near);
			Set<String> ids = new HashSet<String>();
			for (int i = 0; i < all.getAdapter().getCount(); i++) {
				// HashSet.add returns false for an id already seen, so any duplicate fails here.
				assertTrue(ids.add(((CommonityItem) all.getAdapter().getItem(i)).getId()));
			}
			assertEquals("0.32km", cell(all, 0, R.id.tv_commodity_dist));
		}
	}

	@Test
	public void homeOfflineWithNothingSavedOffersARetry() throws Exception {
		// network(null) takes the device offline and returns the earlier NetworkInfo, which is put
		// back before the retry.
		NetworkInfo online = AppTestSupport.network(null);
		final CommodityHomeActivity home = Robolectric.buildActivity(CommodityHomeActivity.class).setup().get();
		waitFor(() -> home.findViewById(R.id.view_nothing).getVisibility() == View.VISIBLE);
		AppTestSupport.network(online);
		// Tapping the loading layout retries; with the network back, the first page of 8 arrives.
		home.findViewById(R.id.loading_layout).performClick();
		waitFor(() -> grid(home).getAdapter().getCount() == 8);
	}

	@Test
	public void leavingTheGoodsScreensStopsTheirThreads() throws Exception {
		ActivityController<CommodityHomeActivity> home = Robolectric.buildActivity(CommodityHomeActivity.class).setup();
		// Waiting for the first load means the home pool has run work before the screens are torn
		// down.
		waitFor(() -> home.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		AdapterView<?> grid = grid(home.get());
		// The click listener sits on the cell's ll_commonity_item layout, so a freshly inflated
		// cell from getView is tapped rather than a grid child.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_commonity_item).performClick();
		ActivityController<CommodityDetailsActivity> details = Robolectric.buildActivity(
				CommodityDetailsActivity.class, next(CommodityDetailsActivity.class)).setup();
		waitFor(() -> details.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		details.pause().stop().destroy();
		home.pause().stop().destroy();
		// Both pools are checked only after both screens have been destroyed.
		assertTrue(AppTestSupport.pool(details.get()).isShutdown());
		assertTrue(AppTestSupport.pool(home.get()).isShutdown());
	}

	@Test
	public void searchShowsMatchingGoodsAndRefusesAnEmptyKeyword() throws Exception {
		CommodityHomeActivity home = home(null, 0);
		home.findViewById(R.id.search_btn).performClick();
		// With no keyword the search button starts nothing, so the application records no started
		// activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		EditText box = (EditText) home.findViewById(R.id.search_input);
		box.setText("孝感");
		// The keyboard's send action starts the search just as the button would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		final CommoditySearchActivity search = follow(CommoditySearchActivity.class);
		assertEquals("搜索商品", ((TextView) search.findViewById(R.id.top_title)).getText().toString());
		waitFor(() -> search.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		AdapterView<?> grid = grid(search);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("孝感米酒", cell(grid, 0, R.id.tv_commodity_name));
		final TextView footer = (TextView) search.findViewById(R.id.footer_hint_text);
		footer.performClick();
		// Two hits fit on the first page, so the footer reports no more and the count stays at 2.
		waitFor(() -> footer.getText().toString().equals("没有更多了"));
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void detailsShowTheGoodsAndItsNewestCommentsAndAskToLogInToRate() throws Exception {
		final CommodityDetailsActivity details = details("101", 0);
		assertEquals("商品详情", text(details, R.id.top_title));
		assertEquals("热干面", text(details, R.id.tv_commodity_name));
		assertEquals("售价:￥9.9", text(details, R.id.tv_commodity_price));
		assertEquals("原价:￥12", text(details, R.id.tv_original1_price));
		assertEquals("已购:90人", text(details, R.id.tv_commodity_hasBuy_count));
		assertEquals("便利超市", text(details, R.id.tv_commodity_merchant));
		assertEquals(2, ((ViewGroup) details.findViewById(R.id.lin_comment_img)).getChildCount());
		WebView web = (WebView) ((ViewGroup) details.findViewById(R.id.lin_commonity_details)).getChildAt(0);
		// The description HTML is loaded into a WebView through loadData, which the shadow
		// records.
		assertTrue(shadowOf(web).getLastLoadData().data.contains("热干面，当地特产"));
		final AdapterView<?> comments = (AdapterView<?>) details.findViewById(R.id.lv_listview);
		waitFor(() -> comments.getAdapter() != null);
		// Only a range is checked: the details show at least one and at most three comments.
		assertTrue(comments.getAdapter().getCount() >= 1 && comments.getAdapter().getCount() <= 3);

		details.findViewById(R.id.commenity_more).performClick();
		Intent more = next(CommentMoreActivity.class);
		// The full comment list receives the goods id and a type code as string extras.
		assertEquals("201", more.getStringExtra("objid"));
		assertEquals("3", more.getStringExtra("type"));

		details.findViewById(R.id.commenity_comment).performClick();
		// Without a saved user, the rate button opens login and passes CommentActivity's class
		// name in whichActivity.
		assertEquals("com.liu.activity.CommentActivity", next(LoginActivity.class).getStringExtra("whichActivity"));
		// Storing the login result under "user" is what the second tap finds, so it then opens the
		// rating screen.
		PreferenceHelper.saveObj("user", details.getApplication(),
				ApiClient.login(details, "13800000001", "123456"));
		details.findViewById(R.id.commenity_comment).performClick();
		CommentActivity rate = follow(CommentActivity.class);
		assertEquals("商品评价", text(rate, R.id.top_title));
	}

	@Test
	public void goodsWithoutImagesShowMerchantDescriptionAndNoComments() throws Exception {
		// 汉川服务区 (node 105) has one goods item, with no pictures and no comments
		final CommodityDetailsActivity details = details("105", 0);
		assertEquals("汉川荷香茶", text(details, R.id.tv_commodity_name));
		assertEquals("便利超市", text(details, R.id.tv_commodity_merchant));
		assertEquals(0, ((ViewGroup) details.findViewById(R.id.lin_comment_img)).getChildCount());
		// The details area still gets exactly one child view when the goods have no pictures.
		assertEquals(1, ((ViewGroup) details.findViewById(R.id.lin_commonity_details)).getChildCount());
		// An empty comment list shows the no-result layout instead of rows.
		waitFor(() -> details.findViewById(R.id.noresult_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂未有任何评论", text(details, R.id.tv_load_lothing));
	}

	@Test
	public void goodsAndCommentPicturesOpenTheZoomableViewer() throws Exception {
		final CommodityDetailsActivity details = details("101", 0);
		((ViewGroup) details.findViewById(R.id.lin_comment_img)).getChildAt(1).performClick();
		final ImagePagerActivity viewer = follow(ImagePagerActivity.class);
		assertEquals("1/2", text(viewer, R.id.indicator));
		final ImageView image = (ImageView) viewer.findViewById(R.id.ivImageViewer_url);
		waitFor(() -> image.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, viewer.findViewById(R.id.pbImageViewer_url).getVisibility());
		assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
		((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
		// The indicator is one-based: page index 1 reads 2/2.
		assertEquals("2/2", text(viewer, R.id.indicator));
		viewer.findViewById(R.id.top_back_btn).performClick();
		assertTrue(viewer.isFinishing());

		// the buyer's photo in the comment "味道正宗。"
		final AdapterView<?> comments = (AdapterView<?>) details.findViewById(R.id.lv_listview);
		waitFor(() -> comments.getAdapter() != null);
		// The comment's position in the list is not fixed, so rows are scanned by their text.
		int pos = 0;
		while (!cell(comments, pos, R.id.tv_user_comment).equals("味道正宗。")) {
			pos++;
		}
		View row = comments.getAdapter().getView(pos, null, comments);
		((ViewGroup) row.findViewById(R.id.lin_comment_img)).getChildAt(0).performClick();
		// That comment carries one photo, so the viewer shows 1/1.
		assertEquals("1/1", text(follow(ImagePagerActivity.class), R.id.indicator));
	}

	@Test
	public void viewerTurnedToItsSecondPictureStaysThereWhenRecreated() throws Exception {
		CommodityDetailsActivity details = details("101", 0);
		((ViewGroup) details.findViewById(R.id.lin_comment_img)).getChildAt(1).performClick();
		ActivityController<ImagePagerActivity> viewer =
				Robolectric.buildActivity(ImagePagerActivity.class, next(ImagePagerActivity.class)).setup();
		((ViewPager) viewer.get().findViewById(R.id.pager)).setCurrentItem(1);
		// recreate destroys the viewer and rebuilds it from saved state; the pager must come back
		// on index 1 with a matching indicator.
		viewer.recreate();
		assertEquals(1, ((ViewPager) viewer.get().findViewById(R.id.pager)).getCurrentItem());
		assertEquals("2/2", text(viewer.get(), R.id.indicator));
	}

	/**
	 * Opens the goods home through the "more" link moreId of service area nodeId's details, or with
	 * no service area when nodeId is null, and waits for its grid.
	 */
	private static CommodityHomeActivity home(String nodeId, int moreId) throws Exception {
		final CommodityHomeActivity home;
		if (nodeId == null) {
			home = Robolectric.buildActivity(CommodityHomeActivity.class).setup().get();
		} else {
			PointActivity points = Robolectric.buildActivity(PointActivity.class).setup().get();
			final ListView lv = (ListView) points.findViewById(R.id.list);
			// The list must hold more than two entries before the scan, which begins at position
			// 1.
			waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
			int pos = 1;
			while (!((OfflineData) lv.getAdapter().getItem(pos)).getId().equals(nodeId)) {
				pos++;
			}
			// performItemClick with a null view still passes the position to the list's item click
			// listener.
			lv.performItemClick(null, pos, 0);
			// moreId chooses which link is tapped, hotGoods_more or around_more.
			follow(PointInfoActivity.class).findViewById(moreId).performClick();
			home = follow(CommodityHomeActivity.class);
		}
		// The loading layout turning GONE marks the first load as done, so callers can read the
		// grid at once.
		waitFor(() -> home.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		return home;
	}

	/** Taps goods cell pos of the hot goods home of nodeId and waits for the details. */
	private static CommodityDetailsActivity details(String nodeId, int pos) throws Exception {
		// Details are always reached through the hot goods link, so pos indexes that grid.
		AdapterView<?> grid = grid(home(nodeId, R.id.hotGoods_more));
		grid.getAdapter().getView(pos, null, grid).findViewById(R.id.ll_commonity_item).performClick();
		final CommodityDetailsActivity details = follow(CommodityDetailsActivity.class);
		waitFor(() -> details.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		return details;
	}

	private static AdapterView<?> grid(Activity a) {
		// The same id names the goods grid on the home and search screens and the comment list on
		// the details screen.
		return (AdapterView<?>) a.findViewById(R.id.lv_listview);
	}

	private static String cell(AdapterView<?> v, int pos, int id) {
		// getView with no convertView inflates a fresh row, so a cell can be read without the grid
		// having been laid out.
		View row = v.getAdapter().getView(pos, null, v);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen opened last, checked to be cls. */
	private static Intent next(Class<?> cls) {
		// The application's shadow collects starts from every activity, so this works whichever
		// screen tapped; each call consumes one intent.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("expected " + cls.getName() + ", opened " + next);
		}
		return next;
	}

	private static <T extends Activity> T follow(Class<T> cls) {
		return Robolectric.buildActivity(cls, next(cls)).setup().get();
	}

	/** A finger dragging the view down from its top, as a pull to refresh. */
	private static void pullDown(View v) {
		// The finger goes down at y=10, then makes twenty moves from y=30 to 410 in 20-pixel
		// steps, then lifts at 410. That is a 400-pixel drag, with each move timed y milliseconds
		// after the down and the lift at 500.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 410; y += 20) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
	}

	private static void waitFor(Callable<Boolean> c) throws Exception {
		AppTestSupport.waitFor(c);
	}

	@Test
	public void anImagePageGivenNoArgumentsShowsNoPicture() throws Exception {
		// An empty URL list gives the viewer no pages of its own, so the fragment added below is
		// the only image page.
		ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, new Intent()
				.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, new java.util.ArrayList<String>())).setup().get();
		ImageDetailFragment page = new ImageDetailFragment();
		viewer.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		// Executing the pending transaction runs the commit now, so the fragment's view exists for
		// the assertion.
		viewer.getSupportFragmentManager().executePendingTransactions();
		assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.ivImageViewer_url).getVisibility());
	}
}
