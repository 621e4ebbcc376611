/*
 * Resets a forgotten password in two steps. The code button checks the phone format, starts a
 * 60-second ForgetPasswordCountDownTimer, remembers the number and posts a code request handled by
 * ForgetPasswordCodeCallBack. On submit, validata requires the same phone, a typed code whose MD5
 * equals the value stored through setVerifyCode, and a matching 6 to 16 character password. Only
 * then does a reset request go out with ForgetPasswordResetCallBack. Text watchers keep the submit
 * button disabled until all four fields hold text, and onDestroy cancels the timer.
 */
package com.prirora.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirora.R;
import com.prirora.util.CommonUtil;
import com.prirora.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.ForgetPasswordCodeCallBack;
import unnamed.ForgetPasswordResetCallBack;
import unnamed.ForgetPasswordCountDownTimer;

public class ForgetPasswordActivity extends org.kymjs.aframe.ui.activity.BaseActivity implements TextWatcher,View.OnTouchListener{
	private Button codeButton;
	private Button submitButton;
	private Button loginButton;
	public String TAG="ForgetPasswordActivity";
	@BindView(id = R.id.forgetpassword_phone_edit, click = false)
	private EditText phoneEdit;
	@BindView(id = R.id.forgetpassword_code_edit, click = false)
	private EditText codeEdit;
	@BindView(id = R.id.forgetpassword_passwd_edit, click = false)
	private EditText passwordEdit;
	@BindView(id = R.id.forgetpassword_confirm_passwd_edit, click = false)
	private EditText confirmPasswordEdit;
	/**
	 * Holds the value set through setVerifyCode. validata compares the MD5 of the typed code with
	 * it, so while it is null every submit fails at the code check.
	 */
	private String   verifyCode=null;
	/**
	 * The phone number for which a code was last requested. A submit with a different number in
	 * the field is rejected.
	 */
	private String phone=null;
	private ForgetPasswordCountDownTimer countDownTimer = null;

	/**
	 * These static accessors give code that holds a reference to this activity write access to
	 * verifyCode and read access to codeButton.
	 */
	public static void setVerifyCode(ForgetPasswordActivity activity,String verifyCode) {
		activity.verifyCode = verifyCode;
	}

	public static Button getCodeButton(ForgetPasswordActivity activity) {
		return activity.codeButton;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forget_password);
		// The timer runs for 60000 ms with a 1000 ms tick. It is created once here and cancelled
		// in onDestroy.
		countDownTimer = new ForgetPasswordCountDownTimer(this, 1000 * 60, 1000);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		String phoneNum = phoneEdit.getText().toString();
		String encryPassword = MD5.MD5Encode(passwordEdit.getText().toString());
		JSONObject postJson = new JSONObject();
		switch (v.getId()) {
		// 点击获取验证码按钮逻辑处理
			case R.id.forgetpassword_get_code_button:
				// The format check runs before the timer starts, so an invalid number starts
				// neither the countdown nor the request.
				if(!StringUtils.isPhone(phoneNum)){
					ViewInject.toast("请输入11位手机号");
					return;
				}
				// A JSONException is only printed, and the request is still sent with whatever
				// fields were put.
				try {
					postJson.put(getString(R.string.operation), getString(R.string.forget_passwd_code));
					postJson.put("tel", phoneNum);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The timer starts and phone is recorded before any reply arrives, whatever the
				// outcome of the request.
				countDownTimer.start();
				phone=phoneNum;
				CommonUtil.httpPost(this, postJson, false, null, new ForgetPasswordCodeCallBack(this));
		    	break;
			/** Button '提交'事件处理 **/
			case R.id.forgetpassword_submit_button:
				if(validata()){
					try {
	    				postJson.put(getString(R.string.operation),getString(R.string.forget_passwd_reset));
	    				// The phone number is sent as name, the new password as its MD5 hash, and
	    				// the code as typed, without hashing.
	    				postJson.put("name", phoneNum);
						postJson.put("pwd", encryPassword);
						postJson.put("randcode", codeEdit.getText().toString());
	    			} catch (JSONException e) {
	    				e.printStackTrace();
	    			}
	         		 CommonUtil.httpPost(this, postJson,true,null,new ForgetPasswordResetCallBack(this));
				}
				break;
			/** Button '去登录'事件处理 **/
			case R.id.forgetpassword_to_login_button:
		    	skipActivity(this, LoginActivity.class);
		    	break;
			default:
				break;
	    }
	}
	
