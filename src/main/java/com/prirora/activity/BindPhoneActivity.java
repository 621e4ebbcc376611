/*
 * Runs the bind-phone screen for a signed-in user, which shows one of three panels: unbound (enter
 * a new number and code), bound (shows the current number), and change-confirm (verify a code sent
 * to the current number). Button clicks arrive in widgetClick, which posts JSON through
 * CommonUtil.httpPost with a callback object that holds this activity. Those callbacks reach
 * private state only through the static setVerifyCode, getSendButton and getResendButton. Every
 * text edit runs checkSubmit to turn the submit and verify buttons on or off. The typed code is
 * checked on the device against the stored verifyCode before the bind request is sent.
 */
package com.prirora.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.util.CommonUtil;
import com.prirora.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.BindPhoneResendCodeCallBack;
import unnamed.BindPhoneSendCodeCallBack;
import unnamed.BindPhoneCallBack;
import unnamed.BindPhoneCodeTimer;
import unnamed.BindPhoneResendTimer;

public class BindPhoneActivity extends BaseActivity implements TextWatcher, View.OnTouchListener{

	private RelativeLayout rootLayout;
	private Button resendButton;
	private Button verifyButton;
	private Button sendButton;
	private Button submitButton;
	private Button rebindButton;
	@BindView(id = R.id.layout_bind_phone_unbound)
	private LinearLayout unboundLayout;
	@BindView(id = R.id.layout_bind_phone_bound)
	private LinearLayout boundLayout;
	@BindView(id = R.id.layout_change_phone_confirm)
	private LinearLayout changePhoneLayout;
	@BindView(id = R.id.et_phone_bind_phone)
	private EditText phoneInput;
	@BindView(id = R.id.et_code_bind_phone)
	private EditText codeInput;
	@BindView(id = R.id.et_code_change_phone_confirm)
	private EditText verifyCodeInput;
	@BindView(id = R.id.et_phone_change_phone_confirm)
	private EditText boundPhoneInput;
	@BindView(id = R.id.tv_bound_phone_bind_phone)
	private TextView boundPhoneLabel;
	/**
	 * Compared against MD5.MD5Encode of whatever code is typed, by both validateConfirmCode and
	 * validata. It is written only through setVerifyCode, and while it is null every code check
	 * fails, because String.equals(null) is false.
	 */
	private String verifyCode = null;
	/**
	 * The number the last code was sent to. validata requires the phone field to still match it,
	 * so changing the number after sending forces a new send before submit can pass.
	 */
	private String sentPhone = null;
	
	private BindPhoneCodeTimer sendCodeTimer = null;
	private BindPhoneResendTimer resendCodeTimer = null;
	
