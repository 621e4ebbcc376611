/*
 * Collects feedback text, sends it with the user id, and offers the service number for dialing. A
 * TextWatcher keeps a remaining-characters label in step with the edit box. Submit rejects text
 * over maxLength before posting to SuggestCallBack.
 */
package com.prirora.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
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

import unnamed.SuggestCallBack;

public class SuggestActivity extends BaseActivity implements TextWatcher {

	@BindView(id=R.id.layout_suggest_content_remian) private TextView remainText;//文本
	@BindView(id=R.id.layout_suggest_content_edit) private EditText contentEdit;//内容
	
	private RelativeLayout backLayout;//返回
	private Button submitButton;//发送
	private Button phoneButton;//电话
	
	private String servicePhone = "000000000000";
	private int maxLength = 255;
	

	@Override
	public void setRootView() {
		setContentView(R.layout.layout_suggest);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout)findViewById(R.id.layout_suggest_header_back);
		backLayout.setOnClickListener(this);
		submitButton = (Button)findViewById(R.id.layout_suggest_footer_submit);
		submitButton.setOnClickListener(this);
		phoneButton = (Button)findViewById(R.id.layout_suggest_header_phone);
		phoneButton.setOnClickListener(this);
		
		// The intent's number replaces the default and becomes both the phone button's label and
		// the dial target.
		servicePhone = getIntent().getStringExtra("servicePhone");
		phoneButton.setText(servicePhone);
		
		contentEdit.addTextChangedListener(this);
	}
	

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.layout_suggest_header_back:
			finish();
			break;
		case R.id.layout_suggest_footer_submit:
			String content = contentEdit.getText().toString();
			// Text over 255 chars only shows a toast and stops. Empty text is not checked and is
			// sent.
			if(content.length()>maxLength){
				ViewInject.toast("不能超过"+maxLength+"个字");
				break;
			}
			JSONObject param = new JSONObject();
			param.put(getString(R.string.key_head_method), getString(R.string.val_head_method_fkyj));
			param.put("userid", user.getId());
			param.put("content", content);
			CommonUtil.httpPost(this, param, true, null, new SuggestCallBack(this));
			break;
		case R.id.layout_suggest_header_phone:
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+servicePhone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String contentStr = contentEdit.getText().toString();
		// The count is clamped at zero, so 260 characters shows 0, because the edit box itself is
		// not limited here.
		int remaining = maxLength - contentStr.length();
		if(remaining<0) remaining = 0;
		remainText.setText("还可以输入"+ remaining +"个字");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
