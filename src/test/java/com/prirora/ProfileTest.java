/*
 * Checks the me tab's account rows for the seed user: rebinding the phone, changing the nickname
 * and changing the password. Screens are opened either from the me tab, with their result handed
 * back to HomeActivity by returnResult so the tab shows the change, or built directly after logIn
 * when only the screen's own checks are tested. Codes are read from the server's SMS outbox
 * through sendCode, and confirmDialog closes the message dialog shown once the server has agreed.
 * storedUser then confirms what the app saved, and assertNothingSent confirms that refusals caught
 * on the screen never reached the server.
 */
package com.prirora;

import static com.prirora.AccountTest.SEED_PASSWORD;
import static com.prirora.AccountTest.SEED_PHONE;
import static com.prirora.AccountTest.assertNothingSent;
import static com.prirora.AccountTest.logIn;
import static com.prirora.AccountTest.storedUser;
import static com.prirora.AccountTest.tap;
import static com.prirora.AccountTest.type;
import static com.prirora.AccountTest.waitForToast;
import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.returnResult;
import static com.prirora.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prirora.activity.BindPhoneActivity;
import com.prirora.activity.ChangePasswordActivity;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.stubserver.BackendServer;
import com.prirora.util.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab's account rows: bind or change the phone, change the nickname, change the password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Kept so sendCode can read the codes the server sent to each phone.
	 */
	private BackendServer server;

	@Before
	public void server() {
		server = AppDriver.startServer();
	}

	/** Logs the seed user in and opens the me tab. */
	static HomeActivity meTab() {
		HomeActivity home = logIn(SEED_PHONE, SEED_PASSWORD);
		tap(home, R.id.user_radio_tab);
		// The tab switch is posted to the main looper, so it is idled before the me tab's rows are
		// used.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/**
	 * Shared with other test classes that need a view's text.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the button of the message dialog the screen shows once the server answered. */
	static void confirmDialog() {
		// The dialog only appears after the server's reply; checking for btn_dialog as well skips
		// an earlier dialog that lacks the button.
		waitFor("the message dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
	}

	/** Taps the button that sends a code to phone and types the code from the server's outbox. */
	private void sendCode(Activity screen, int button, String phone, int field) {
		tap(screen, button);
		waitForToast("请查阅手机短信，填写验证码");
		// The code comes from the server's outbox for that phone, so it is the one the server will
		// accept.
		type(screen, field, server.lastSmsCode(phone));
	}

	@Test
	public void rebindChangesThePhoneAfterTheOldPhonesCode() {
		HomeActivity home = meTab();
		assertEquals("138****0001", text(home, R.id.my_phone));
		tap(home, R.id.my_phone_view);
		Intent started = nextIntent(home);
		Activity bind = launch(started);
		assertEquals("已绑定手机号：138****0001", text(bind, R.id.tv_bound_phone_bind_phone));
		tap(bind, R.id.bt_rebind);
		// Rebind swaps the bound-phone panel for the confirm panel, where the old phone's code
		// must be given.
		assertEquals(View.VISIBLE, bind.findViewById(R.id.layout_change_phone_confirm).getVisibility());
		assertEquals(View.GONE, bind.findViewById(R.id.layout_bind_phone_bound).getVisibility());

		sendCode(bind, R.id.bt_resend_change_phone_confirm, SEED_PHONE, R.id.et_code_change_phone_confirm);
		tap(bind, R.id.bt_verify_change_phone_confirm);
		// The old phone's code is correct, so the panel for entering a new phone shows.
		assertEquals(View.VISIBLE, bind.findViewById(R.id.layout_bind_phone_unbound).getVisibility());

		type(bind, R.id.et_phone_bind_phone, "13900000004");
		sendCode(bind, R.id.bt_send, "13900000004", R.id.et_code_bind_phone);
		tap(bind, R.id.bt_submit);
		confirmDialog();
		// Handing the bind screen's result back makes the me tab show the new phone, masked as
		// 139****0004.
		returnResult(home, started, bind);
		assertEquals("139****0004", text(home, R.id.my_phone));
		assertEquals("13900000004", storedUser().getTel());
	}

	@Test
	public void changingThePhoneChecksTheCodesAndRefusesATakenPhone() {
		logIn(SEED_PHONE, SEED_PASSWORD);
		// Built directly after logIn, so the screen works on the stored seed user.
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		tap(bind, R.id.bt_rebind);
		tap(bind, R.id.bt_resend_change_phone_confirm);
		waitForToast("请查阅手机短信，填写验证码");
		String code = server.lastSmsCode(SEED_PHONE);
		// Picks a code that surely differs from the one sent: 111111 if the server sent 000000,
		// otherwise 000000.
		type(bind, R.id.et_code_change_phone_confirm, "000000".equals(code) ? "111111" : "000000");
		tap(bind, R.id.bt_verify_change_phone_confirm);
		assertEquals("验证码错误，请重新设置", ShadowToast.getTextOfLatestToast());
		// The wrong code keeps the confirm panel showing.
		assertEquals(View.VISIBLE, bind.findViewById(R.id.layout_change_phone_confirm).getVisibility());
		type(bind, R.id.et_code_change_phone_confirm, code);
		tap(bind, R.id.bt_verify_change_phone_confirm);

		// The code belongs to the phone it was sent to.
		type(bind, R.id.et_phone_bind_phone, "13800000002");
		sendCode(bind, R.id.bt_send, "13800000002", R.id.et_code_bind_phone);
		// The phone is changed after its code was sent, so the code no longer belongs to the phone
		// in the field.
		type(bind, R.id.et_phone_bind_phone, "13900000003");
		tap(bind, R.id.bt_submit);
		assertEquals("手机号不一致", ShadowToast.getTextOfLatestToast());
		// The mismatch is caught on the screen before any request goes out.
		assertNothingSent();
		// Another account's phone is refused by the server.
		type(bind, R.id.et_phone_bind_phone, "13800000002");
		// Back to the phone the code was sent to, so the code matches and the request reaches the
		// server.
		tap(bind, R.id.bt_submit);
		waitForToast("该手机号已被其他账号绑定");
		assertFalse(bind.isFinishing());
		// The refused change leaves the stored phone as it was.
		assertEquals(SEED_PHONE, storedUser().getTel());
	}

	@Test
	public void changedNicknameShowsOnTheMeTab() {
		HomeActivity home = meTab();
		tap(home, R.id.my_nick_view);
		Intent started = nextIntent(home);
		Activity nickname = launch(started);
		type(nickname, R.id.et_nickname_change_nickname, "小明");
		tap(nickname, R.id.bt_submit_change_nickname);
		confirmDialog();
		// Handing the nickname screen's result back makes the me tab show the new nickname.
		returnResult(home, started, nickname);
		assertEquals("小明", text(home, R.id.my_nick));
		assertEquals("小明", storedUser().getNick());
	}

	@Test
	public void changedPasswordIsStoredAndLogsIn() {
		HomeActivity home = meTab();
		tap(home, R.id.my_password_view);
		Activity password = launch(nextIntent(home));
		type(password, R.id.changepassword_old_pwd, SEED_PASSWORD);
		type(password, R.id.changepassword_new_pwd, "changed99");
		type(password, R.id.changepassword_repeat_new_pwd, "changed99");
		tap(password, R.id.changepassword_submit_button);
		confirmDialog();
		assertTrue(password.isFinishing());
		// The stored password is the MD5 hash of the new one.
		assertEquals(MD5.MD5Encode("changed99"), storedUser().getPasswd());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(),
				AccountTest.logInFrom(login, SEED_PHONE, "changed99").getComponent().getClassName());
	}

	@Test
	public void passwordChangeNeedsTheOldPasswordAndTheSameNewOneTwice() {
		logIn(SEED_PHONE, SEED_PASSWORD);
		ChangePasswordActivity password = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(password, R.id.changepassword_old_pwd, "654321");
		type(password, R.id.changepassword_new_pwd, "changed99");
		type(password, R.id.changepassword_repeat_new_pwd, "changed99");
		tap(password, R.id.changepassword_submit_button);
		// The wrong old password is refused before any request is sent.
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
		assertNothingSent();
		type(password, R.id.changepassword_old_pwd, SEED_PASSWORD);
		// The new password field still holds changed99, so only the repeat differs.
		type(password, R.id.changepassword_repeat_new_pwd, "changed98");
		tap(password, R.id.changepassword_submit_button);
		assertEquals("两次密码输入不一致，请重新设置", ShadowToast.getTextOfLatestToast());
		assertNothingSent();
	}
}
