/*
 * Drives the launcher screens under Robolectric and checks where each start ends: on the update
 * prompt, the welcome pages, the login screen or the home screen. The helpers set up the state an
 * earlier run would leave behind, which is a user row in the local database and the saved version
 * that skips the welcome pages. Each step reads the next started intent with nextIntent and opens
 * it with launch, so screens are followed one hop at a time. returnResult hands a dialog's result
 * back to the activity that started it.
 */
package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.returnResult;
import static com.prirora.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirora.activity.HomeActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.activity.MainActivity;
import com.prirora.activity.MainActivity2;
import com.prirora.activity.MainActivity3;
import com.prirora.activity.dialog.AppUpdateDialogActivity;
import com.prirora.activity.dialog.NoticeDialogActivity;
import com.prirora.bean.User;
import com.prirora.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.aframe.database.KJDB;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up from the launcher: the server offers version 1.1, so the update prompt comes first and is closed. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/**
	 * Runs before every test, because each start in this class asks the server for the update
	 * check first.
	 */
	@Before
	public void server() {
		AppDriver.startServer();
	}

	/** Starts MainActivity and closes the update prompt it opens; returns the running MainActivity. */
	static MainActivity startAndCloseUpdate() {
		// setup() runs create, start and resume, so the update check has already run when
		// nextIntent is read.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent update = nextIntent(main);
		// The update prompt must be the first screen started; if the offered version were no
		// longer newer, every test using this helper would fail here.
		assertEquals(AppUpdateDialogActivity.class.getName(), update.getComponent().getClassName());
		Activity dialog = launch(update);
		// Closing without updating lets the start go on, but MainActivity only learns of it
		// through returnResult below.
		dialog.findViewById(R.id.app_update_dialog_close_button).performClick();
		returnResult(main, update, dialog);
		return main;
	}

	/** Stores the seed user as a login on an earlier run left it, with this MD5 password. */
	static void storeSeedUser(String passwd) {
		User stored = new User();
		// User 1, with the phone number the other tests log in with; only the password hash
		// decides whether the automatic login succeeds.
		stored.setId("1");
		stored.setTel("13800000001");
		stored.setPasswd(passwd);
		// Saved into the app's database named prirora, so MainActivity finds it on start as if an
		// earlier login had left it.
		KJDB.create(RuntimeEnvironment.getApplication(), "prirora", true).save(stored);
	}

	/** Marks this version as run before, so no welcome pages. */
	static void ranBefore() {
		// Without this call a start shows the four welcome pages first, as
		// firstStartWithoutStoredUserEndsOnLogin expects.
		CommonUtil.saveSharePersistent(RuntimeEnvironment.getApplication(), "version",
				CommonUtil.getVersion(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void firstStartWithoutStoredUserEndsOnLogin() {
		MainActivity main = startAndCloseUpdate();
		// The first start registers push.
		assertEquals("1", CommonUtil.getSharePersistent(main, "isPush"));
		assertTrue(main.getSharedPreferences("XGPushManager", Context.MODE_PRIVATE).getBoolean("registered", false));
		// A first start shows the welcome pages; a tap on the last one goes on.
		waitFor("the welcome pages", () -> MainActivity.getGuidePages(main).size() == 4);
		((View) MainActivity.getGuidePages(main).get(3)).findViewById(R.id.guide_image).performClick();
		// With no stored user, the last welcome page leads to login and not to home.
		assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
	}

	@Test
	public void storedUserLogsInThroughServerAndEndsOnHome() {
		// The server accepts this hash for user 1, so the automatic login succeeds.
		storeSeedUser("e10adc3949ba59abbe56e057f20f883e");
		// A stored user means the app ran before, so no welcome pages.
		ranBefore();

		MainActivity main = startAndCloseUpdate();
		Intent home = nextIntent(main);
		// Home follows the closed update prompt directly, because ranBefore suppressed the welcome
		// pages.
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		HomeActivity activity = (HomeActivity) launch(home);
		assertFalse(activity.isFinishing());
		// The stored row sets no nick, so this name must come from the server's login answer.
		assertEquals("测试用户", activity.user.getNick());
		// The home screen of an automatic login shows the latest notice.
		Intent notice = nextIntent(activity);
		assertEquals(NoticeDialogActivity.class.getName(), notice.getComponent().getClassName());
		Activity dialog = launch(notice);
		assertEquals("系统将于本周六凌晨2:00至4:00进行维护，届时暂停服务。",
				((TextView) dialog.findViewById(R.id.notice_dialog_content_view)).getText().toString());
		dialog.findViewById(R.id.notice_dialog_close_button).performClick();
		// The close button finishes the notice dialog itself; no result is returned to home.
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void storedUserWhosePasswordChangedEndsOnLogin() {
		// The server refuses this hash for user 1, so the automatic login fails and the start
		// falls back to the login screen.
		storeSeedUser("c33367701511b4f6020ec61ded352059");
		ranBefore();
		MainActivity main = startAndCloseUpdate();
		assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
	}

	@Test
	public void dontRemindMeStopsLaterUpdateChecks() {
		// Skips the welcome pages, so the intent after the prompt is login and not the first guide
		// page.
		ranBefore();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent update = nextIntent(main);
		Activity dialog = launch(update);
		// The prompt view is tapped before the close button, so the don't-remind choice is
		// recorded while the dialog is still open.
		dialog.findViewById(R.id.app_update_dialog_prompt_view).performClick();
		dialog.findViewById(R.id.app_update_dialog_close_button).performClick();
		returnResult(main, update, dialog);
		assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());

		// The next start asks nothing and goes on.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The second start's first intent is login, not the update prompt, so the choice outlived
		// the first MainActivity.
		assertEquals(LoginActivity.class.getName(), nextIntent(next).getComponent().getClassName());
	}

	@Test
	public void forcedUpdateLeavesOnlyTheButtonThatDownloads() {
		// The server no longer serves versions before 1.0.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent update = nextIntent(main);
		Activity dialog = launch(update);
		// With the two-button row hidden, the single download button is the only way out of the
		// prompt except back.
		assertEquals(View.GONE, dialog.findViewById(R.id.app_update_dialog_buttons).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.app_update_dialog_button_single).getVisibility());
		dialog.findViewById(R.id.app_update_dialog_button_single).performClick();
		Intent download = nextIntent(dialog);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download is a view intent on the 1.1 apk under the same server URL the app uses.
		assertEquals(CommonUtil.getServerUrl(RuntimeEnvironment.getApplication()) + "files/apk/app-1.1.apk", download.getDataString());
		// Leaving the prompt without updating leaves the app.
		dialog.onBackPressed();
		returnResult(main, update, dialog);
		// The back press result reaches MainActivity through returnResult, and MainActivity then
		// finishes instead of going on.
		assertTrue(main.isFinishing());
	}

	@Test
	public void splashOfMainActivity2LogsTheStoredUserIn() {
		// With no stored user, MainActivity2 goes straight to login; no update prompt is read on
		// this path.
		MainActivity2 first = Robolectric.buildActivity(MainActivity2.class).setup().get();
		assertEquals(LoginActivity.class.getName(), nextIntent(first).getComponent().getClassName());

		storeSeedUser("e10adc3949ba59abbe56e057f20f883e");
		MainActivity2 splash = Robolectric.buildActivity(MainActivity2.class).setup().get();
		// After a stored-user login, the row is rewritten with ctx set to the server URL plus
		// files/, as AccountTest.storedUser reads it back.
		assertEquals(HomeActivity.class.getName(), nextIntent(splash).getComponent().getClassName());
		assertEquals(CommonUtil.getServerUrl(RuntimeEnvironment.getApplication()) + "files/", AccountTest.storedUser().getCtx());
	}

	@Test
	public void mainActivity3WithoutStoredUserKeepsItsSplashWhileItWaitsThenOpensLogin() {
		ranBefore();
		MainActivity3 main = Robolectric.buildActivity(MainActivity3.class).setup().get();
		// Right after setup the activity is not finishing, so its splash stays while the login
		// intent is already queued.
		assertFalse(main.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
	}

	@Test
	public void mainActivity3ShowsTheWelcomePagesThenLogsTheStoredUserIn() {
		storeSeedUser("e10adc3949ba59abbe56e057f20f883e");
		MainActivity3 main = Robolectric.buildActivity(MainActivity3.class).setup().get();
		// No ranBefore here, so the four welcome pages show despite the stored user; they are read
		// without waitFor because setup already built them.
		assertEquals(4, MainActivity3.getGuidePages(main).size());
		((View) MainActivity3.getGuidePages(main).get(3)).findViewById(R.id.guide_image).performClick();
		assertEquals(HomeActivity.class.getName(), nextIntent(main).getComponent().getClassName());
		assertEquals(CommonUtil.getServerUrl(RuntimeEnvironment.getApplication()) + "files/", AccountTest.storedUser().getCtx());
	}
}
