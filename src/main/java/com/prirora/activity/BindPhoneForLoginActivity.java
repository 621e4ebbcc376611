/*
 * Completes a third-party login by registering a phone number with a password. The login type and
 * access token arrive as intent extras from BindPhoneSelectActivity. One request sends a code to
 * the typed number, and its callback is expected to store the code through setVerifyCode. Submit
 * then runs validata, which checks the number, code, password length and agreement box locally. It
 * posts type, access_token, the number, the MD5 password, an invite code and the code. checkSubmit
 * re-runs after every text edit and agreement toggle to set the submit button's state.
 */
package com.prirora.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.util.CommonUtil;
import com.prirora.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.BindPhoneForLoginCodeCallBack;
import unnamed.BindPhoneForLoginCallBack;
import unnamed.BindPhoneForLoginCountDownTimer;

public class BindPhoneForLoginActivity extends org.kymjs.aframe.ui.activity.BaseActivity implements TextWatcher, View.OnTouchListener{
	
	public String TAG = "BindPhoneActivity";
	private Button sendButton;
	private Button submitButton;
	private ImageView agreeIcon;
	private TextView agreementLink;
	@BindView(id = R.id.et_phone_bind_phone_for_login)
	private EditText phoneInput;
	@BindView(id = R.id.et_code_bind_phone_for_login)
	private EditText codeInput;
	@BindView(id = R.id.et_pwd_bind_phone_for_login)
	private EditText passwordInput;
	@BindView(id = R.id.et_invite_code)
	private EditText inviteCodeInput;
	/**
	 * Compared with the MD5 of the typed code in validata; while it is null, validation stops at
	 * the "wrong code" check.
	 */
	private String verifyCode = null;
	private String sentPhone = null;
	private BindPhoneForLoginCountDownTimer codeTimer = null;
	/**
	 * Starts true, so the agreement condition passes until the user taps the icon.
	 */
	private boolean agreed = true;
	private String loginType = null;
	private String accessToken = null;
	
	@Override
	public void setRootView(){
		setContentView(R.layout.activity_bind_phone_for_login);
		// The timer and the two extras are set up here. The extras are the "type" and
		// "access_token" that BindPhoneSelectActivity.startWithSession puts on its intent.
		codeTimer = new BindPhoneForLoginCountDownTimer(this, 60000, 1000);
		Intent intent = getIntent();
		loginType = intent.getStringExtra("type");
		accessToken = intent.getStringExtra("access_token");
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		sendButton = (Button)this.findViewById(R.id.bt_send_code_bind_phone_for_login);
		sendButton.setOnClickListener(this);
		agreeIcon = (ImageView)this.findViewById(R.id.iv_agree_bind_phone_for_login);
		agreeIcon.setOnClickListener(this);
		agreementLink = (TextView)this.findViewById(R.id.tv_agreement_link_bind_phone_for_login);
		agreementLink.setOnClickListener(this);
		submitButton = (Button)this.findViewById(R.id.bt_submit_bind_phone_for_login);
		submitButton.setOnClickListener(this);
		// This comes after setOnClickListener, which would otherwise leave the button clickable.
		// checkSubmit re-enables it once all fields are filled.
		this.submitButton.setClickable(false);
		this.phoneInput.addTextChangedListener(this);
		this.codeInput.addTextChangedListener(this);
		this.passwordInput.addTextChangedListener(this);
		this.sendButton.setOnTouchListener(this);
		this.submitButton.setOnTouchListener(this);

	}

