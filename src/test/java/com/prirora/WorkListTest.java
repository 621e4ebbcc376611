/*
 * Follows the me tab into the work list and checks its three status tabs for user 3, each a
 * separate pull-to-refresh list loaded from the server. It also checks that the finished tab pages
 * ten rows at a time. HomeActivity is destroyed once it has started the work list intent, so only
 * the work list is running while its lists load.
 */
package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.waitFor;
import static com.prirora.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.WorkListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My work, from the me tab: a tab per status, pages of ten. */
@RunWith(RobolectricTestRunner.class)
public class WorkListTest {

	private static String row(ListView list, int position, int id) {
		// A fresh row view per call, as in TaskTest, so the text follows the adapter's current
		// data.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	@Test
	public void myWorkShowsATabPerStatusReloadsAndLoadsTheNextPage() {
		AppDriver.startServer();
		// User 3 has one work in progress, one waiting for review and twelve finished.
		AppDriver.logIn("13800000003");
		// The tab extra 4 opens home on the me tab, where the my-work entry is.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", "4")).setup();
		home.get().findViewById(R.id.my_work_view).performClick();
		Intent opened = nextIntent(home.get());
		AppDriver.settle();
		// Home is settled and torn down before the list is launched, so only the work list's
		// requests run from here on.
		home.pause().stop().destroy();
		WorkListActivity works = (WorkListActivity) launch(opened);

		PullToRefreshListView[] lists = {(PullToRefreshListView) works.findViewById(R.id.firstListView),
				(PullToRefreshListView) works.findViewById(R.id.secondListView), (PullToRefreshListView) works.findViewById(R.id.thirdListView)};
		ListView doing = lists[0].getRefreshableView();
		waitFor("the works in progress", () -> doing.getAdapter() != null);
		assertEquals(1, doing.getAdapter().getCount());
		assertEquals("门店地推", row(doing, 0, R.id.work_name));
		// The amount is shown with a currency sign and two decimals.
		assertEquals("￥30.00", row(doing, 0, R.id.work_money));
		assertEquals("2024-04-05", row(doing, 0, R.id.work_endtime));

		works.findViewById(R.id.secondTabView).performClick();
		ListView review = lists[1].getRefreshableView();
		waitFor("the works in review", () -> review.getAdapter() != null);
		assertEquals(1, review.getAdapter().getCount());
		assertTrue(lists[1].isShown());
		assertFalse(lists[0].isShown());

		works.findViewById(R.id.thirdTabView).performClick();
		ListView done = lists[2].getRefreshableView();
		waitFor("the finished works", () -> done.getAdapter() != null);
		// Twelve finished works in pages of ten: the first load gives 10 rows, and the next
		// pull-up adds the last 2, making 12.
		assertEquals(10, done.getAdapter().getCount());
		assertEquals("2024-03-12", row(done, 0, R.id.work_endtime));
		lists[2].pullUpToRefresh();
		waitFor("the next page", () -> done.getAdapter().getCount() == 12);
		// The last row holds the earliest end time, so rows run newest first.
		assertEquals("2024-03-01", row(done, 11, R.id.work_endtime));
		// No third page: nothing is added.
		lists[2].pullUpToRefresh();
		// The wait ends when the wrapper's child at index 2 is hidden, which marks the empty third
		// load as done.
		waitFor("the empty page", () -> !lists[2].getChildAt(2).isShown());
		assertEquals(12, done.getAdapter().getCount());
		lists[2].pullDownToRefresh();
		// A pull-down reloads page one and replaces the rows instead of appending, so the count
		// falls back to 10; the pull-up after it loading 12 again shows the page counter was
		// reset.
		waitFor("the first page again", () -> done.getAdapter().getCount() == 10);
		assertEquals("2024-03-12", row(done, 0, R.id.work_endtime));
		lists[2].pullUpToRefresh();
		waitFor("the next page", () -> done.getAdapter().getCount() == 12);
	}
}
