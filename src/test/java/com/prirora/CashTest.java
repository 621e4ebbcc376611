/*
 * Tests the home screen's cash tab against the seeded server: the balance figures, binding or
 * rebinding an Alipay account, withdrawing with an SMS code, and the paged trade list. Each test
 * logs a seed user in through AppDriver.logIn, opens Home on tab 3 through cashTab, and follows
 * each row's started intent into its child screen. The child screens' results are passed back with
 * returnResult so the tab refreshes. Seed user 13800000001 has an Alipay account and the figures
 * checked below, while 13800000002 starts without one. The server is reset before every test, so
 * one test's withdrawals never change another's figures.
 */
package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.returnResult;
import static com.prirora.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirora.activity.AlipayBindActivity;
import com.prirora.activity.BindPhoneActivity;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.ShareActivity;
import com.prirora.activity.TradeListActivity;
import com.prirora.activity.WithdrawCashActivity;
import com.prirora.activity.dialog.MsgDialogActivity;
import com.prirora.bean.User;
import com.prirora.stubserver.BackendServer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.aframe.database.KJDB;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cash tab: figures, binding Alipay, withdrawing and the trade list (test user: 25.00 balance, 15.00 to take). */
@RunWith(RobolectricTestRunner.class)
public class CashTest {
	private BackendServer server;

	/**
	 * Resetting before every test means the figures always start from the seed values asserted
	 * below.
	 */
	@Before
	public void server() {
		server = AppDriver.startServer();
	}