	@Override
	public void setRootView(){
		setContentView(R.layout.activity_bind_phone);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		rootLayout = (RelativeLayout)findViewById(R.id.root_bind_phone);
		rootLayout.setOnClickListener(this);
		resendButton = (Button)findViewById(R.id.bt_resend_change_phone_confirm);
		resendButton.setOnClickListener(this);
		verifyButton = (Button)findViewById(R.id.bt_verify_change_phone_confirm);
		verifyButton.setOnClickListener(this);
		sendButton = (Button)findViewById(R.id.bt_send);
		sendButton.setOnClickListener(this);
		submitButton = (Button)findViewById(R.id.bt_submit);
		submitButton.setOnClickListener(this);
		rebindButton = (Button)findViewById(R.id.bt_rebind);
		rebindButton.setOnClickListener(this);
		
		// Both timers are built with 60000 and 1000. They are started by the send and resend
		// clicks and cancelled in onDestroy.
		sendCodeTimer = new BindPhoneCodeTimer(this, 60000, 1000);
		resendCodeTimer = new BindPhoneResendTimer(this, 60000, 1000);
		
		// An empty stored number selects the unbound panel; otherwise the bound panel shows the
		// number after CommonUtil.hiddenPhone. Exactly one of the three panels is visible after
		// this block.
		if(StringUtils.isEmpty(user.getTel())){
			changePhoneLayout.setVisibility(View.GONE);
			boundLayout.setVisibility(View.GONE);
			unboundLayout.setVisibility(View.VISIBLE);
			
		}else{
			
			boundPhoneLabel.setText("已绑定手机号："+CommonUtil.hiddenPhone(user.getTel()));
			boundPhoneInput.setText(CommonUtil.hiddenPhone(user.getTel()));
			changePhoneLayout.setVisibility(View.GONE);
			unboundLayout.setVisibility(View.GONE);
			boundLayout.setVisibility(View.VISIBLE);
			
		}
		
		// setOnClickListener makes an Android view clickable, so this must run after submitButton
		// gets its listener above or it would have no effect. Only checkSubmit turns it back on.
		this.submitButton.setClickable(false);
		
		// The three watched fields all feed onTextChanged, and through it checkSubmit, so each
		// keystroke re-checks both the submit and the verify button.
		this.phoneInput.addTextChangedListener(this);
		this.codeInput.addTextChangedListener(this);
		this.verifyCodeInput.addTextChangedListener(this);
		// The touch listeners only swap pressed and released backgrounds; clicks are still handled
		// in widgetClick.
		this.resendButton.setOnTouchListener(this);
		this.sendButton.setOnTouchListener(this);
		this.rebindButton.setOnTouchListener(this);
		this.verifyButton.setOnTouchListener(this);
		this.submitButton.setOnTouchListener(this);
		
	}

	@Override
	public void widgetClick(View v){
		super.widgetClick(v);
		// A fresh object is built for every click, but only the send, resend and submit branches
		// fill and post it.
		JSONObject json = null;
		String phone = user.getTel();
		String enteredPhone = phoneInput.getText().toString();
		json = new JSONObject();
		switch(v.getId()){
		case R.id.root_bind_phone:
			finish(); 
			break;
		case R.id.bt_send:
			// A number that fails StringUtils.isPhone stops here, before the timer starts or
			// sentPhone changes.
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
			// The timer and sentPhone are set before the request is posted, so they hold even if
			// the request later fails.
			sendCodeTimer.start();
			sentPhone = enteredPhone;
			CommonUtil.httpPost(this, json, false, null, new BindPhoneSendCodeCallBack(this));
			break;
		// Resend targets the account's current number from user.getTel(), not the typed one, and
		// leaves sentPhone unchanged.
		case R.id.bt_resend_change_phone_confirm:
			try {
				json.put(getString(R.string.request_key_version), getString(R.string.version_code));
				json.put("tel", phone);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			resendCodeTimer.start();
			CommonUtil.httpPost(this, json, false, null, new BindPhoneResendCodeCallBack(this));
			break;
		case R.id.bt_verify_change_phone_confirm:
			// A matching code moves from the confirm panel to the unbound panel, where the new
			// number goes through the send and submit flow.
			if(validateConfirmCode()){
				changePhoneLayout.setVisibility(View.GONE);
				boundLayout.setVisibility(View.GONE);
				unboundLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bt_rebind:
			boundLayout.setVisibility(View.GONE);
			unboundLayout.setVisibility(View.GONE);
			changePhoneLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_submit:
			if(validata()){
				try {
					// For binding, the version key carries request_bind_phone instead of
					// version_code. The entered number is also handed to the callback.
					json.put(getString(R.string.request_key_version), getString(R.string.request_bind_phone));
					json.put("userid", user.getId());
					json.put("tel", enteredPhone);
					json.put("randcode", codeInput.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CommonUtil.httpPost(this, json, true, null, new BindPhoneCallBack(this, enteredPhone));
			}
			break;
		}
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.bt_send:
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
		case R.id.bt_submit:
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
		case R.id.bt_resend_change_phone_confirm:
			if(!resendButton.isClickable()){
				return false;
			}
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				resendButton.setBackgroundResource(R.drawable.button_red_down);
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				resendButton.setBackgroundResource(R.drawable.button_red_up);
			}
			break;
		case R.id.bt_verify_change_phone_confirm:
			if(!verifyButton.isClickable()){
				return false;
			}
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				verifyButton.setBackgroundResource(R.drawable.button_red_down);
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				verifyButton.setBackgroundResource(R.drawable.button_red_up);
			}
			break;
		case R.id.bt_rebind:
			if(!rebindButton.isClickable()){
				return false;
			}
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				rebindButton.setBackgroundResource(R.drawable.button_red_down);
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				rebindButton.setBackgroundResource(R.drawable.button_red_up);
			}
			break;
		}
		return false;
	}
	

