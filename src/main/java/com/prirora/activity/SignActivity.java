/*
 * Daily check-in screen. On open it loads the month's state without a waiting dialog, and
 * parseSignInfo turns that reply into the day count and button states. Sign and claim taps post
 * with a waiting dialog to their own callbacks. Every request is built by params from a function
 * string and the saved user's id. The getters expose the two buttons to code outside the class.
 */
package com.prirora.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.ui.BindView;

import unnamed.ClaimCallBack;
import unnamed.SignCallBack;
import unnamed.SignInfoCallBack;

/**
 * 每日签到：显示本月已签到天数，签到，领取冻结金额
 */
public class SignActivity extends BaseActivity {

	@BindView(id = R.id.sign_days)
	private TextView daysText;

	private RelativeLayout backLayout;
	private Button signButton;
	private Button makeupButton;

	public Button getSignButton() {
		return signButton;
	}

	public Button getMakeupButton() {
		return makeupButton;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_sign);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout) findViewById(R.id.sign_back);
		backLayout.setOnClickListener(this);
		signButton = (Button) findViewById(R.id.sign_button);
		signButton.setOnClickListener(this);
		makeupButton = (Button) findViewById(R.id.sign_claim_button);
		makeupButton.setOnClickListener(this);
		loadSignInfo();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.sign_back:
			finish();
			break;
		case R.id.sign_button:
			CommonUtil.httpPost(this, params(R.string.sign_in), true, null, new SignCallBack(this));
			break;
		case R.id.sign_claim_button:
			CommonUtil.httpPost(this, params(R.string.sign_claim), true, null, new ClaimCallBack(this));
			break;
		default:
			break;
		}
	}

	/**
	 * Public, so the state can be reloaded from outside the class.
	 */
	public void loadSignInfo() {
		CommonUtil.httpPost(this, params(R.string.sign_info), false, null, new SignInfoCallBack(this));
	}

	/**
	 * function is a string resource id whose text goes under the params_req key; for example,
	 * R.string.sign_in sends that string as the request name.
	 */
	private JSONObject params(int function) {
		JSONObject params = new JSONObject();
		params.put(getString(R.string.params_req), getString(function));
		params.put("userid", user.getId());
		return params;
	}

	/** days：本月已签到天数；signed 为 1 表示今天已签到；claim 为 1 表示有可领取的冻结金额 */
	public void parseSignInfo(org.json.JSONObject json) {
		// optInt gives 0 when days is missing, so the text then reads 0 days.
		daysText.setText("本月已签到 " + json.optInt("days") + " 天");
		// This only disables. A later reply with signed not "1" does not make the sign button
		// clickable again.
		if ("1".equals(json.optString("signed"))) {
			signButton.setClickable(false);
			signButton.setBackgroundResource(R.drawable.btn_disable);
		}
		// Clickability and style are both set from claim on every reply, so the claim button
		// always follows the latest state.
		boolean claim = "1".equals(json.optString("claim"));
		makeupButton.setClickable(claim);
		makeupButton.setBackgroundResource(claim ? R.drawable.btn_5round_blue_style : R.drawable.btn_claim_disable);
	}
}
