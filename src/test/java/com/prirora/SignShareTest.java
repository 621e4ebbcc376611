/*
 * Checks daily sign-in and the share screen against the local server while a fixed account is
 * logged in. signScreen reaches the sign screen the way a user does, from HomeActivity's menu, and
 * waits until the server's count has been shown. The sign-in test uses it twice to show that
 * server state survives a fresh screen within the same day. The share test launches ShareActivity
 * directly with the extras a passed test supplies, then clicks each target and the cancel button.
 */
package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.waitFor;
import static com.prirora.CashTest.tap;
import static com.prirora.CashTest.text;
import static com.prirora.CashTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.ShareActivity;
import com.prirora.activity.SignActivity;
import com.prirora.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in from the home screen, and the share screen a passed test or a withdrawal opens. */
@RunWith(RobolectricTestRunner.class)
public class SignShareTest {
	/**
	 * Application context, used to read the preferences the share targets write.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void server() {
		AppDriver.startServer();
		AppDriver.logIn("13800000001");
	}

	/**
	 * Static, and it builds a new HomeActivity each call, so a second call shows what the server
	 * now reports rather than reusing screen state.
	 */
	static SignActivity signScreen() {
		HomeActivity home = (HomeActivity) launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		SignActivity sign = (SignActivity) launch(tap(home, R.id.iv_menu_sign, SignActivity.class));
		// The days text is empty until the server's answer has been shown, so waiting on it keeps
		// later assertions from reading a blank label.
		waitFor("the days signed", () -> !text(sign, R.id.sign_days).isEmpty());
		return sign;
	}

	@Test
	public void signsOnceADayAndClaimsWhatItGives() {
		SignActivity sign = signScreen();
		assertEquals("本月已签到 0 天", text(sign, R.id.sign_days));
		// The claim button stays unclickable until the day's sign-in is done.
		assertFalse(sign.getMakeupButton().isClickable());
		sign.getSignButton().performClick();
		// Signing flips the two buttons: sign turns off and claim turns on.
		waitFor("the sign-in counted", () -> text(sign, R.id.sign_days).equals("本月已签到 1 天"));
		assertFalse(sign.getSignButton().isClickable());
		assertTrue(sign.getMakeupButton().isClickable());
		sign.getMakeupButton().performClick();
		waitForToast("已领取0.10元");
		assertFalse(sign.getMakeupButton().isClickable());
		// Asks the server directly for account 1's balance, bypassing any screen, to confirm the
		// claim was kept.
		JSONObject account = AppDriver.call(new JSONObject().fluentPut("method", "req_cash").fluentPut("userid", "1")).getJSONObject("account");
		// The 1e-9 tolerance absorbs double rounding in the money value.
		assertEquals(25.1, account.getDoubleValue("money"), 1e-9);

		// Back the same day: signing is off, and there is nothing more to claim.
		SignActivity again = signScreen();
		assertEquals("本月已签到 1 天", text(again, R.id.sign_days));
		assertFalse(again.getSignButton().isClickable());
		assertFalse(again.getMakeupButton().isClickable());
	}

	@Test
	public void sharesToWeChatQzoneAndSinaWeiboThenGoesBackWithAResult() {
		// Type "1" and the two messages match what a passed skill test sends. The second message
		// keeps its newline through to the view.
		Activity share = launch(new Intent(app, ShareActivity.class).putExtra("type", "1")
				.putExtra("msg1", "恭喜！您的技能测试已经成功通过。").putExtra("msg2", "太厉害了，分分钟认证技能，\n赶快炫耀一下！"));
		assertEquals("恭喜！您的技能测试已经成功通过。", text(share, R.id.share_msg1));
		assertEquals("太厉害了，分分钟认证技能，\n赶快炫耀一下！", text(share, R.id.share_msg2));

		share.findViewById(R.id.share_wechat).performClick();
		// The started activity is read from the application's queue rather than from share's.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// WXEntryActivity finishes as soon as it is launched and leaves a success toast.
		assertTrue(launch(answer).isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		share.findViewById(R.id.share_qzone).performClick();
		// The Qzone share records its text in the "Tencent" preferences under "qzone", which is
		// how the test observes it.
		assertEquals("示例云应用\n我刚通过了技能认证，接任务就能赚钱，快来一起吧！",
				app.getSharedPreferences("Tencent", Context.MODE_PRIVATE).getString("qzone", null));

		// Clearing toasts keeps the next wait from matching the WeChat success toast, which has
		// the same text.
		ShadowToast.reset();
		share.findViewById(R.id.share_sina).performClick();
		waitForToast("分享成功");

		share.findViewById(R.id.share_cancel).performClick();
		// Cancel finishes with RESULT_OK, the result a caller such as the skill test receives.
		assertTrue(share.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
	}
}
