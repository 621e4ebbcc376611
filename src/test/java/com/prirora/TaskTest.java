/*
 * Tests the task side of the app: a category's task list split into tabs of tasks the logged-in
 * user can and cannot claim, where each row tap leads, and the WebView work page with its script
 * bridge and toolbar. Every test starts the server and logs in user 13800000001 first. Tests that
 * build HomeActivity keep its controller in home, so close() can settle and tear it down. Lists
 * are pull-to-refresh wrappers, so rows are read through the inner ListView's adapter, which
 * renders a fresh row view for each check.
 */
package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.waitFor;
import static com.prirora.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.SkillListActivity;
import com.prirora.activity.SkillTaskActivity;
import com.prirora.activity.TaskListActivity;
import com.prirora.activity.TaskWorkActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The task list of a category and doing a task on its work page. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
	/**
	 * JUnit makes a new instance per test, so this is null unless the running test built
	 * HomeActivity, and close() skips teardown then.
	 */
	private ActivityController<HomeActivity> home;

	@Before
	public void server() {
		AppDriver.startServer();
		AppDriver.logIn("13800000001");
	}

	@After
	public void close() {
		if (home != null) {
			// settle runs before pause, stop and destroy, which follow the lifecycle's order.
			AppDriver.settle();
			home.pause().stop().destroy();
		}
	}

	private static ListView list(Activity activity, int id) {
		// The id names a PullToRefreshListView; the rows live in the ListView it wraps.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** The text of the view id in row position of the list, as the list shows it. */
	private static String row(ListView list, int position, int id) {
		// A null convertView makes the adapter build a new row each call, so the text follows the
		// adapter's current data and not what happens to be on screen.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	private static void tap(ListView list, int position) {
		// The row view, its position and the position again as id are passed the way a real tap
		// passes them, so the item click listener fires.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static TaskListActivity taskList(String classifyId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class).putExtra("classifyId", classifyId);
		TaskListActivity tasks = (TaskListActivity) launch(intent);
		// The adapter is only set once the list request has been answered, so its presence marks
		// the list as loaded.
		waitFor("the task list", () -> list(tasks, R.id.able_list).getAdapter() != null);
		return tasks;
	}

	@Test
	public void firstCategoryListsTheTasksTheUserCanAndCannotClaimAndRefreshes() {
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity activity = home.get();
		// Category names arrive from the server after setup, so the first tile's text is polled
		// until it is filled.
		waitFor("the categories", () -> text(activity.getWindow().getDecorView(), R.id.tv_home_classify0).length() > 0);
		activity.findViewById(R.id.ll_home_classify0).performClick();
		Intent opened = nextIntent(activity);
		// The first category tile opens category 1.
		assertEquals("1", opened.getStringExtra("classifyId"));
		TaskListActivity tasks = (TaskListActivity) launch(opened);
		assertEquals("文案任务", text(tasks.getWindow().getDecorView(), R.id.title_tv));
		ListView able = list(tasks, R.id.able_list);
		waitFor("the task list", () -> able.getAdapter() != null);
		// User 1 has the skills of tasks 1, 2 and 4 (2 still needs a basic test), not the expand skill of task 3.
		assertEquals(3, able.getAdapter().getCount());
		assertEquals("产品文案撰写", row(able, 0, R.id.task_name));
		assertEquals("20", row(able, 0, R.id.task_price));
		assertEquals("文案任务", row(able, 0, R.id.task_type));
		// task_num is the count of times taken, so it reads 2 before the tap below adds a work.
		assertEquals("2", row(able, 0, R.id.task_num));
		assertEquals("活动文案策划", row(able, 2, R.id.task_name));
		assertEquals("25", row(able, 2, R.id.task_price)); // a price without decimals
		// The empty-tab prompt stays hidden while the claimable tab has rows.
		assertEquals(View.GONE, tasks.findViewById(R.id.jump_home_layout).getVisibility());

		tasks.findViewById(R.id.unable_tab).performClick();
		ListView unable = list(tasks, R.id.unable_list);
		// The tab click swaps which list is shown; both lists keep their adapters.
		assertTrue(unable.isShown());
		assertFalse(able.isShown());
		assertEquals(1, unable.getAdapter().getCount());
		assertEquals("品牌推广软文", row(unable, 0, R.id.task_name));
		tasks.findViewById(R.id.able_tab).performClick();
		assertTrue(able.isShown());

		// Task 1 starts (a work at the server, so taken 3 times now); the refresh button shows that.
		tap(able, 0);
		Intent work = nextIntent(tasks);
		assertEquals(TaskWorkActivity.class.getName(), work.getComponent().getClassName());
		// The work page is not opened here; only the URL for work 19 in the intent is checked.
		assertEquals("http://localhost:18080/work/19", work.getStringExtra("url"));
		tasks.findViewById(R.id.refresh_btn).performClick();
		// A refresh reloads from the server, so task 1's count goes from 2 to 3 once the new work
		// is counted; the wait fails if the list is never reloaded.
		waitFor("the list reloaded", () -> row(able, 0, R.id.task_num).equals("3"));
	}

	@Test
	public void rowTapsOpenTheBasicSkillsOfTheCategoryOrTheSkillsStillNeeded() {
		TaskListActivity tasks = taskList("1");
		// Task 2 needs the basic skill 102: the category's skills, to take its test.
		tap(list(tasks, R.id.able_list), 1);
		Intent skills = nextIntent(tasks);
		assertEquals(SkillListActivity.class.getName(), skills.getComponent().getClassName());
		assertEquals("1", skills.getStringExtra("classifyId"));
		// The title extra is the needed basic skill's name, and type is expected to be 1 on this
		// route.
		assertEquals("英语听力", skills.getStringExtra("title"));
		assertEquals(1, skills.getIntExtra("type", 0));
		// Task 3 needs the expand skill 301.
		tap(list(tasks, R.id.unable_list), 0);
		Intent needed = nextIntent(tasks);
		assertEquals(SkillTaskActivity.class.getName(), needed.getComponent().getClassName());
		// The needed skills travel as JSON text in the extra; the check only asks that it names
		// the expand skill.
		assertTrue(needed.getStringExtra("jsonText").contains("高级文案"));
	}

	@Test
	public void anEmptyTabLeadsToTheSkillTab() {
		// Category 2 has one task, which needs the expand skill 302: nothing to claim.
		TaskListActivity tasks = taskList("2");
		View empty = tasks.findViewById(R.id.jump_home_layout);
		// Shown because category 2's claimable tab is empty.
		assertEquals(View.VISIBLE, empty.getVisibility());
		tasks.findViewById(R.id.unable_tab).performClick();
		// The prompt belongs to the claimable tab only, so it hides on the other tab.
		assertEquals(View.GONE, empty.getVisibility());
		tasks.findViewById(R.id.able_tab).performClick();
		empty.performClick();
		Intent skillTab = nextIntent(tasks);
		assertEquals(HomeActivity.class.getName(), skillTab.getComponent().getClassName());
		assertEquals("2", skillTab.getStringExtra("tab"));
		// CLEAR_TOP brings back the existing HomeActivity on tab 2 instead of stacking a new one,
		// and the list finishes itself.
		assertTrue((skillTab.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(tasks.isFinishing());
	}

	/** Calls a method of the page's androidApp bridge as the page's script does, on another thread than the main one. */
	private static Object callPage(TaskWorkActivity work, String method, String arg) throws Exception {
		// The shadow hands back the object registered under androidApp, so its methods can be
		// called without running any script.
		Object bridge = shadowOf((WebView) work.findViewById(R.id.work_wv)).getJavascriptInterface("androidApp");
		// A null arg picks the no-argument overload, so one helper covers the getters and the
		// one-string calls.
		Method m = arg == null ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, String.class);
		m.setAccessible(true);
		// One-element arrays let the lambda pass a result or an exception out, since captured
		// locals must be effectively final.
		Object[] result = new Object[1];
		Exception[] failed = new Exception[1];
		// Calling from a separate thread means any UI work the bridge does has to reach the main
		// looper, which the tests then wait for or idle.
		Thread page = new Thread(() -> {
			try {
				result[0] = arg == null ? m.invoke(bridge) : m.invoke(bridge, arg);
			} catch (Exception e) {
				failed[0] = e;
			}
		});
		page.start();
		// join returns only after the call ends, so result and failed are set before they are
		// read.
		page.join();
		if (failed[0] != null) {
			// invoke wraps the bridge's own exception in InvocationTargetException, and that
			// wrapper is what gets rethrown.
			throw failed[0];
		}
		return result[0];
	}

	private static String workPage(String id) throws Exception {
		try (InputStream in = new URL("http://localhost:18080/work/" + id).openStream()) {
			// The status is read straight from the server, bypassing the app; the \A delimiter
			// makes next() return the whole stream as one token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	@Test
	public void theWorkPageTellsItsWorkIdAndGivingUpEndsTheWork() throws Exception {
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity activity = home.get();
		// Hot tasks arrive from the server after setup, and the first tile turns visible once they
		// do.
		waitFor("the hot tasks", () -> activity.findViewById(R.id.ll_home_task0).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.ll_home_task0).performClick();
		TaskWorkActivity work = (TaskWorkActivity) launch(nextIntent(activity));
		assertEquals("http://localhost:18080/work/19", shadowOf((WebView) work.findViewById(R.id.work_wv)).getLastLoadedUrl());

		// The work id reaches the activity only through this bridge call, and give_up_tv uses it
		// below.
		callPage(work, "setWorkId", "19");
		assertEquals("19", callPage(work, "getWorkId", null));
		work.findViewById(R.id.give_up_tv).performClick();
		// Giving up is a server request, so the screen closes later; the server's page then shows
		// the abandoned status.
		waitFor("the screen to close", work::isFinishing);
		assertEquals("成功放弃任务", ShadowToast.getTextOfLatestToast());
		assertTrue(workPage("19").contains("已放弃"));
	}

	@Test
	public void giveUpWithoutWorkIdSaysSoAndThePageCanGiveUpOrCloseByItself() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskWorkActivity.class).putExtra("url", "http://localhost:18080/work/18");
		TaskWorkActivity work = (TaskWorkActivity) launch(intent);
		work.findViewById(R.id.give_up_tv).performClick();
		// With no work id set, the button only shows a toast and sends nothing, so the screen
		// stays open.
		assertEquals("还没有开始任务", ShadowToast.getTextOfLatestToast());
		assertFalse(work.isFinishing());

		// A work that is not in progress can't be given up: the screen stays.
		callPage(work, "giveupTask", "1");
		// Work 1 is not in progress, so the server refuses it and the failure toast appears
		// without closing the screen.
		waitFor("the server's answer", () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(work.isFinishing());
		// Work 18 is the one this page shows and is in progress, so the same call succeeds and the
		// activity finishes.
		callPage(work, "giveupTask", "18");
		waitFor("the screen to close", work::isFinishing);
		assertTrue(workPage("18").contains("已放弃"));

		// A new activity is launched from the same intent, because the first one has finished.
		work = (TaskWorkActivity) launch(intent);
		callPage(work, "back", null);
		// back runs on the page thread, so the main looper is idled to run what it posted before
		// finishing is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(work.isFinishing());
	}

	@Test
	public void workPageButtonsGoBackForwardAndStopOrReload() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskWorkActivity.class).putExtra("url", "http://localhost:18080/work/1");
		TaskWorkActivity work = (TaskWorkActivity) launch(intent);
		WebView web = (WebView) work.findViewById(R.id.work_wv);
		ShadowWebView page = shadowOf(web);
		TextView reload = (TextView) work.findViewById(R.id.reload_btn);
		// The shadow WebView loads nothing, so onPageFinished is called by hand to put the button
		// in its reload state.
		page.getWebViewClient().onPageFinished(web, "http://localhost:18080/work/1");
		assertEquals("刷新", reload.getText().toString());
		reload.performClick();
		// The first click reloads and turns the button into stop; the second stops loading and
		// turns it back.
		assertEquals(1, page.getReloadInvocations());
		assertEquals("停止", reload.getText().toString());
		reload.performClick();
		assertEquals("刷新", reload.getText().toString());
		// Two history entries give back and forward something to move between, and the shadow
		// reports the current one through getOriginalUrl.
		page.pushEntryToHistory("http://localhost:18080/work/1");
		page.pushEntryToHistory("http://localhost:18080/work/2");
		work.findViewById(R.id.back_btn).performClick();
		assertEquals("http://localhost:18080/work/1", web.getOriginalUrl());
		work.findViewById(R.id.forward_btn).performClick();
		assertEquals("http://localhost:18080/work/2", web.getOriginalUrl());
		work.findViewById(R.id.task_work_back_layout).performClick();
		assertTrue(work.isFinishing());
	}
}
