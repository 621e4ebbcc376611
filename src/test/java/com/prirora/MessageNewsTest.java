/*
 * Checks the message list opened from the home screen and the news list opened from settings, both
 * pull-to-refresh lists fed by the server after a login done before each test. row() draws a list
 * row through the adapter and reduces it to its title, date and marker state, so a whole row can
 * be compared as one joined string. The message test pages through the list, reads one message and
 * reloads to see it read; the news test opens an item in a WebView and drives its back, forward
 * and reload controls through Robolectric's WebView shadow.
 */
package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.waitFor;
import static com.prirora.CashTest.tap;
import static com.prirora.CashTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.MessageActivity;
import com.prirora.activity.MessageListActivity;
import com.prirora.activity.NewsActivity;
import com.prirora.activity.NewsListActivity;
import com.prirora.activity.SettingsActivity;
import com.prirora.activity.TradeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Messages from the home screen and news from settings; the dates shown are the items' own. */
@RunWith(RobolectricTestRunner.class)
public class MessageNewsTest {

	@Before
	public void server() {
		AppDriver.startServer();
		AppDriver.logIn("13800000001");
	}

	/** The row at position as the list's adapter draws it: {title, date, marker visibility}. */
	static String[] row(ListView list, int position, int title, int date, int marker) {
		// A null convertView makes the adapter build a new row, so the result reflects the
		// adapter's data rather than any row on screen.
		View row = list.getAdapter().getView(position, null, list);
		return new String[] {((TextView) row.findViewById(title)).getText().toString(), ((TextView) row.findViewById(date)).getText().toString(),
				row.findViewById(marker).getVisibility() == View.VISIBLE ? "marked" : ""};
	}

	@Test
	public void messagesComeInPagesOfTenAndATapReadsOne() {
		HomeActivity home = (HomeActivity) launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		Activity messages = launch(tap(home, R.id.iv_menu_message, MessageListActivity.class));
		PullToRefreshListView pull = (PullToRefreshListView) messages.findViewById(R.id.messageListView);
		ListView list = pull.getRefreshableView();
		// The first page has ten messages; the pull-up loads the second page, bringing the count
		// to 12, so row 11 is the last one.
		waitFor("the first page", () -> list.getCount() == 10);
		assertEquals("本周热门任务 2024-05-22 marked", String.join(" ", row(list, 0, R.id.title, R.id.publish_time, R.id.unread)));
		assertEquals("", row(list, 1, R.id.title, R.id.publish_time, R.id.unread)[2]);
		pull.pullUpToRefresh();
		waitFor("the second page", () -> list.getCount() == 12);
		assertEquals("欢迎加入 2024-04-01 marked", String.join(" ", row(list, 11, R.id.title, R.id.publish_time, R.id.unread)));

		View first = list.getAdapter().getView(0, null, list);
		list.performItemClick(first, 0, 0);
		// The click hides the unread marker on the very row view that was passed in.
		assertEquals(View.GONE, first.findViewById(R.id.unread).getVisibility());
		Intent opened = nextIntent(messages);
		assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
		Activity message = launch(opened);
		assertEquals("本周热门任务", text(message, R.id.msg_title));
		assertEquals("2024-05-22", text(message, R.id.msg_time));
		assertEquals("详情请在应用内查看。", text(message, R.id.msg_describe));

		// Pulling down reloads the first page, where the server now has it read.
		pull.pullDownToRefresh();
		waitFor("the reload", () -> list.getCount() == 10);
		// The first row's marker is now hidden, as the reloaded data has the message read.
		assertEquals("", row(list, 0, R.id.title, R.id.publish_time, R.id.unread)[2]);
	}

	@Test
	public void messageAndTradeListsStayOpenWhenTheirFirstLoadFails() {
		// The server is stopped so both lists' first loads fail.
		AppDriver.startServer().stop();
		try {
			Activity messages = launch(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
			CashTest.waitForToast("获取站内信列表失败");
			Activity trades = launch(new Intent(RuntimeEnvironment.getApplication(), TradeListActivity.class));
			// Lets the trade list's failed load run before the check, as it shows no toast to wait
			// for.
			AppDriver.settle();
			assertFalse(messages.isFinishing());
			assertFalse(trades.isFinishing());
		} finally {
			AppDriver.startServer();
		}
	}

	@Test
	public void newsOpensOnItsPageWithBackForwardAndReloadStop() {
		Activity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
		Activity newsList = launch(tap(settings, R.id.settings_news, NewsListActivity.class));
		PullToRefreshListView pull = (PullToRefreshListView) newsList.findViewById(R.id.newsListView);
		ListView list = pull.getRefreshableView();
		waitFor("the news", () -> list.getCount() == 3);
		// A pull down reloads the list: its label shows until the news are back.
		pull.pullDownToRefresh();
		// Child 0 of the pull-to-refresh view is the header label, shown while the reload runs.
		assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
		waitFor("the news reloaded", () -> pull.getChildAt(0).getVisibility() == View.GONE && list.getCount() == 3);
		assertEquals("五月任务上新 2024-05-06 marked", String.join(" ", row(list, 0, R.id.title, R.id.date, R.id.newest)));
		// The second news item has no newest marker.
		assertEquals("提现规则说明 2024-04-15 ", String.join(" ", row(list, 1, R.id.title, R.id.date, R.id.newest)));

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent opened = nextIntent(newsList);
		assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
		// The item at position 1 opens the page for news 2 under the app's server_url.
		String page = newsList.getString(R.string.server_url) + "news/2";
		assertEquals(page, opened.getStringExtra("url"));
		Activity news = launch(opened);
		WebView web = (WebView) news.findViewById(R.id.newsWebView);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(page, shadow.getLastLoadedUrl());
		// While the page is loading, the reload button reads 停止 (stop).
		assertEquals("停止", text(news, R.id.reloadButton));

		// The page plays its part: it finishes loading, then the user follows a link on it.
		shadow.getWebViewClient().onPageFinished(web, page);
		shadow.pushEntryToHistory(page);
		// Two history entries give the WebView a page to go back to and one to go forward to.
		shadow.pushEntryToHistory(page + "#more");
		news.findViewById(R.id.goBackButton).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		news.findViewById(R.id.goForwardButton).performClick();
		assertEquals(1, shadow.getGoForwardInvocations());
		news.findViewById(R.id.reloadButton).performClick();
		assertEquals(1, shadow.getReloadInvocations());
		// Reloading a finished page counts one reload and switches the button back to 停止.
		assertEquals("停止", text(news, R.id.reloadButton));
		news.findViewById(R.id.reloadButton).performClick();
		assertEquals("刷新", text(news, R.id.reloadButton));
		// Clicking again while it loads stops it: the label turns to 刷新 (refresh) and the reload
		// count stays at 1.
		assertEquals(1, shadow.getReloadInvocations());
	}
}
