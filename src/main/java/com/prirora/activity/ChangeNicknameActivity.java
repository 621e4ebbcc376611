/*
 * Lets a signed-in user change their nickname. The submit button stays disabled until the field
 * has text, checkSubmit re-checks it on each edit, and validata repeats the emptiness check on
 * click. A valid click posts the user id and new nickname with request_change_nickname. The
 * entered nickname is also handed to ChangeNicknameCallBack. Tapping the root layout closes the
 * screen.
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

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.ChangeNicknameCallBack;

public class ChangeNicknameActivity extends BaseActivity implements TextWatcher, View.OnTouchListener{
	
	private RelativeLayout backLayout;
	private Button submitButton;
	@BindView(id = R.id.et_nickname_change_nickname)
	private EditText nicknameInput;
	
	@Override
	public void setRootView(){
		setContentView(R.layout.activity_change_nickname);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout)findViewById(R.id.root_change_nickname);
		backLayout.setOnClickListener(this);
		submitButton = (Button)findViewById(R.id.bt_submit_change_nickname);
		submitButton.setOnClickListener(this);
		// Disabled after setOnClickListener, which would otherwise make it clickable; the first
		// non-empty edit turns it on through checkSubmit.
		submitButton.setClickable(false);
		nicknameInput.addTextChangedListener(this);
		submitButton.setOnTouchListener(this);
	}

	@Override
	public void widgetClick(View v){
		super.widgetClick(v);
		String enteredNickname = nicknameInput.getText().toString();
		// This is fastjson's JSONObject, whose put throws no checked exception, so unlike the bind
		// screens there is no try/catch.
		JSONObject json = new JSONObject();
		switch(v.getId()){
		case R.id.root_change_nickname:
			finish();
			break;
		case R.id.bt_submit_change_nickname:
			if(validata()){
				json.put(getString(R.string.request_key_version), getString(R.string.request_change_nickname));
				json.put("userid", user.getId());
				json.put("nick", enteredNickname);
				CommonUtil.httpPost(this, json, true, null, new ChangeNicknameCallBack(this, enteredNickname));
			}
			break;
		}
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.bt_submit_change_nickname:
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
	 * Rejects only an empty nickname, with the "enter nickname" toast; no length or content rule
	 * is applied here.
	 */
	public boolean validata(){
		String enteredNickname = nicknameInput.getText().toString();
		if (StringUtils.isEmpty(enteredNickname)) {
			ViewInject.toast("请输入昵称");
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * Runs on every text change: non-empty text turns the button on with the red background, and
	 * empty text turns it off with the blue background.
	 */
	public void checkSubmit(){
		boolean nicknameEntered = !StringUtils.isEmpty(nicknameInput.getText());
		if(nicknameEntered){
			submitButton.setClickable(true);
			submitButton.setBackgroundResource(R.drawable.button_red_up);
		}else{
			submitButton.setClickable(false);
			submitButton.setBackgroundResource(R.drawable.button_blue_up);
		}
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
	
}
