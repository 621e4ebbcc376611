/*
 * Binds a third-party login, identified by the type and access_token extras, to an existing
 * account by name and password. The submit button stays grey and unclickable until both fields
 * have text, and this is re-checked on every text change through the TextWatcher methods. A click
 * still re-checks the fields before bindAccount posts the request with the password hashed by MD5.
 */
package com.prirora.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;
import com.prirora.util.MD5;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.BindExistAccountCallBack;

public class BindExistAccountActivity extends org.kymjs.aframe.ui.activity.BaseActivity implements TextWatcher, View.OnTouchListener {
    @BindView(id = R.id.account)
    private EditText accountEdit;

    @BindView(id = R.id.password)
    private EditText passwordEdit;

    private Button submitButton;

    private String className = this.getClass().getName();

    private String type = null;

    private String accessToken = null;

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_bind_exist_account);
        // Both extras are read here, may be null, and are sent in the request unchanged.
        Intent intent = this.getIntent();
        type = intent.getStringExtra("type");
        accessToken = intent.getStringExtra("access_token");
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        submitButton = (Button) this.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        // Must come after setOnClickListener, because on Android setting a click listener makes
        // the view clickable again. The button starts unclickable because both fields start empty.
        submitButton.setClickable(false);

        accountEdit.addTextChangedListener(this);

        passwordEdit.addTextChangedListener(this);

        submitButton.setOnTouchListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        String account = accountEdit.getText().toString();
        // The password is hashed before validation and before the switch, whatever view was
        // clicked. validateInput reads the raw field instead.
        String password = MD5.MD5Encode(passwordEdit.getText().toString());
        switch (v.getId()) {
            case R.id.submit:
                if (validateInput()) {
                    bindAccount(account, password);
                }
                break;
        }
    }

    private void bindAccount(String account, String password) {
        JSONObject ajaxData = new JSONObject();
        ajaxData.put(this.getString(R.string.params_key_string), getString(R.string.platform_bind_existing));
        ajaxData.put("type", type);
        ajaxData.put("access_token", accessToken);
        ajaxData.put("name", account);
        ajaxData.put("pwd", password);
        // bindType is fixed at "1", and code and ipadr are always sent empty.
        ajaxData.put("bindType", "1");
        ajaxData.put("code", "");
        ajaxData.put("ipadr", "");
        CommonUtil.httpPost(this, ajaxData, true, null, new BindExistAccountCallBack(BindExistAccountActivity.this));
    }

    private boolean validateInput() {
        boolean isValid = false;
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(account)) {
            ViewInject.toast("请输入账号");
        } else if (StringUtils.isEmpty(password)) {
            ViewInject.toast("请输入密码");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void updateSubmitState() {
        // For example, account "a" with an empty password gives false, so the button turns grey
        // and stops taking clicks.
        boolean isEnabled = !StringUtils.isEmpty(accountEdit.getText()) && !StringUtils.isEmpty(passwordEdit.getText());
        if (isEnabled) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.btn_5round_blue_style);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.btn_5round_gray_style);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.submit:
                if (submitButton.isClickable()) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        submitButton.setBackgroundResource(R.drawable.btn_5round_gray_pressed_style);
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        submitButton.setBackgroundResource(R.drawable.btn_5round_blue_style);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
