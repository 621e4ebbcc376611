/*
 * Drives the login, registration and password-reset screens under Robolectric against the in-JVM
 * BackendServer, which is reset to its seed data before every test. The static helpers type into
 * fields, tap views after clearing the toast and dialog shadows, and wait for toasts or started
 * intents through AppDriver, so each assertion sees only what the last tap caused. A success is
 * checked by following the started intent to the next screen and by reading the user stored in the
 * app's local KJDB database. A refusal is checked by the latest toast and by the absence of a
 * waiting dialog. SMS codes are read back from the server with lastSmsCode.
 */
package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prirora.activity.AgreementActivity;
import com.prirora.activity.ForgetPasswordActivity;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.activity.RegisterActivity;
import com.prirora.bean.User;
import com.prirora.stubserver.BackendServer;
import com.prirora.util.CommonUtil;
import com.prirora.util.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.aframe.database.KJDB;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in, registering with an SMS code, and resetting a forgotten password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * An account in the server's seed data: logging in with these succeeds, and asking a
	 * registration code for this phone is refused.
	 */
	static final String SEED_PHONE = "13800000001", SEED_PASSWORD = "123456";

	private BackendServer server;

	/**
	 * Runs before every test because registering and resetting a password change server state, and
	 * a later test must not see those changes.
	 */
	@Before
	public void server() {
		server = AppDriver.startServer();
	}

	/**
	 * The cast means id must name an EditText in the screen's layout, or this throws
	 * ClassCastException.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps the view; toasts and dialogs shown before are forgotten, so those after the tap tell what it did. */
	static void tap(Activity screen, int id) {
		// Both shadows keep the latest toast and dialog across clicks, so they must be cleared
		// before the click; otherwise an earlier toast could satisfy waitForToast, or an earlier
		// dialog could fail assertNothingSent.
		ShadowToast.reset();
		ShadowDialog.reset();
		screen.findViewById(id).performClick();
	}

	/** The requests a form sends show a waiting dialog: none since the last tap means nothing was sent. */
	static void assertNothingSent() {
		// tap cleared the dialog shadow, so a check that only toasts passes here, while any
		// request that showed its waiting dialog fails the test.
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Waits until a toast says text. */
	static void waitForToast(final String text) {
		// Only the latest toast is compared, so an expected toast that a later one replaces before
		// the looper idles is missed, and the wait fails after AppDriver.TIMEOUT_MS.
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static User storedUser() {
		// Opens the database name the app keeps its logged-in user in; the wrong-password test
		// expects null here when no login has stored a user.
		return CommonUtil.getUser(KJDB.create(RuntimeEnvironment.getApplication(), "prirora", true));
	}

	/** Types phone and password on the login screen and taps login; returns what the screen starts next. */
	static Intent logInFrom(LoginActivity login, String phone, String password) {
		type(login, R.id.login_name_input, phone);
		type(login, R.id.login_password_input, password);
		tap(login, R.id.login_button);
		// Blocks until the login screen starts an activity, so a refused login makes this time out
		// instead of returning null.
		return nextIntent(login);
	}

	/** Logs in through the login screen and shows the home screen it leads to. */
	static HomeActivity logIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent home = logInFrom(login, phone, password);
		// Fails here when login leads anywhere other than Home, before launch builds that other
		// activity.
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		return (HomeActivity) launch(home);
	}

	@Test
	public void logInWithPhoneAndPasswordEndsOnHome() {
		HomeActivity home = logIn(SEED_PHONE, SEED_PASSWORD);
		assertFalse(home.isFinishing());
		// The nick comes from the seed user on the server, and the stored password is the MD5 of
		// the plain one.
		assertEquals("测试用户", storedUser().getNick());
		assertEquals(MD5.MD5Encode(SEED_PASSWORD), storedUser().getPasswd());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_name_input, SEED_PHONE);
		type(login, R.id.login_password_input, "654321");
		tap(login, R.id.login_button);
		waitForToast("用户名或密码错误");
		// Checked after the toast, so the reply has already been handled; a login that also
		// started Home would show up here.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(storedUser());
	}

	@Test
	public void registerWithSmsCodeEndsOnHome() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.register_link);
		// Follows the link's intent instead of building RegisterActivity, so the link's target is
		// tested as well.
		Activity register = launch(nextIntent(login));
		// The agreement opens from the form and goes back to it.
		tap(register, R.id.agreementLink);
		Activity agreement = launch(nextIntent(register));
		assertEquals(AgreementActivity.class, agreement.getClass());
		tap(agreement, R.id.back);
		// Only finishing is checked; the same register instance is then filled in, because the
		// agreement returns to it.
		assertTrue(agreement.isFinishing());

		type(register, R.id.phoneInput, "13900000009");
		tap(register, R.id.codeButton);
		// The code has to be requested, and its toast seen, before lastSmsCode has a value to
		// read.
		waitForToast("请查阅手机短信，填写验证码");
		type(register, R.id.verifyCodeInput, server.lastSmsCode("13900000009"));
		type(register, R.id.passwordInput, "abc12345");
		type(register, R.id.passwordConfirmInput, "abc12345");
		type(register, R.id.inviteCodeInput, "PR0001");
		tap(register, R.id.registerButton);
		assertEquals(HomeActivity.class.getName(), nextIntent(register).getComponent().getClassName());
		// Registration leads straight to Home and stores the new user locally, as a login does.
		assertEquals("13900000009", storedUser().getTel());
		// The new account logs in with its password.
		assertEquals(HomeActivity.class.getName(), logInFrom(Robolectric.buildActivity(LoginActivity.class).setup().get(),
				"13900000009", "abc12345").getComponent().getClassName());
	}

	@Test
	public void registerChecksEachFieldBeforeSending() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// A phone that has an account gets no code.
		type(register, R.id.phoneInput, SEED_PHONE);
		tap(register, R.id.codeButton);
		waitForToast("获取验证码失败");
		// A refused code request leaves no code on the server, so lastSmsCode returns null for
		// that phone.
		assertNull(server.lastSmsCode(SEED_PHONE));

		type(register, R.id.phoneInput, "13900000008");
		tap(register, R.id.codeButton);
		waitForToast("请查阅手机短信，填写验证码");
		String code = server.lastSmsCode("13900000008");
		// Each row breaks one rule while the others hold, so its toast names that rule: phone 0007
		// against the code sent to 0008, a wrong code, 5 characters against the minimum of 6, 17
		// against the maximum of 16, and a confirmation one character off. The wrong code is
		// 111111 when the real one happens to be 000000, so it never matches by chance.
		String[][] steps = {
				// phone, code, password, confirmation, toast
				{"13900000007", code, "abc12345", "abc12345", "手机号不一致"},
				{"13900000008", "000000".equals(code) ? "111111" : "000000", "abc12345", "abc12345", "验证码错误，请重新设置"},
				{"13900000008", code, "abc12", "abc12", "密码长度不能少于6位"},
				{"13900000008", code, "abcdefgh123456789", "abcdefgh123456789", "密码长度不能大于16位"},
				{"13900000008", code, "abc12345", "abc12346", "两次密码输入不一致，请重新设置"}};
		// All rows share the one screen, so every field is retyped on each step.
		for (String[] step : steps) {
			type(register, R.id.phoneInput, step[0]);
			type(register, R.id.verifyCodeInput, step[1]);
			type(register, R.id.passwordInput, step[2]);
			type(register, R.id.passwordConfirmInput, step[3]);
			tap(register, R.id.registerButton);
			// Read without waiting, because these checks toast on the click itself, before
			// anything is sent.
			assertEquals(step[4], ShadowToast.getTextOfLatestToast());
			// Since tap reset the dialog shadow, this shows that no invalid row sent a request.
			assertNothingSent();
		}
		// All right but the agreement not ticked.
		type(register, R.id.passwordConfirmInput, "abc12345");
		// The agreement starts ticked, and one tap unticks it.
		tap(register, R.id.agreeIcon);
		tap(register, R.id.registerButton);
		assertEquals("请勾选注册协议", ShadowToast.getTextOfLatestToast());
		assertNothingSent();
	}

	@Test
	public void forgottenPasswordIsResetByCodeAndTheNewOneLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.forget_password_link);
		Activity forget = launch(nextIntent(login));
		type(forget, R.id.forgetpassword_phone_edit, "13800000002");
		tap(forget, R.id.forgetpassword_get_code_button);
		waitForToast("请查阅手机短信，填写验证码");
		type(forget, R.id.forgetpassword_code_edit, server.lastSmsCode("13800000002"));
		type(forget, R.id.forgetpassword_passwd_edit, "newpass1");
		type(forget, R.id.forgetpassword_confirm_passwd_edit, "newpass1");
		tap(forget, R.id.forgetpassword_submit_button);
		Intent back = nextIntent(forget);
		// A successful reset returns to the login screen instead of logging in.
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

		LoginActivity again = (LoginActivity) launch(back);
		type(again, R.id.login_name_input, "13800000002");
		type(again, R.id.login_password_input, SEED_PASSWORD);
		tap(again, R.id.login_button);
		// The old seed password is refused now, which shows the server replaced it and did not
		// just add the new one.
		waitForToast("用户名或密码错误");
		// The same login screen is reused: logInFrom retypes both fields, and tap clears the error
		// toast first.
		assertEquals(HomeActivity.class.getName(), logInFrom(again, "13800000002", "newpass1").getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordNeedsARegisteredPhoneAndTheRightCode() {
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(forget, R.id.forgetpassword_phone_edit, "13900000006");
		tap(forget, R.id.forgetpassword_get_code_button);
		waitForToast("获取验证码失败");
		// An unregistered phone gets no code, as in registration's check with an existing phone.
		assertNull(server.lastSmsCode("13900000006"));

		type(forget, R.id.forgetpassword_phone_edit, "13800000002");
		tap(forget, R.id.forgetpassword_get_code_button);
		waitForToast("请查阅手机短信，填写验证码");
		String code = server.lastSmsCode("13800000002");
		// Same trick as above: a code that cannot equal the real one.
		type(forget, R.id.forgetpassword_code_edit, "000000".equals(code) ? "111111" : "000000");
		type(forget, R.id.forgetpassword_passwd_edit, "newpass1");
		type(forget, R.id.forgetpassword_confirm_passwd_edit, "newpass1");
		tap(forget, R.id.forgetpassword_submit_button);
		// Read at once: assertNothingSent below confirms the screen refuses the mismatch without
		// sending a request.
		assertEquals("验证码错误，请重新设置", ShadowToast.getTextOfLatestToast());
		assertNothingSent();
		// "去登录" goes back to the login screen.
		tap(forget, R.id.forgetpassword_to_login_button);
		assertEquals(LoginActivity.class.getName(), nextIntent(forget).getComponent().getClassName());
	}
}
