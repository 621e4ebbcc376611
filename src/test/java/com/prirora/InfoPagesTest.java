/*
 * Drives the settings screen, the feedback screen and the invite screens through Robolectric
 * against a server started before each test. settings() is the shared entry: it logs in through
 * ProfileTest.meTab, opens settings and waits until the update check has answered, so the service
 * number and versions the later screens show are already known. Each test then follows a tap to
 * the intent it starts, launches that intent by hand, and checks either the intent's action and
 * data, a toast, or that the opened screen finishes on its back control.
 */
package com.prirora;

import static com.prirora.AccountTest.assertNothingSent;
import static com.prirora.AccountTest.tap;
import static com.prirora.AccountTest.type;
import static com.prirora.AccountTest.waitForToast;
import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.waitFor;
import static com.prirora.ProfileTest.meTab;
import static com.prirora.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prirora.activity.AboutUsActivity;
import com.prirora.activity.GuideActivity;
import com.prirora.activity.HelpActivity;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.SettingsActivity;
import com.prirora.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Feedback, about us, help and the guide from settings; inviting friends from the home and me tabs. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	@Before
	public void server() {
		// Runs before every test, so every screen the test opens has a server to call.
		AppDriver.startServer();
	}

	/** Opens settings from the me tab, once it has the service number and latest version from the server. */
	private static SettingsActivity settings() {
		HomeActivity home = meTab();
		tap(home, R.id.my_settings);
		SettingsActivity settings = (SettingsActivity) launch(nextIntent(home));
		// lastVersion is private, so it is read by reflection; waitFor polls until the update
		// check's reply has set it, because without that wait the feedback or about screens could
		// open before the service number and latest version arrive.
		waitFor("the update check", () -> ReflectionHelpers.getField(settings, "lastVersion") != null);
		return settings;
	}

	@Test
	public void feedbackIsSentAndThePhoneButtonDialsTheServiceNumber() {
		// Up to date: the server's "已是最新版本" reply carries the service number too.
		Context app = RuntimeEnvironment.getApplication();
		// Must be set before settings() launches, because the update check runs when settings
		// opens; 1.1 equals the server's latest version, so the reply is the up-to-date one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		SettingsActivity settings = settings();
		tap(settings, R.id.settings_suggest);
		Activity suggest = launch(nextIntent(settings));
		type(suggest, R.id.layout_suggest_content_edit, "任务说明可以再详细一些");
		// The typed text is 11 characters, so the counter shows 255 - 11 = 244.
		assertEquals("还可以输入244个字", text(suggest, R.id.layout_suggest_content_remian));
		tap(suggest, R.id.layout_suggest_footer_submit);
		waitForToast("感谢您的反馈");

		tap(suggest, R.id.layout_suggest_header_phone);
		Intent dial = nextIntent(suggest);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
		tap(suggest, R.id.layout_suggest_header_back);
		assertTrue(suggest.isFinishing());
	}

	@Test
	public void feedbackOver255CharactersIsRefused() {
		SettingsActivity settings = settings();
		tap(settings, R.id.settings_suggest);
		Activity suggest = launch(nextIntent(settings));
		// 256 NUL characters turned into 256 copies of one character, one over the limit; the
		// counter stops at 0 instead of going negative.
		type(suggest, R.id.layout_suggest_content_edit, new String(new char[256]).replace('\0', '字'));
		assertEquals("还可以输入0个字", text(suggest, R.id.layout_suggest_content_remian));
		tap(suggest, R.id.layout_suggest_footer_submit);
		assertEquals("不能超过255个字", ShadowToast.getTextOfLatestToast());
		// The length check refuses before any request, so the server's outbox stays empty.
		assertNothingSent();
	}

	@Test
	public void friendsAreInvitedBySmsAndWechatWithTheInviteCode() {
		HomeActivity home = meTab();
		tap(home, R.id.home_pos_radiot_tab);
		// Idling the main looper runs the tab switch's posted work, so the invite icon on the home
		// tab is showing when it is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		tap(home, R.id.iv_menu_invite);
		Activity fromHome = launch(nextIntent(home));
		tap(fromHome, R.id.invite_with_sms_button);
		Intent sms = nextIntent(fromHome);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		// The body ends with this account's invite code, PR0001.
		assertTrue(sms.getStringExtra("sms_body").endsWith("邀请码：PR0001"));
		tap(fromHome, R.id.invite_classmates_back_layout);
		assertTrue(fromHome.isFinishing());

		tap(home, R.id.user_radio_tab);
		shadowOf(Looper.getMainLooper()).idle();
		tap(home, R.id.my_invite_view);
		Activity fromMe = launch(nextIntent(home));
		tap(fromMe, R.id.invite_with_wechat_button);
		// WeChat answers through WXEntryActivity, which tells how the sending went.
		Intent answer = nextIntent(fromMe);
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Launching the answer runs WXEntryActivity itself, which shows the share result as a
		// toast and finishes.
		Activity entry = launch(answer);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void aboutUsHelpAndTheGuideOpenFromSettingsAndGoBack() {
		SettingsActivity settings = settings();
		tap(settings, R.id.settings_about);
		Activity about = launch(nextIntent(settings));
		assertEquals(AboutUsActivity.class, about.getClass());
		// This test leaves the installed version at its default, so current (1.0) and latest (1.1)
		// differ.
		assertEquals("当前版本号：1.0", text(about, R.id.current_version));
		assertEquals("最新版本号：1.1", text(about, R.id.latest_version));
		tap(about, R.id.back);
		assertTrue(about.isFinishing());

		tap(settings, R.id.settings_help);
		Activity help = launch(nextIntent(settings));
		assertEquals(HelpActivity.class, help.getClass());
		tap(help, R.id.help_back_layout);
		assertTrue(help.isFinishing());

		tap(settings, R.id.settings_guide);
		GuideActivity guide = (GuideActivity) launch(nextIntent(settings));
		// The guide has four pages; clicking the image on the last one, index 3, closes the guide.
		assertEquals(4, GuideActivity.getPageViews(guide).size());
		((View) GuideActivity.getPageViews(guide).get(3)).findViewById(R.id.iv_pager).performClick();
		assertTrue(guide.isFinishing());
	}
}