	/**
	 * An empty field shows the "enter code" toast and a hash mismatch shows the "wrong code"
	 * toast. It returns true only when the MD5 of the typed code equals verifyCode.
	 */
	public boolean validateConfirmCode(){
		String enteredCode = verifyCodeInput.getText().toString();
		String enteredCodeHash = MD5.MD5Encode(verifyCodeInput.getText().toString());
		if(StringUtils.isEmpty(enteredCode)){
			ViewInject.toast("请输入验证码");
		}else if(!enteredCodeHash.equals(verifyCode)){
			ViewInject.toast("验证码错误，请重新设置");
		}else{
			return true;
		}
		return false;
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is shown. For example, a valid number
	 * that differs from sentPhone reports the mismatch even when the code field is empty.
	 */
	public boolean validata(){
		String enteredPhone = phoneInput.getText().toString();
		String enteredCode = codeInput.getText().toString();
		String enteredCodeHash = MD5.MD5Encode(codeInput.getText().toString());
		if (!StringUtils.isPhone(enteredPhone)) {
			ViewInject.toast("请输入11位手机号");
		} else if(!enteredPhone.equals(sentPhone)){
			ViewInject.toast("手机号不一致");
		}else if(StringUtils.isEmpty(enteredCode)){
			ViewInject.toast("请输入验证码");
		}else if(!enteredCodeHash.equals(verifyCode)){
			ViewInject.toast("验证码错误，请重新设置");
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * Submit needs both the phone and code fields non-empty, and verify needs its own code field
	 * non-empty. An enabled button gets the red background and a disabled one the blue.
	 */
	public void checkSubmit(){
		boolean phoneEntered = !StringUtils.isEmpty(phoneInput.getText());
		boolean codeEntered = !StringUtils.isEmpty(codeInput.getText());
		if(phoneEntered&&codeEntered){
			submitButton.setClickable(true);
			submitButton.setBackgroundResource(R.drawable.button_red_up);
		}else{
			submitButton.setClickable(false);
			submitButton.setBackgroundResource(R.drawable.button_blue_up);
		}
		
		boolean verifyCodeEntered = !StringUtils.isEmpty(verifyCodeInput.getText());
		if(verifyCodeEntered){
			verifyButton.setClickable(true);
			verifyButton.setBackgroundResource(R.drawable.button_red_up);
		}else{
			verifyButton.setClickable(false);
			verifyButton.setBackgroundResource(R.drawable.button_blue_up);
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
	 * These static accessors let the callback classes, which are built with this activity, set the
	 * expected code and reach the send buttons.
	 */
	public static void setVerifyCode(BindPhoneActivity act, String code){
		act.verifyCode = code;
	}
	
	public static Button getResendButton(BindPhoneActivity act){
		return act.resendButton;
	}
	
	public static Button getSendButton(BindPhoneActivity act){
		return act.sendButton;
	}
	

	@Override
	protected void onDestroy() {
		// The timers are cancelled here so they do not keep running against a destroyed activity.
		sendCodeTimer.cancel();
		resendCodeTimer.cancel();
		super.onDestroy();
	}
}
