/*
 * Checks the settings screen against the local server while a fixed account is logged in. Each
 * test opens a fresh SettingsActivity, clicks one control and checks its lasting effect. For push,
 * that effect is a shared preference; for update and notice, the intent a tap starts; for follow
 * and the latest-version check, a toast; for logout, the user table and the next activity. The tap
 * and waitForToast helpers come from CashTest, and launch and nextIntent from AppDriver.
 */
package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.CashTest.tap;
import static com.prirora.CashTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.prirora.activity.HomeActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.activity.SettingsActivity;
import com.prirora.activity.dialog.AppUpdateDialogActivity;
import com.prirora.activity.dialog.NoticeDialogActivity;
import com.prirora.activity.tencent.WeiboAuthorize;
import com.prirora.bean.User;
import com.prirora.util.CommonUtil;
import com.prirora.util.QQConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.aframe.database.KJDB;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings: push, update check, notice, following on Weibo and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Application context, used to read the preferences and resource strings the app reads and
	 * writes.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void server() {
		// Runs before every test, so each SettingsActivity starts with a stored user and a server
		// to answer it.
		AppDriver.startServer();
		AppDriver.logIn("13800000001");
	}

	/**
	 * Static so other test classes can open the settings screen the same way.
	 */
	static SettingsActivity settings() {
		return (SettingsActivity) launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
	}

	@Test
	public void pushUpdateAndNotice() {
		SettingsActivity settings = settings();
		CheckBox push = (CheckBox) settings.findViewById(R.id.settings_push);
		// Push starts checked. The first click stores "0" under isPush and clears the push
		// manager's registered flag. Reading that flag with a default of true means a missing key
		// also fails the check.
		assertTrue(push.isChecked());
		push.performClick();
		assertEquals("0", CommonUtil.getSharePersistent(app, "isPush"));
		assertFalse(app.getSharedPreferences("XGPushManager", Context.MODE_PRIVATE).getBoolean("registered", true));
		// The second click turns push back on and restores "1".
		push.performClick();
		assertEquals("1", CommonUtil.getSharePersistent(app, "isPush"));

		// The server has 1.1, the app 1.0.
		Intent update = tap(settings, R.id.settings_update, AppUpdateDialogActivity.class);
		// The apk URL is the server_url resource plus a relative path, so it follows whatever
		// server the resource names.
		assertEquals(app.getString(R.string.server_url) + "files/apk/app-1.1.apk", update.getStringExtra("apkUrl"));
		Intent notice = tap(settings, R.id.settings_notice, NoticeDialogActivity.class);
		assertEquals("系统将于本周六凌晨2:00至4:00进行维护，届时暂停服务。", notice.getStringExtra("content"));
	}

	@Test
	public void updateCheckOnTheLatestVersionOnlySaysSo() {
		// Raising the installed versionName to match the server's leaves nothing newer, so the
		// check only shows a toast.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		SettingsActivity settings = settings();
		settings.findViewById(R.id.settings_update).performClick();
		waitForToast("已是最新版本");
		// Null proves no update dialog was started alongside the toast.
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void followOnSinaAndOnTencentWeiboThroughItsWebPage() {
		SettingsActivity settings = settings();
		settings.findViewById(R.id.settings_follow_sina).performClick();
		waitForToast("关注成功");

		// No Tencent Weibo app: its web page signs on; the page plays its part by redirecting with the token.
		Activity authorize = launch(tap(settings, R.id.settings_follow_tencent, WeiboAuthorize.class));
		WebView web = ((WeiboAuthorize) authorize).webView;
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://open.t.qq.com/"));
		// Passing the redirect straight to the WebViewClient makes the activity read access_token,
		// expires_in and openid from the URL fragment. The next lines show it stored the token,
		// followed and finished.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app-site.example#access_token=t0k3n&expires_in=604800&openid=o1");
		assertEquals("t0k3n", CommonUtil.getSharePersistent(app, QQConstants.TENCENT_WEIBO_ACCESS_TOKEN));
		waitForToast("关注成功");
		assertTrue(authorize.isFinishing());
	}

	@Test
	public void logoutAsksThenClearsTheUserAndGoesToLogin() {
		SettingsActivity settings = settings();
		// Opens the app's database by name so the stored user can be checked directly.
		KJDB db = KJDB.create(app, "prirora", true);
		settings.findViewById(R.id.settings_logout).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button must leave the user in place.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNotNull(CommonUtil.getUser(db));

		settings.findViewById(R.id.settings_logout).performClick();
		// Confirming clears the user table and restarts at HomeActivity. With no user,
		// HomeActivity then sends the app on to LoginActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent home = nextIntent(settings);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(db.findAll(User.class).isEmpty());
		Activity restarted = launch(home);
		assertEquals(LoginActivity.class.getName(), nextIntent(restarted).getComponent().getClassName());
	}
}