	/** The home screen on its cash tab, once the figures have come. */
	static HomeActivity cashTab() {
		// The tab extra 3 opens the cash page directly instead of the home tab.
		HomeActivity home = (HomeActivity) launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", "3"));
		// The total stays empty until the figures request answers, so non-empty text means the
		// reply has been shown.
		waitFor("the cash figures", () -> !text(home, R.id.tv_cash_total).isEmpty());
		return home;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Opens what the row starts, checking it is cls. */
	static Intent tap(Activity activity, int id, Class<?> cls) {
		// Clicks, then waits for the started intent and checks its target; the caller decides
		// whether to launch it.
		activity.findViewById(id).performClick();
		Intent intent = nextIntent(activity);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void waitForToast(String text) {
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rebindingAlipayAsksForThePhoneCodeAndTheTabShowsTheNewAccount() {
		// Stores the user without the login screen; the cash tab reads that stored user.
		AppDriver.logIn("13800000001");
		HomeActivity home = cashTab();
		assertEquals("25.00", text(home, R.id.tv_cash_total));
		assertEquals("15.00", text(home, R.id.tv_cash_withdrawing));
		assertEquals("45.00", text(home, R.id.tv_cash_success));
		assertEquals("10.00", text(home, R.id.tv_cash_remark));
		assertEquals("zha****n@example.com", text(home, R.id.tv_cash_available));

		Intent started = tap(home, R.id.ll_cash_alipay, AlipayBindActivity.class);
		// isBindAlipay 1 marks an existing binding, and the bind screen then shows its code-check
		// section.
		assertEquals("1", started.getStringExtra("isBindAlipay"));
		Activity bind = launch(started);
		assertEquals(View.VISIBLE, bind.findViewById(R.id.check_bind).getVisibility());
		// The stored user's phone, masked; the code is sent to this phone.
		assertEquals("138****0001", text(bind, R.id.phone));
		bind.findViewById(R.id.send_code).performClick();
		waitForToast("请查阅手机短信，填写验证码");
		type(bind, R.id.name, "李四");
		type(bind, R.id.alipay, "lisi1234@example.com");
		type(bind, R.id.code, server.lastSmsCode("13800000001"));
		bind.findViewById(R.id.submit).performClick();
		// The bind screen finishes once the binding is accepted, and only then has a result to
		// give the tab.
		waitFor("the binding", bind::isFinishing);
		returnResult(home, started, bind);
		// The tab reloads on the result. The account is masked keeping its first three characters
		// and the last before the @, with a star for each hidden one: lisi1234 has 8, so 3 + 4
		// stars + 1 gives lis****4.
		waitFor("the new account", () -> text(home, R.id.tv_cash_available).equals("lis****4@example.com"));
	}

	@Test
	public void bindingRules() {
		// No phone bound: the row asks for one, then opens the phone binding.
		User user = AppDriver.logIn("13800000002");
		// Only the stored copy loses its phone; rewriting the database makes the tab read a user
		// without one.
		user.setTel(null);
		KJDB db = KJDB.create(RuntimeEnvironment.getApplication(), "prirora", true);
		db.deleteByWhere(User.class, "");
		db.save(user);
		HomeActivity home = cashTab();
		assertEquals("未绑定", text(home, R.id.tv_cash_available));
		Intent ask = tap(home, R.id.ll_cash_alipay, MsgDialogActivity.class);
		assertEquals("请先绑定手机", ask.getStringExtra("msg"));
		Activity dialog = launch(ask);
		// The dialog's button finishes it with a result, and handing that result to home makes
		// home start the phone binding.
		dialog.findViewById(R.id.msg_dialog_button).performClick();
		returnResult(home, ask, dialog);
		assertEquals(BindPhoneActivity.class.getName(), nextIntent(home).getComponent().getClassName());

		// A first binding needs no code, but a name and an account; a wrong code is refused when it is asked for.
		AppDriver.logIn("13800000002");
		home = cashTab();
		Intent started = tap(home, R.id.ll_cash_alipay, AlipayBindActivity.class);
		Activity bind = launch(started);
		// With no binding yet, the code section stays hidden and no code is needed.
		assertEquals(View.GONE, bind.findViewById(R.id.check_bind).getVisibility());
		type(bind, R.id.alipay, "xiaoli@example.com");
		bind.findViewById(R.id.submit).performClick();
		// Read without waiting: a missing name is refused on the click.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.name, "小李");
		bind.findViewById(R.id.submit).performClick();
		waitFor("the binding", bind::isFinishing);
		returnResult(home, started, bind);
		// An effectively final copy for the lambda, because home was reassigned above.
		HomeActivity bound = home;
		// xiaoli has 6 characters, so 3 + 2 stars + 1 gives xia**i.
		waitFor("the account", () -> text(bound, R.id.tv_cash_available).equals("xia**i@example.com"));

		Activity rebind = launch(tap(home, R.id.ll_cash_alipay, AlipayBindActivity.class));
		rebind.findViewById(R.id.send_code).performClick();
		waitForToast("请查阅手机短信，填写验证码");
		type(rebind, R.id.name, "小李");
		type(rebind, R.id.alipay, "other@example.com");
		// A code that cannot equal the one just sent: 111111 when the real code is 000000.
		type(rebind, R.id.code, "000000".equals(server.lastSmsCode("13800000002")) ? "111111" : "000000");
		rebind.findViewById(R.id.submit).performClick();
		assertEquals("验证码错误，请重新设置", ShadowToast.getTextOfLatestToast());
		// The refusal keeps the screen open, so the old binding stays.
		assertFalse(rebind.isFinishing());
	}

	@Test
	public void withdrawalIsRecordedThenSharedAndShownOnTheTabAndInTheTradeList() {
		AppDriver.logIn("13800000001");
		HomeActivity home = cashTab();
		Intent started = tap(home, R.id.ll_cash_withdraw, WithdrawCashActivity.class);
		Activity withdraw = launch(started);
		// The amount that can be taken, 15.00 for this user.
		assertEquals("15.00", text(withdraw, R.id.titleView));
		type(withdraw, R.id.moneyView, "5");
		withdraw.findViewById(R.id.sendCodeButton).performClick();
		waitForToast("请查阅手机短信，填写验证码");
		// Submit stays unclickable until a code is typed; checking it before and after typing
		// shows that the code field enables it.
		assertFalse(withdraw.findViewById(R.id.submitButton).isClickable());
		type(withdraw, R.id.verifyCodeView, server.lastSmsCode("13800000001"));
		assertTrue(withdraw.findViewById(R.id.submitButton).isClickable());
		withdraw.findViewById(R.id.submitButton).performClick();

		Intent shareIntent = nextIntent(withdraw);
		assertEquals(ShareActivity.class.getName(), shareIntent.getComponent().getClassName());
		Activity share = launch(shareIntent);
		// The share message repeats the amount as it was typed, 5.
		assertEquals("动动手指就赚了5大洋，\n赶快炫耀一下！", text(share, R.id.share_msg2));
		share.findViewById(R.id.share_cancel).performClick();
		// Results go back innermost first: share to withdraw, then withdraw to home, which then
		// reloads its figures.
		returnResult(withdraw, shareIntent, share);
		returnResult(home, started, withdraw);
		// Taking 5 from the 15.00 leaves 10.00.
		waitFor("the new figures", () -> text(home, R.id.tv_cash_withdrawing).equals("10.00"));
		assertEquals("5.00", text(home, R.id.tv_cash_failed));

		// The trade list: newest first, a month heading on each month's first record.
		TradeListActivity trades = (TradeListActivity) launch(tap(home, R.id.ll_cash_trades, TradeListActivity.class));
		ListView list = ((PullToRefreshListView) trades.findViewById(R.id.trade_list)).getRefreshableView();
		// Four records: the new withdrawal and three from the seed.
		waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// The new record is dated today, so its heading is the current month in the app's format.
		// The third row shares the second row's month, so its heading is empty.
		String[][] rows = {{new SimpleDateFormat("yyyy年MM月").format(new Date()), "提现处理中", "-5.00"}, {"2024年05月", "提现成功", "-20.00"},
				{"", "任务收入", "25.00"}, {"2024年04月", "任务收入", "20.00"}};
		for (int i = 0; i < rows.length; i++) {
			// Rows are built straight from the adapter with no view to reuse, so their texts can
			// be read without scrolling.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.trade_month)).getText().toString());
			assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.trade_type)).getText().toString());
			assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.trade_money)).getText().toString());
		}
	}

	@Test
	public void withdrawalRules() {
		// More than can be taken is refused and nothing is shared.
		AppDriver.logIn("13800000001");
		HomeActivity home = cashTab();
		Activity withdraw = launch(tap(home, R.id.ll_cash_withdraw, WithdrawCashActivity.class));
		// One cent over the 15.00 that can be taken.
		type(withdraw, R.id.moneyView, "15.01");
		type(withdraw, R.id.verifyCodeView, "123456");
		withdraw.findViewById(R.id.submitButton).performClick();
		waitForToast("可提现余额不足");
		// A refused withdrawal starts no share screen.
		assertNull(shadowOf(withdraw).getNextStartedActivity());
		// Within the balance, a code other than the one sent is refused.
		type(withdraw, R.id.moneyView, "5");
		withdraw.findViewById(R.id.sendCodeButton).performClick();
		waitForToast("请查阅手机短信，填写验证码");
		// A code that cannot equal the one just sent, as in the binding test.
		type(withdraw, R.id.verifyCodeView, "000000".equals(server.lastSmsCode("13800000001")) ? "111111" : "000000");
		withdraw.findViewById(R.id.submitButton).performClick();
		waitForToast("验证码错误");
		assertNull(shadowOf(withdraw).getNextStartedActivity());

		// With no Alipay bound the row only says so.
		AppDriver.logIn("13800000002");
		HomeActivity unbound = cashTab();
		Intent ask = tap(unbound, R.id.ll_cash_withdraw, MsgDialogActivity.class);
		// Only the message dialog starts, not the withdraw screen.
		assertEquals("请先绑定支付宝", ask.getStringExtra("msg"));
	}

	@Test
	public void tradeListGrowsByPullingUpToItsLimitOfTwenty() {
		// Twenty-one withdrawals of 0.5 are made straight on the server, each after requesting a
		// code and then sending the code stored for it. With the three seed records that gives 24,
		// more than the list's limit of twenty.
		for (int i = 0; i < 21; i++) {
			AppDriver.call(new JSONObject().fluentPut("method", "cmd_get_token").fluentPut("tel", "13800000001"));
			AppDriver.call(new JSONObject().fluentPut("method", "cmd_submit_to_withdraw").fluentPut("userid", "1").fluentPut("money", "0.5")
					.fluentPut("randcode", server.lastSmsCode("13800000001")));
		}
		AppDriver.logIn("13800000001");
		TradeListActivity trades = (TradeListActivity) launch(tap(cashTab(), R.id.ll_cash_trades, TradeListActivity.class));
		PullToRefreshListView pull = (PullToRefreshListView) trades.findViewById(R.id.trade_list);
		View hint = trades.findViewById(R.id.limit_hint_tv);
		// The first page holds ten rows.
		waitFor("the first ten", () -> pull.getRefreshableView().getCount() == 10);
		// Pulling up loads the next ten, reaching the limit with the hint still hidden.
		pull.pullUpToRefresh();
		waitFor("twenty", () -> pull.getRefreshableView().getCount() == 20);
		assertEquals(View.GONE, hint.getVisibility());
		pull.pullUpToRefresh();
		// The idle runs whatever the pull posted. The hint then shows and the count stays at 20,
		// although more records exist.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(20, pull.getRefreshableView().getCount());
		// Pulling down hides the hint at once and reloads from the first page.
		pull.pullDownToRefresh();
		assertEquals(View.GONE, hint.getVisibility());
		waitFor("the first ten again", () -> pull.getRefreshableView().getCount() == 10);
	}
}
