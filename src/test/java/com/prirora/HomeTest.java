/*
 * Checks the home screen with seed user 13800000001 logged in before every test: its four tabs and
 * the tab extras, the home tab's categories, hot tasks and banner pager, the banner page screen,
 * and where each hot task leads. Tests that build HomeActivity through home() keep its controller,
 * so the @After method can wait for requests in flight and then destroy the screen. Waits go
 * through AppDriver.waitFor and clicks are followed through nextIntent. The banner screen's
 * WebView is driven through its Robolectric shadow, because Robolectric loads no real page.
 */
package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirora.activity.BannerActivity;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.SkillDetailActivity;
import com.prirora.activity.SkillTaskActivity;
import com.prirora.activity.TaskWorkActivity;
import com.prirora.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The home screen: its tabs, the home tab's banners, categories and hot tasks, the banner page and claiming a hot task. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Set by home() and used by close(); it stays null in tests that never build HomeActivity that
	 * way, such as the banner-page test.
	 */
	private ActivityController<HomeActivity> controller;

	@Before
	public void server() {
		AppDriver.startServer();
		AppDriver.logIn("13800000001");
	}

	/** Stops the home screen, which stops its banner timer. */
	@After
	public void close() {
		if (controller != null) {
			// settle comes first so that no reply reaches the fragments after they are destroyed.
			AppDriver.settle();
			controller.pause().stop().destroy();
		}
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private HomeActivity home(Intent intent) {
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		return controller.get();
	}

	/** Opens the home tab and waits for its three hot tasks. */
	private HomeActivity homeWithHotTasks() {
		HomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		View root = home.getWindow().getDecorView();
		// The third slot becomes visible only once the hot tasks have been filled in.
		waitFor("the hot tasks", () -> root.findViewById(R.id.ll_home_task2).getVisibility() == View.VISIBLE);
		return home;
	}

	private static int dot(LinearLayout dots, int i) {
		// The drawable resource each dot was created from tells a highlighted dot from a normal
		// one.
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void homeTabShowsCategoriesHotTasksAndTurningBannersThatOpenTheirPage() {
		HomeActivity home = homeWithHotTasks();
		View root = home.getWindow().getDecorView();
		assertEquals("文案任务", text(root, R.id.tv_home_classify0));
		assertEquals("推广任务", text(root, R.id.tv_home_classify2));
		assertEquals("产品文案撰写", text(root, R.id.tv_home_task0));
		assertEquals("品牌推广软文", text(root, R.id.tv_home_task2)); // the fourth hot task has no slot
		assertEquals("清风茶业", text(root, R.id.tv_home_name0));
		assertEquals("20.00", text(root, R.id.tv_home_price0));
		assertEquals("2人", text(root, R.id.tv_home_number0));
		// Badges: task 1 is urgent and hot, task 2 long-term and hot.
		assertEquals(View.VISIBLE, root.findViewById(R.id.iv_home_urgent0).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.tv_home_long0).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.iv_home_urgent1).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_home_long1).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_home_hot1).getVisibility());

		// Two banners: pages B A B A, a dot each, the first real page shown; the timer turns it after a second.
		ViewPager pager = (ViewPager) root.findViewById(R.id.vp_home_banners);
		LinearLayout dots = (LinearLayout) root.findViewById(R.id.ll_home_indicator);
		waitFor("the banners", () -> pager.getAdapter() != null);
		// Two banners give four pages: a copy of the last before and a copy of the first after, so
		// the real banners are pages 1 and 2.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		// Page 1 is the real first banner, so dot 0 is lit.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.ic_dot_highlight, dot(dots, 0));
		// Turning moves to page 2, the real second banner, and the lit dot moves with it.
		waitFor("the banner to turn", () -> pager.getCurrentItem() == 2);
		assertEquals(R.drawable.ic_dot_normal, dot(dots, 0));
		assertEquals(R.drawable.ic_dot_highlight, dot(dots, 1));
		pager.setCurrentItem(3); // on to the copy of A at the end: back to the real A, first dot
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.ic_dot_highlight, dot(dots, 0));

		Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		((View) HomeFragment.getBannerViews((HomeFragment) fragment).get(2)).performClick();
		Intent page = nextIntent(home);
		assertEquals(BannerActivity.class.getName(), page.getComponent().getClassName());
		BannerActivity banner = (BannerActivity) launch(page);
		assertEquals("邀请好友赚奖励", text(banner.getWindow().getDecorView(), R.id.title));
		WebView web = (WebView) banner.findViewById(R.id.webview);
		// The banner page loads the URL that the banner carries.
		assertEquals("http://localhost:18080/banner/2", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void theFirstCategoryOpensNothingBeforeTheCategoriesArrive() {
		// Stops the server so the home requests never get a reply; the finally block starts and
		// resets it again for the tests that follow.
		AppDriver.startServer().stop();
		try {
			HomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
			// settle lets the failed requests finish, so the click meets a screen with no
			// categories.
			AppDriver.settle();
			home.findViewById(R.id.ll_home_classify0).performClick();
			assertNull(shadowOf(home).getNextStartedActivity());
		} finally {
			AppDriver.startServer();
		}
	}

	@Test
	public void bannerPageGoesBackAndForwardAndItsButtonStopsOrReloads() {
		// Built directly, with the title and url extras that a banner click supplies.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class)
				.putExtra("title", "新手任务开放啦").putExtra("url", "http://localhost:18080/banner/1");
		BannerActivity banner = (BannerActivity) launch(intent);
		WebView web = (WebView) banner.findViewById(R.id.webview);
		ShadowWebView page = shadowOf(web);
		TextView refresh = (TextView) banner.findViewById(R.id.refresh);
		// Loading: the button stops it; then it reloads, and shows 停止 until the page has loaded.
		assertEquals("停止", refresh.getText().toString());
		refresh.performClick();
		assertEquals("刷新", refresh.getText().toString());
		refresh.performClick();
		// The shadow only counts the reload and loads nothing.
		assertEquals(1, page.getReloadInvocations());
		assertEquals("停止", refresh.getText().toString());
		// Nothing loads under Robolectric, so the client's finish callback is called by hand.
		page.getWebViewClient().onPageFinished(web, "http://localhost:18080/banner/1"); // the page has loaded
		assertEquals("刷新", refresh.getText().toString());

		page.pushEntryToHistory("http://localhost:18080/banner/1"); // the page, then a link followed in it
		page.pushEntryToHistory("http://localhost:18080/banner/2");
		banner.findViewById(R.id.go_back).performClick();
		assertEquals("http://localhost:18080/banner/1", web.getOriginalUrl());
		banner.findViewById(R.id.go_back).performClick();
		// Only the first back reached goBack: at the first history entry the second back did
		// nothing, so the count stays 1.
		assertEquals(1, page.getGoBackInvocations());
		banner.findViewById(R.id.go_forward).performClick();
		// Forward returns to banner/2.
		assertEquals("http://localhost:18080/banner/2", web.getOriginalUrl());
		banner.findViewById(R.id.back).performClick();
		assertTrue(banner.isFinishing());
	}

	@Test
	public void tabsSwitchAndTheTabExtraOpensTheOneAsked() {
		// The tab extra 2 opens the skill page instead of the home tab.
		HomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", "2"));
		assertEquals(2, shown(home));
		home.findViewById(R.id.cash_radio_tab).performClick();
		assertEquals(3, shown(home));
		home.findViewById(R.id.user_radio_tab).performClick();
		assertEquals(4, shown(home));
		home.findViewById(R.id.home_pos_radiot_tab).performClick();
		assertEquals(1, shown(home));
		// The tapped tab takes the selected background and the others the default one.
		assertEquals(R.drawable.tab_bg_selected, shadowOf(home.findViewById(R.id.home_pos_radiot_tab).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.tab_bg_default, shadowOf(home.findViewById(R.id.user_radio_tab).getBackground()).getCreatedFromResId());
		// Closes this screen before another is built, so close() later destroys only the second
		// one, after settling as close() does.
		AppDriver.settle();
		controller.pause().stop().destroy();

		// isInit "1" puts a new fragment in place of the others.
		home = home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", "4").putExtra("isInit", "1"));
		assertEquals(4, shown(home));
		assertEquals(R.drawable.tab_bg_selected, shadowOf(home.findViewById(R.id.user_radio_tab).getBackground()).getCreatedFromResId());
	}

	/** Which tab's page shows (1 home, 2 skill, 3 cash, 4 me), by a view of each; fails if several do. */
	private static int shown(HomeActivity home) {
		// Idling first applies the fragment change that the click posted.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// One view unique to each page, in tab order, so index + 1 is the tab number and 0 means
		// no page is shown.
		int[] views = {R.id.vp_home_banners, R.id.skill_banner, R.id.tv_cash_total, R.id.my_work_view};
		int found = 0;
		for (int i = 0; i < views.length; i++) {
			View view = home.findViewById(views[i]);
			if (view != null && view.isShown()) {
				// A second visible page fails here because found has already been set.
				assertEquals(0, found);
				found = i + 1;
			}
		}
		return found;
	}

	@Test
	public void claimingAHotTaskOpensTheWorkPageTheSkillTestOrTheSkillsStillNeeded() {
		HomeActivity home = homeWithHotTasks();
		// Task 1 needs skill 101, which user 1 has passed: the work starts.
		home.findViewById(R.id.ll_home_task0).performClick();
		Intent work = nextIntent(home);
		assertEquals(TaskWorkActivity.class.getName(), work.getComponent().getClassName());
		assertEquals("http://localhost:18080/work/19", work.getStringExtra("url"));
		// Task 2 also needs the basic skill 102, not yet passed: its test.
		home.findViewById(R.id.ll_home_task1).performClick();
		Intent detail = nextIntent(home);
		assertEquals(SkillDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("skillId"));
		assertEquals("英语听力", detail.getStringExtra("title"));
		// Task 3 needs the expand skill 301: the skills still needed.
		home.findViewById(R.id.ll_home_task2).performClick();
		Intent skills = nextIntent(home);
		assertEquals(SkillTaskActivity.class.getName(), skills.getComponent().getClassName());
		// The needed skills arrive as JSON text; only that it names the missing skill is checked.
		assertTrue(skills.getStringExtra("jsonText").contains("高级文案"));
	}
}