	@Override
	public void widgetClick(View v){
		super.widgetClick(v);
		String enteredPhone = phoneInput.getText().toString();
		// The password is hashed here for the request body, while validata checks the length of
		// the raw text.
		String enteredPwd = MD5.MD5Encode(passwordInput.getText().toString());
		String enteredInviteCode = inviteCodeInput.getText().toString();
		JSONObject json = new JSONObject();
		switch(v.getId()){
		case R.id.bt_send_code_bind_phone_for_login:
			if(!StringUtils.isPhone(enteredPhone)){
				ViewInject.toast("请输入11位手机号");
				break;
			}
			try {
				json.put(getString(R.string.request_key_version), getString(R.string.version_code));
				json.put("tel", enteredPhone);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The timer starts and sentPhone is recorded before the request, so submit later
			// requires this exact number.
			codeTimer.start();
			sentPhone = enteredPhone;
			CommonUtil.httpPost(this, json, false, null, new BindPhoneForLoginCodeCallBack(this));
			break;
		case R.id.iv_agree_bind_phone_for_login:
			// Agreement is not a text field, so the TextWatcher never sees it, and checkSubmit is
			// called directly to update the submit button.
			agreed = !agreed;
			if(agreed){
				agreeIcon.setImageResource(R.drawable.agreed);
			}else{
				agreeIcon.setImageResource(R.drawable.agree);
			}
			this.checkSubmit();
			break;
		case R.id.tv_agreement_link_bind_phone_for_login:
			this.startActivity(new Intent(this, AgreementActivity.class));
			break;
		case R.id.bt_submit_bind_phone_for_login:
			if(validata()){
				try {
					// This request uses version_code_v2, a fixed bindType of "0" and an empty
					// ipadr. The invite code goes as "code" and is sent even when empty, since
					// nothing validates it.
					json.put(getString(R.string.request_key_version), getString(R.string.version_code_v2));
					json.put("type", loginType);
					json.put("access_token", accessToken);
					json.put("name", enteredPhone);
					json.put("pwd", enteredPwd);
					json.put("bindType", "0");
					json.put("code", enteredInviteCode);
					json.put("randcode", codeInput.getText().toString());
					json.put("ipadr", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CommonUtil.httpPost(this, json, true, null, new BindPhoneForLoginCallBack(this));
			}
			break;
		}
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.bt_send_code_bind_phone_for_login:
			if(!sendButton.isClickable()){
				return false;
			}
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				sendButton.setBackgroundResource(R.drawable.button_red_down);
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				sendButton.setBackgroundResource(R.drawable.button_red_up);
			}
			break;
		case R.id.bt_submit_bind_phone_for_login:
			if(!submitButton.isClickable()){
				return false;
			}
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				submitButton.setBackgroundResource(R.drawable.button_red_down);
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				submitButton.setBackgroundResource(R.drawable.button_red_up);
			}
			break;
		}
		return false;
	}
	
	/**
	 * Returns at the first failure, in order: number format, match with sentPhone, code present,
	 * code hash, password present, password length, agreement. The length rule is inclusive: 5
	 * characters are rejected, while 6 and 16 pass and 17 fails.
	 */
	public boolean validata(){
		String enteredPhone = phoneInput.getText().toString();
		String enteredCode = codeInput.getText().toString();
		String enteredCodeHash = MD5.MD5Encode(codeInput.getText().toString());
		String enteredPwd = passwordInput.getText().toString();
		if (!StringUtils.isPhone(enteredPhone)) {
			ViewInject.toast("请输入11位手机号");
		} else if(!enteredPhone.equals(sentPhone)){
			ViewInject.toast("手机号不一致");
		}else if(StringUtils.isEmpty(enteredCode)){
			ViewInject.toast("请输入验证码");
		}else if(!enteredCodeHash.equals(verifyCode)){
			ViewInject.toast("验证码错误，请重新设置");
		}else if(StringUtils.isEmpty(enteredPwd)){
			ViewInject.toast("请输入密码");
		}else if(enteredPwd.length()<6){
			ViewInject.toast("密码长度不能少于6位");
		}else if(enteredPwd.length()>16){
			ViewInject.toast("密码长度不能大于16位");
		}else if(!agreed){
			ViewInject.toast("请勾选注册协议");
		}else {
			return true;
		}
		return false;
	}
	
	/**
	 * Enables submit only when all three text fields are non-empty and the agreement flag is set;
	 * the invite code field does not count.
	 */
	public void checkSubmit(){
		boolean phoneEntered = !StringUtils.isEmpty(phoneInput.getText());
		boolean codeEntered = !StringUtils.isEmpty(codeInput.getText());
		boolean pwdEntered = !StringUtils.isEmpty(passwordInput.getText());
		if(phoneEntered&&codeEntered&&pwdEntered&&agreed){
			submitButton.setClickable(true);
			submitButton.setBackgroundResource(R.drawable.button_red_up);
		}else{
			submitButton.setClickable(false);
			submitButton.setBackgroundResource(R.drawable.button_blue_up);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		checkSubmit();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * Static entry points for the callback classes to store the expected code hash and reach the
	 * send button.
	 */
	public static void setVerifyCode(BindPhoneForLoginActivity act, String code){
		act.verifyCode = code;
	}
	

	
	public static Button getSendButton(BindPhoneForLoginActivity act){
		return act.sendButton;
	}

	

	@Override
	protected void onDestroy() {
		// The countdown is cancelled before the activity is torn down.
		codeTimer.cancel();
		super.onDestroy();
	}
}