	   @Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(v.getId()){
			case R.id.forgetpassword_get_code_button:
    			// Touch feedback applies only while the button is clickable. Returning false lets
    			// the click go on to widgetClick.
    			if(codeButton.isClickable()){
    		    	//按钮触摸时背景
            		if(event.getAction() == MotionEvent.ACTION_DOWN){
            			codeButton.setBackgroundResource(R.drawable.btn_operate_ok_pressed);
            		}
            		if(event.getAction() == MotionEvent.ACTION_UP){
            			codeButton.setBackgroundResource(R.drawable.btn_operate_ok_normal);
            		}
				}
				break;
			case R.id.forgetpassword_submit_button:
				if(submitButton.isClickable()){
    		    	//按钮触摸时背景
            		if(event.getAction() == MotionEvent.ACTION_DOWN){
            			submitButton.setBackgroundResource(R.drawable.btn_operate_forget_pressed);
            		}
            		if(event.getAction() == MotionEvent.ACTION_UP){
            			submitButton.setBackgroundResource(R.drawable.btn_operate_forget_normal);
            		}
				}
				break;
			default:break;
			}
			return false;
		}
	   /**
	    * Checks stop at the first failure with a toast: phone format, phone equal to the
	    * remembered one, code present, code hash equal to verifyCode, password present, length
	    * from 6 to 16 inclusive, then confirm equal. A 5-character password fails the lower bound
	    * and a 17-character one the upper, while lengths 6 and 16 both pass.
	    */
	   public boolean validata(){
		    String phoneLogin=phoneEdit.getText().toString();
		    String code=codeEdit.getText().toString();
			String codeEncry=MD5.MD5Encode(codeEdit.getText().toString());
			String password=passwordEdit.getText().toString();
			String confirmPassword=confirmPasswordEdit.getText().toString();
			if(!StringUtils.isPhone(phoneLogin)){
				ViewInject.toast("请输入11位手机号");
				return false;
			}else if(!phoneLogin.equals(phone)){
				ViewInject.toast("手机号不一致");
				return false;
			}else if(StringUtils.isEmpty(code)){
				ViewInject.toast("请输入验证码");
				return false;
			}else if(!codeEncry.equals(verifyCode)){
				ViewInject.toast("验证码错误，请重新设置");
				return false;
			}else if(StringUtils.isEmpty(password)){
				ViewInject.toast("请输入密码");
				return false;
			}else if(password.length()<6){
				ViewInject.toast("密码长度不能少于6位");
				return false;
			}else if(password.length()>16){
				ViewInject.toast("密码长度不能大于16位");
				return false;
			}
			else if(!password.equals(confirmPassword)){
				ViewInject.toast("两次密码输入不一致，请重新设置");
				return false;
			}
			return true;
	    }

		@Override
		protected void initWidget() {
			super.initWidget();
			codeButton=(Button)findViewById(R.id.forgetpassword_get_code_button);
			codeButton.setOnClickListener(this);
			// 提交按钮设置监听
			submitButton=(Button)findViewById(R.id.forgetpassword_submit_button);
			submitButton.setOnClickListener(this);
			// 去登录按钮设置监听
			loginButton=(Button)findViewById(R.id.forgetpassword_to_login_button);
			loginButton.setOnClickListener(this);
			// Disabled after setOnClickListener, which would otherwise leave it clickable.
			// checkSubmit turns it on once all four fields hold text.
			submitButton.setClickable(false);
			phoneEdit.addTextChangedListener(this);
	    	codeEdit.addTextChangedListener(this);
	    	passwordEdit.addTextChangedListener(this);
	    	confirmPasswordEdit.addTextChangedListener(this);
	    	codeButton.setOnTouchListener(this);
			submitButton.setOnTouchListener(this);
		} 
		 /**
		  * Only emptiness is tested here. The enabled state uses the forget-style background, and
		  * the disabled state shares the ok_disabled drawable with the other forms.
		  */
		 public void checkSubmit(){
		    	boolean isPhoneNumOk=false,isCodeOk=false,isPasswordOk=false,isConfirmPasswordOk=false;
		    	isPhoneNumOk=StringUtils.isEmpty(phoneEdit.getText())?false:true;
		    	isCodeOk=StringUtils.isEmpty(codeEdit.getText())?false:true;
		    	isPasswordOk=StringUtils.isEmpty(passwordEdit.getText())?false:true;
		    	isConfirmPasswordOk=StringUtils.isEmpty(confirmPasswordEdit.getText())?false:true;
		    	if(isPhoneNumOk&&isCodeOk&&isPasswordOk&&isConfirmPasswordOk){
		    		submitButton.setClickable(true);
		    		submitButton.setBackgroundResource(R.drawable.btn_operate_forget_normal);
		    	}else{
		    		submitButton.setClickable(false);
		    		submitButton.setBackgroundResource(R.drawable.btn_operate_ok_disabled);
		    	}
		    }
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			checkSubmit();
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}

	@Override
	protected void onDestroy() {
		// Cancels the timer started by the code button before the activity is torn down.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
