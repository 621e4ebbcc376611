/*
 * Runs a cash-withdrawal screen: the user types an amount, requests a verification code for the
 * phone number stored on the logged-in user, and submits the amount with the code. All three text
 * fields feed one TextWatcher, which keeps the submit button clickable only while none of them is
 * empty. Sending a code starts a 60-second countdown and posts a request whose callback receives
 * this activity. Static accessors let those callbacks store a token and reach the amount field and
 * send button. Any activity result returned here ends the screen with RESULT_OK.
 */
package com.prirora.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.VerifyCodeCountDownTimer;
import unnamed.WithdrawCodeCallback;
import unnamed.WithdrawSubmitCallback;

public class WithdrawCashActivity extends BaseActivity implements
		TextWatcher, View.OnTouchListener {

	@BindView(id = R.id.titleView)
	private TextView titleView;
	@BindView(id = R.id.moneyView)
	private EditText moneyInput;
	@BindView(id = R.id.phoneView)
	private EditText phoneInput;
	@BindView(id = R.id.verifyCodeView)
	private EditText codeInput;

	private RelativeLayout backLayout;
	private Button sendCodeButton;
	private Button submitButton;

	private String token = null;
	private String phone = null;

	private VerifyCodeCountDownTimer countDownTimer = null;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_withdraw_cash);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		backLayout = (RelativeLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);

		sendCodeButton = (Button) findViewById(R.id.sendCodeButton);
		sendCodeButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);

		// Runs 60 000 ms in total and ticks every 1 000 ms, so 60 ticks. One instance is built
		// here and reused by every send-code click.
		countDownTimer = new VerifyCodeCountDownTimer(WithdrawCashActivity.this, 60 * 1000, 1 * 1000);

		moneyInput.addTextChangedListener(this);
		phoneInput.addTextChangedListener(this);
		codeInput.addTextChangedListener(this);

		submitButton.setOnTouchListener(this);

		Intent intent = getIntent();
		titleView.setText(intent.getStringExtra("take"));

		// Shows only the masked form from hiddenPhone. The send-code request reads user.getTel()
		// directly, so the masked text in this field is never sent.
		phoneInput.setText(CommonUtil.hiddenPhone(user.getTel()));
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		JSONObject json = new JSONObject();
		switch (v.getId()) {
		case R.id.backLayout:
			this.finish();
			break;
		case R.id.sendCodeButton:

			// Validates the stored number, not the field's text, because the field holds the
			// masked form.
			if (!StringUtils.isPhone(user.getTel())) {
				ViewInject.toast("请输入11位手机号");
			} else {
				json.put(getString(R.string.name_cmd), getString(R.string.cmd_get_token));
				json.put("tel", user.getTel());
				// The countdown starts as soon as the request is posted, before any response
				// arrives.
				countDownTimer.start();
				this.phone = user.getTel();
				CommonUtil.httpPost(WithdrawCashActivity.this, json, false, null, new WithdrawCodeCallback(WithdrawCashActivity.this));
			}
			break;
		case R.id.submitButton:

			// Only the amount is checked here. Non-empty phone and code are enforced by submit's
			// clickable state, and the server checks the code.
			if (validata()) {
				json = new JSONObject();

				json.put(getString(R.string.name_cmd), getString(R.string.cmd_submit_to_withdraw));
				json.put("userid", user.getId());
				json.put("money", moneyInput.getText().toString());
				json.put("randcode", codeInput.getText().toString());

				CommonUtil.httpPost(WithdrawCashActivity.this, json, true, null, new WithdrawSubmitCallback(WithdrawCashActivity.this));
			}

			break;

		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.sendCodeButton:
			if (sendCodeButton.isClickable()) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sendCodeButton.setBackgroundResource(R.drawable.oval_button_single_red_press);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sendCodeButton.setBackgroundResource(R.drawable.oval_button_single_red_normal);
				}
			}
			break;
		case R.id.submitButton:
			if (submitButton.isClickable()) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					submitButton.setBackgroundResource(R.drawable.oval_button_single_red_press);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					submitButton.setBackgroundResource(R.drawable.oval_button_single_red_normal);
				}
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the click still reaches widgetClick.
		// This method only swaps the pressed and normal backgrounds while the button is clickable.
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateSubmitButton();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Each text change recomputes the state from scratch. For example, amount "100" and a
	 * non-empty phone field with an empty code give enabled=false, so the button gets the disabled
	 * drawable and stops taking clicks.
	 */
	private void updateSubmitButton() {
		boolean enabled = !StringUtils.isEmpty(moneyInput.getText());
		enabled = enabled && !StringUtils.isEmpty(phoneInput.getText());
		enabled = enabled && !StringUtils.isEmpty(codeInput.getText());

		if (enabled) {
			submitButton.setClickable(true);
			submitButton.setBackgroundResource(R.drawable.oval_button_single_red_normal);
		} else {
			submitButton.setClickable(false);
			submitButton.setBackgroundResource(R.drawable.oval_button_single_red_disabled);
		}
	}

	/**
	 * Rejects an empty amount and any text StringUtils.isNumber refuses, shows a toast and returns
	 * false, so no request is posted.
	 */
	public boolean validata() {

		String money = moneyInput.getText().toString();

		if (StringUtils.isEmpty(money) || !StringUtils.isNumber(money)) {
			ViewInject.toast("请输入提现金额");
			return false;
		}

		return true;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Ignores requestCode and resultCode. Any result that comes back finishes this screen and
		// reports RESULT_OK to the screen that opened it.
		setResult(RESULT_OK, new Intent());
		this.finish();
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public static void setToken(WithdrawCashActivity withdrawCashActivity, String token) {
		// Written from outside the class through this static form, since the field is private.
		withdrawCashActivity.token = token;
	}

	/**
	 * @return the moneyInput
	 */
	public static EditText getMoneyInput(WithdrawCashActivity withdrawCashActivity) {
		return withdrawCashActivity.moneyInput;
	}

	/**
	 * @return the sendCodeButton
	 */
	public static Button getSendCodeButton(WithdrawCashActivity withdrawCashActivity) {
		return withdrawCashActivity.sendCodeButton;
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown before teardown. The timer was built with a reference to this
		// activity.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
