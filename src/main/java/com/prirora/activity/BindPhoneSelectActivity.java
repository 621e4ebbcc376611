/*
 * Shows the third-party profile (avatar and nickname from intent extras) and offers two ways to
 * finish the login: bind an existing account, or register with a phone number. Either choice
 * launches the next screen with the same type and access_token extras, for a result. A RESULT_OK
 * from that screen is passed unchanged to this screen's caller, and this screen then closes.
 */
package com.prirora.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.bitmap.KJBitmap;
import org.kymjs.aframe.ui.BindView;

public class BindPhoneSelectActivity extends org.kymjs.aframe.ui.activity.BaseActivity implements View.OnTouchListener{

	public String TAG = this.getClass().getName();
	private Button existingAccountButton;
	private Button phoneLoginButton;
	@BindView(id = R.id.iv_logo_bind_phone_select)
	private ImageView avatarView;
	@BindView(id = R.id.tv_nickname_bind_phone_select)
	private TextView nicknameView;
	/**
	 * KJBitmap loads the avatar URL given in the intent into avatarView.
	 */
	KJBitmap bitmapLoader = KJBitmap.create();
	private String loginType = null;
	private String accessToken = null;
	
	@Override
	public void setRootView(){
		setContentView(R.layout.activity_bind_phone_select);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		existingAccountButton = (Button)this.findViewById(R.id.bt_exist_account_bind_phone_select);
		existingAccountButton.setOnClickListener(this);
		phoneLoginButton = (Button)this.findViewById(R.id.bt_phone_login_bind_phone_select);
		phoneLoginButton.setOnClickListener(this);
		
		// Type and access_token are kept only so startWithSession can pass them on; headImageUrl
		// and nickname are used right away for display.
		Intent intent = getIntent();
		loginType = intent.getStringExtra("type");
		accessToken = intent.getStringExtra("access_token");
		String headImageUrl = intent.getStringExtra("headImageUrl");
		String nickname = intent.getStringExtra("nickname");
		// The avatar URL goes through CommonUtil.urlEncodeForCN before loading.
		bitmapLoader.display(avatarView, CommonUtil.urlEncodeForCN(headImageUrl), 0, 0);
		nicknameView.setText(nickname);
		
		existingAccountButton.setOnTouchListener(this);
		phoneLoginButton.setOnTouchListener(this);
		

	}

	@Override
	public void widgetClick(View v){
		super.widgetClick(v);
		switch(v.getId()){
		case R.id.bt_exist_account_bind_phone_select:
			this.startWithSession(new Intent(this, BindExistAccountActivity.class));
			break;
		case R.id.bt_phone_login_bind_phone_select:
			this.startWithSession(new Intent(this, BindPhoneForLoginActivity.class));
			break;
		}
	}
	
	/**
	 * Both buttons route through here so the two target screens get identical extras under the
	 * keys they read, "type" and "access_token", and the same request code.
	 */
	private void startWithSession(Intent intent){
		intent.putExtra("type", loginType);
		intent.putExtra("access_token", accessToken);
		this.startActivityForResult(intent, CommonUtil.REQUEST_BIND_PHONE);
	}
	
	/**
	 * Returns false so the click still reaches widgetClick; only the pressed and released
	 * backgrounds change.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.bt_exist_account_bind_phone_select:
			if(!existingAccountButton.isClickable()){
				return false;
			}
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				existingAccountButton.setBackgroundResource(R.drawable.button_red_down);
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				existingAccountButton.setBackgroundResource(R.drawable.button_red_up);
			}
			break;
		case R.id.bt_phone_login_bind_phone_select:
			if(!phoneLoginButton.isClickable()){
				return false;
			}
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				phoneLoginButton.setBackgroundResource(R.drawable.button_red_down);
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				phoneLoginButton.setBackgroundResource(R.drawable.button_red_up);
			}
			break;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: any RESULT_OK passes its data up and closes this
		// screen. Other results, such as a cancel, leave it open for another choice.
		if(resultCode==Activity.RESULT_OK){
			this.setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
	
}
