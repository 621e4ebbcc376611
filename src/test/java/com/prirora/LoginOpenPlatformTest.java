/*
 * Logs in through three open platforms and checks the two-step flow they share. An identity bound
 * to no account goes from LoginActivity to BindPhoneSelectActivity and on to a bind screen; the
 * test then hands each screen's result back to its opener with returnResult, innermost screen
 * first, until the login screen starts HomeActivity. A second login with the same identity starts
 * HomeActivity straight away, and storedUser tells which phone account the identity ended up with.
 * LinkedIn adds a round trip: the test fetches the page the browser intent points at and feeds its
 * allow link back to LinkedinActivity as a new intent.
 */
package com.prirora;

import static com.prirora.AccountTest.assertNothingSent;
import static com.prirora.AccountTest.storedUser;
import static com.prirora.AccountTest.tap;
import static com.prirora.AccountTest.type;
import static com.prirora.AccountTest.waitForToast;
import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.returnResult;
import static com.prirora.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.prirora.activity.BindExistAccountActivity;
import com.prirora.activity.BindPhoneForLoginActivity;
import com.prirora.activity.BindPhoneSelectActivity;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.LinkedinActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.stubserver.BackendServer;
import com.prirora.util.CommonUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in through Sina Weibo, QQ (their SDK stand-ins) and LinkedIn (linkedin-j against the replacement
 * server's LinkedIn endpoints): an identity bound to no account is bound first, the next login goes straight in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOpenPlatformTest {
	/**
	 * Kept so tests can read the SMS codes the server sent to a phone.
	 */
	private BackendServer server;

	@Before
	public void server() {
		server = AppDriver.startServer();
	}

	private static LoginActivity loginScreen() {
		// setup() runs the whole create, start and resume sequence, so every call gives a new
		// login screen in its resumed state.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static void assertStartsHome(Activity from) {
		// nextIntent consumes the started intent, so this is called exactly once for each expected
		// start of HomeActivity.
		assertEquals(HomeActivity.class.getName(), nextIntent(from).getComponent().getClassName());
	}

	@Test
	public void weiboIdentityBindsAnExistingAccountThenLogsStraightIn() {
		LoginActivity login = loginScreen();
		tap(login, R.id.weibo_login_button);
		Intent select = nextIntent(login);
		assertEquals(BindPhoneSelectActivity.class.getName(), select.getComponent().getClassName());
		// The type extra tells the choice screen which platform the identity came from.
		assertEquals(CommonUtil.LOGIN_TYPE_SINA, select.getStringExtra("type"));
		BindPhoneSelectActivity choice = (BindPhoneSelectActivity) launch(select);
		tap(choice, R.id.bt_exist_account_bind_phone_select);
		Intent bind = nextIntent(choice);
		Activity account = launch(bind);
		assertEquals(BindExistAccountActivity.class, account.getClass());
		type(account, R.id.account, "13800000002");
		type(account, R.id.password, "654321");
		tap(account, R.id.submit);
		// A wrong password for an existing account is refused by the server and leaves the bind
		// screen open for another try.
		waitForToast("用户名或密码错误");
		assertFalse(account.isFinishing());
		type(account, R.id.password, "123456");
		tap(account, R.id.submit);
		waitFor("the bound account", account::isFinishing);
		// Order matters: the bind screen's result goes to the choice screen first, and only then
		// can the choice screen's result go to the login screen, which is what makes it start
		// HomeActivity.
		returnResult(choice, bind, account);
		returnResult(login, select, choice);
		assertStartsHome(login);
		assertEquals("13800000002", storedUser().getTel());

		LoginActivity next = loginScreen();
		tap(next, R.id.weibo_login_button);
		// The identity is now bound, so no choice screen comes between login and home.
		assertStartsHome(next);
	}

	@Test
	public void qqIdentityMakesAPhoneAccountThenLogsStraightIn() {
		LoginActivity login = loginScreen();
		tap(login, R.id.qq_login_button);
		Intent select = nextIntent(login);
		assertEquals(CommonUtil.LOGIN_TYPE_QQ, select.getStringExtra("type"));
		BindPhoneSelectActivity choice = (BindPhoneSelectActivity) launch(select);
		// The server knows no profile of the identity, so the choice shows the QQ nickname.
		assertTrue(((TextView) choice.findViewById(R.id.tv_nickname_bind_phone_select)).getText().toString().startsWith("QQ用户"));
		tap(choice, R.id.bt_phone_login_bind_phone_select);
		Intent bind = nextIntent(choice);
		Activity phone = launch(bind);
		assertEquals(BindPhoneForLoginActivity.class, phone.getClass());

		// A phone that has an account can't make another one.
		type(phone, R.id.et_phone_bind_phone_for_login, "13800000001");
		tap(phone, R.id.bt_send_code_bind_phone_for_login);
		waitForToast("请查阅手机短信，填写验证码");
		// The code is the real one, so the refusal that follows comes from the server's check that
		// the phone already has an account, not from the code.
		type(phone, R.id.et_code_bind_phone_for_login, server.lastSmsCode("13800000001"));
		type(phone, R.id.et_pwd_bind_phone_for_login, "qqpass123");
		tap(phone, R.id.bt_submit_bind_phone_for_login);
		waitForToast("该手机号已注册");
		assertFalse(phone.isFinishing());

		type(phone, R.id.et_phone_bind_phone_for_login, "13900000005");
		tap(phone, R.id.bt_send_code_bind_phone_for_login);
		waitForToast("请查阅手机短信，填写验证码");
		String code = server.lastSmsCode("13900000005");
		// Picks a code that surely differs from the one sent: 111111 if the server happened to
		// send 000000, otherwise 000000.
		type(phone, R.id.et_code_bind_phone_for_login, "000000".equals(code) ? "111111" : "000000");
		tap(phone, R.id.bt_submit_bind_phone_for_login);
		assertEquals("验证码错误，请重新设置", ShadowToast.getTextOfLatestToast());
		// The wrong code is caught on the phone screen before any request goes out.
		assertNothingSent();
		type(phone, R.id.et_code_bind_phone_for_login, code);
		tap(phone, R.id.bt_submit_bind_phone_for_login);
		waitFor("the new account", phone::isFinishing);
		returnResult(choice, bind, phone);
		returnResult(login, select, choice);
		assertStartsHome(login);
		assertEquals("13900000005", storedUser().getTel());

		LoginActivity next = loginScreen();
		tap(next, R.id.qq_login_button);
		assertStartsHome(next);
	}

	/** Taps LinkedIn on a new login screen and plays the browser; returns the login screen LinkedinActivity opens. */
	private static LoginActivity logInWithLinkedin() throws Exception {
		LoginActivity login = loginScreen();
		tap(login, R.id.linkedin_login_button);
		// Built with the intent the login screen started, so LinkedinActivity gets that intent's
		// extras; setup() starts the authorization and the browser intent.
		ActivityController<LinkedinActivity> linkedin = Robolectric.buildActivity(LinkedinActivity.class, nextIntent(login)).setup();
		Intent browser = nextIntent(linkedin.get());
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		InputStream in = new URL(browser.getDataString()).openStream();
		// The \A delimiter matches only at the start of input, so next() returns the whole page as
		// one token.
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// The browser follows the page's "allow" link to the app's callback.
		linkedin.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page.replaceAll("(?s).*id=\"allow\" href=\"([^\"]*)\".*", "$1"))));
		// LinkedinActivity finishes the OAuth exchange on the callback and starts the login
		// screen, which carries on with the LinkedIn identity.
		return (LoginActivity) launch(nextIntent(linkedin.get()));
	}

	@Test
	public void linkedinRefusedOrUnreachableLeadsBackToTheLoginScreen() throws Exception {
		LoginActivity login = loginScreen();
		tap(login, R.id.linkedin_login_button);
		ActivityController<LinkedinActivity> linkedin = Robolectric.buildActivity(LinkedinActivity.class, nextIntent(login)).setup();
		// The browser intent is taken off the queue and never opened here.
		nextIntent(linkedin.get());
		// The user refuses in the browser: the callback carries no verifier.
		linkedin.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("x-oauthflow-linkedin://callback?oauth_problem=user_refused")));
		Intent back = nextIntent(linkedin.get());
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		// With no loginType extra, the login screen is a plain one that does not carry on with a
		// LinkedIn login.
		assertNull(back.getStringExtra("loginType"));

		// startServer returns the running server, which is stopped at once so the next
		// LinkedinActivity cannot reach it.
		AppDriver.startServer().stop();
		try {
			// Built without an intent; failing to reach the server, it sends the user to the login
			// screen.
			LinkedinActivity offline = Robolectric.buildActivity(LinkedinActivity.class).setup().get();
			assertEquals(LoginActivity.class.getName(), nextIntent(offline).getComponent().getClassName());
		} finally {
			// Restarted in finally so the server is up again even if the assertion fails.
			AppDriver.startServer();
		}
	}

	@Test
	public void linkedinIdentityBindsThroughItsOAuthThenLogsStraightIn() throws Exception {
		LoginActivity login = logInWithLinkedin();
		Intent select = nextIntent(login);
		assertEquals(CommonUtil.LOGIN_TYPE_LINKEDIN, select.getStringExtra("type"));
		BindPhoneSelectActivity choice = (BindPhoneSelectActivity) launch(select);
		tap(choice, R.id.bt_exist_account_bind_phone_select);
		Intent bind = nextIntent(choice);
		Activity account = launch(bind);
		type(account, R.id.account, "13800000001");
		type(account, R.id.password, "123456");
		tap(account, R.id.submit);
		waitFor("the bound account", account::isFinishing);
		returnResult(choice, bind, account);
		returnResult(login, select, choice);
		assertStartsHome(login);

		// The second round trip returns a login screen that goes straight to home, the LinkedIn
		// identity now being bound to 13800000001.
		assertStartsHome(logInWithLinkedin());
		assertEquals("13800000001", storedUser().getTel());
	}
}
