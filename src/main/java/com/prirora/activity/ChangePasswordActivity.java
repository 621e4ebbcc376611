/*
 * Lets a signed-in user change their password. All three fields share this activity as text
 * watcher, so the submit button is enabled only while every field holds text. On submit, validata
 * compares the MD5 of the old password with user.getPasswd() and checks that the two new entries
 * match. Then a request with MD5-hashed old and new passwords goes out through
 * CommonUtil.httpPost, and a ChangePasswordCallBack receives the new hash.
 */
package com.prirora.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;
import com.prirora.util.MD5;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.ChangePasswordCallBack;

/**
 * The activity is its own TextWatcher and OnTouchListener, so one instance handles edits in all
 * three fields and touches on the submit button.
 */
public class ChangePasswordActivity extends BaseActivity implements TextWatcher,View.OnTouchListener{
	private RelativeLayout backLayout;
	@BindView(id = R.id.changepassword_old_pwd, click = false)
	private EditText oldPasswordEdit;
	@BindView(id = R.id.changepassword_new_pwd, click = false)
	private EditText newPasswordEdit;
	@BindView(id = R.id.changepassword_repeat_new_pwd, click = false)
	private EditText confirmPasswordEdit;
	private Button submitButton;
	@Override
	public void setRootView() {
		setContentView(R.layout.changepassword);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		
		backLayout=(RelativeLayout)findViewById(R.id.changepassword_back_layout);
		backLayout.setOnClickListener(this);
		
		submitButton=(Button)findViewById(R.id.changepassword_submit_button);
		submitButton.setOnClickListener(this);
		// This must come after setOnClickListener, which makes a view clickable. The button stays
		// inert until checkSubmit sees all three fields filled.
		submitButton.setClickable(false);
		oldPasswordEdit.addTextChangedListener(this);
		newPasswordEdit.addTextChangedListener(this);
		confirmPasswordEdit.addTextChangedListener(this);
		
		submitButton.setOnTouchListener(this);
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// The new password is hashed on every click, before the id is checked. The same hash is
		// both sent as pwd and handed to the callback.
		String password=MD5.MD5Encode(newPasswordEdit.getText().toString());
		JSONObject postJson=new JSONObject();
		switch (v.getId()) {
		case R.id.changepassword_back_layout:
			finish();
			break;
		case R.id.changepassword_submit_button:
			if(validata()){
				postJson.put(getString(R.string.operation), getString(R.string.change_password));
				postJson.put("userid", user.getId());
				postJson.put("pwd", password);
				postJson.put("oldpwd", MD5.MD5Encode(oldPasswordEdit.getText().toString()));
				CommonUtil.httpPost(this, postJson,true,null,new ChangePasswordCallBack(this,password));
			}
		default:
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.changepassword_submit_button:
			// Pressed and normal backgrounds are swapped only while the button is enabled, so the
			// disabled look set by checkSubmit stays during touches.
			if(submitButton.isClickable()){
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					submitButton.setBackgroundResource(R.drawable.btn_operate_ok_pressed);
					
				}
				if(event.getAction()==MotionEvent.ACTION_UP){
					submitButton.setBackgroundResource(R.drawable.btn_operate_ok_normal);
				}
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the click still reaches widgetClick.
		return false;
	}
	
	/**
	 * Checks run in order and stop at the first failure with a toast: old password empty, its MD5
	 * differing from user.getPasswd(), new field empty, confirm field empty, then new and confirm
	 * unequal. It returns true only when all pass. For example, a matching old password with new
	 * "x" and confirm "y" fails only at the last check.
	 */
	public boolean validata(){
		String oldPassword=oldPasswordEdit.getText().toString();
		String ecryOldPassword=MD5.MD5Encode(oldPassword);
		String newPassword=newPasswordEdit.getText().toString();
		String confirmPassword=confirmPasswordEdit.getText().toString();
		if(StringUtils.isEmpty(oldPassword)){
			ViewInject.toast("请输入原密码");
		}else if(!ecryOldPassword.equals(user.getPasswd())){
			ViewInject.toast("原密码不正确");
		}else if(StringUtils.isEmpty(newPassword)){
			ViewInject.toast("请输入新密码");
		}else if(StringUtils.isEmpty(confirmPassword)){
			ViewInject.toast("请输入确认新密码");
		}else if(!newPassword.equals(confirmPassword)){
			ViewInject.toast("两次密码输入不一致，请重新设置");
		}else{
			return true;
		}
		return false;
	}
	
	/**
	 * Enabling the button only tests for non-empty text. Whether the values are correct is left to
	 * validata at click time.
	 */
	public void checkSubmit(){
		boolean isOldPasswordOk=false,isNewPasswordOk=false,isConfirmPasswordOk=false;
		isOldPasswordOk=StringUtils.isEmpty(oldPasswordEdit.getText())?false:true;
		isNewPasswordOk=StringUtils.isEmpty(newPasswordEdit.getText())?false:true;
		isConfirmPasswordOk=StringUtils.isEmpty(confirmPasswordEdit.getText())?false:true;
		if(isOldPasswordOk&&isNewPasswordOk&&isConfirmPasswordOk){
			submitButton.setClickable(true);
			submitButton.setBackgroundResource(R.drawable.btn_operate_ok_normal);
		}else{
			submitButton.setClickable(false);
			submitButton.setBackgroundResource(R.drawable.btn_operate_ok_disabled);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	/**
	 * Runs for edits in any of the three fields, since they share this watcher, so the button
	 * state always reflects all of them.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		checkSubmit();
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
