/*
 * Runs the phone-number sign-up form. The code button checks the number, starts the countdown,
 * remembers the number and posts a verification-code request. Every text change and agreement
 * toggle runs checkSubmit, which makes the register button clickable only when all four main
 * fields are filled and the agreement is ticked. A register tap then runs validata and, if it
 * passes, posts the registration to RegisterSubmitCallback. saveUser stores a returned user in the
 * local database.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.bean.User;
import com.prirora.util.CommonUtil;
import com.prirora.util.MD5;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.RegisterCodeCallback;
import unnamed.RegisterSubmitCallback;
import unnamed.VerifyCodeTimer;

public class RegisterActivity extends org.kymjs.aframe.ui.activity.BaseActivity implements TextWatcher, View.OnTouchListener {

    public String TAG = "RegisterActivity";

    /** 手机号码输入框 */
    @BindView(id = R.id.phoneInput)
    private EditText phoneInput;

    /** 验证码输入框 */
    @BindView(id = R.id.verifyCodeInput)
    private EditText verifyCodeInput;




    /** 密码输入框 */
    @BindView(id=R.id.passwordInput)
    private EditText passwordInput;

    /** 密码确认 */
    @BindView(id = R.id.passwordConfirmInput)
    private EditText passwordConfirmInput;

    /** 验证码 */
    @BindView(id=R.id.inviteCodeInput)
    private EditText inviteCodeInput;

    /** 用户协议勾选 */
    private ImageView agreeIcon;

    private TextView agreementLink;

    private Button sendCodeButton;

    private Button registerButton;


    /**
     * Expected code's MD5, set only through setVerifyCodeHash. While it is null, validata rejects
     * every code, because a hash string never equals null.
     */
    private String verifyCodeHash = null;

    /**
     * The agreement starts ticked. agreeIcon flips it.
     */
    private boolean agreed = true;

    /**
     * The number the last code was requested for. validata requires the current input to equal it,
     * so editing the number after requesting a code fails with a mismatch toast.
     */
    private String phone = null;

    private VerifyCodeTimer countDownTimer = null;


    public static Button getSendCodeButton(RegisterActivity activity) { return activity.sendCodeButton; }

    public static void setVerifyCodeHash(RegisterActivity activity, String hash) {
        activity.verifyCodeHash = hash;
    }


    public static String getPhone(RegisterActivity activity) { return activity.phone; }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_register);
        // The timer is created here with a 60,000 ms total and a 1,000 ms interval, before
        // initWidget runs. It is started on each code request and cancelled in onDestroy.
        countDownTimer = new VerifyCodeTimer(this, 60*1000L, 1000L);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        agreeIcon = (ImageView) findViewById(R.id.agreeIcon);
        agreeIcon.setOnClickListener(this);
        agreementLink = (TextView) findViewById(R.id.agreementLink);
        agreementLink.setOnClickListener(this);

        sendCodeButton = (Button) findViewById(R.id.codeButton);
        sendCodeButton.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.registerButton);
        registerButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it or the button
        // would start enabled. checkSubmit enables it later.
        registerButton.setClickable(false);

        phoneInput.addTextChangedListener(this);
        verifyCodeInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        passwordConfirmInput.addTextChangedListener(this);

        // The touch listeners only swap backgrounds. Clicks still reach widgetClick.
        sendCodeButton.setOnTouchListener(this);
        registerButton.setOnTouchListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // These values are read, and the password hashed, on every click whatever was tapped. Only
        // the code and register branches use them.
        String phoneNumber = phoneInput.getText().toString();
        String passwd = MD5.MD5Encode(passwordInput.getText().toString());
        String inviteCode = inviteCodeInput.getText().toString();
        JSONObject json = new JSONObject();
        switch (v.getId()) {
            case R.id.codeButton:
                // An invalid number only shows a toast. No timer starts and no request is sent.
                if (StringUtils.isPhone(phoneNumber)) {
                    json.put(getString(R.string.req), getString(R.string.registerverifycode));
                    json.put("tel", phoneNumber);
                    // The countdown starts and the number is recorded before the request is
                    // posted, without waiting for its reply.
                    countDownTimer.start();
                    phone = phoneNumber;
                    CommonUtil.httpPost(RegisterActivity.this, json, false, null, new RegisterCodeCallback(RegisterActivity.this));
                } else {
                    ViewInject.toast("请输入11位手机号");
                }
                break;
            case R.id.agreeIcon:
                // Inverts agreed. checkSubmit then updates the register button to match.
                agreed = !agreed ? true : false;
                if (agreed) {
                    agreeIcon.setImageResource(R.drawable.check_on);
                } else {
                    agreeIcon.setImageResource(R.drawable.check_off);
                }
                checkSubmit();
                break;
            case R.id.agreementLink:
        		Intent intent = new Intent(RegisterActivity.this, AgreementActivity.class);
        		startActivity(intent);
                break;
            case R.id.registerButton:
                // validata repeats the full checks and toasts the first problem found. Only the
                // password travels hashed; randcode carries the typed code as entered, and code
                // takes the invite field.
                if (validata()) {
                    json.put(getString(R.string.req), getString(R.string.register));
                    json.put("name", phoneNumber);
                    json.put("pwd", passwd);
                    json.put("code", inviteCode);
                    json.put("randcode", verifyCodeInput.getText().toString());
                    json.put("ipadr", "");
                    CommonUtil.httpPost(RegisterActivity.this, json, true, null, new RegisterSubmitCallback(RegisterActivity.this));
                }
                break;
        }
    }

    /**
     * Converts the response's user object to a User, attaches the ctx string, then opens the
     * prirora database. It calls deleteByWhere for the User class before saving the new record.
     */
    public void saveUser(JSONObject res) {
        User ur = JSON.toJavaObject(res.getJSONObject("user"), User.class);
        ur.setCtx(res.getString("ctx"));
        KJDB db = KJDB.create(RegisterActivity.this, "prirora", true);
        db.deleteByWhere(ur.getClass(), "");
        db.save(ur);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.codeButton:
                // Only a clickable button gets pressed feedback: the pressed background on down,
                // the normal one on up. Returning false lets the click still fire.
                if (sendCodeButton.isClickable()) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        sendCodeButton.setBackgroundResource(R.drawable.btn_login_pressed);
                    } if (event.getAction() == MotionEvent.ACTION_UP) {
                        sendCodeButton.setBackgroundResource(R.drawable.btn_login);
                    }
                }
                break;
            case R.id.registerButton:
                if (registerButton.isClickable()) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        registerButton.setBackgroundResource(R.drawable.btn_login_pressed);
                    } if (event.getAction() == MotionEvent.ACTION_UP) {
                        registerButton.setBackgroundResource(R.drawable.btn_login);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast. Example: the
     * number matches phone and the code's hash matches, but the password is "abc12" (5
     * characters), so the too-short toast shows and false is returned. Lengths 6 to 16 pass, and
     * the confirmation must match exactly.
     */
    public boolean validata() {
        boolean isAllowedSubmit = false;
        String phoneNumber = phoneInput.getText().toString();
        String verifyCode = verifyCodeInput.getText().toString();
        String verifyCodeHashed = MD5.MD5Encode(verifyCodeInput.getText().toString());
        String passwd = passwordInput.getText().toString();
        String passwdConfirm = passwordConfirmInput.getText().toString();
        if (!StringUtils.isPhone(phoneNumber)) {
            ViewInject.toast("请输入11位手机号");
        } else if (!phoneNumber.equals(phone)) {
            ViewInject.toast("手机号不一致");
        } else if (StringUtils.isEmpty(verifyCode)) {
            ViewInject.toast("请输入验证码");
        } else if (!verifyCodeHashed.equals(verifyCodeHash)) {
            ViewInject.toast("验证码错误，请重新设置");
        } else if (StringUtils.isEmpty(passwd)) {
            ViewInject.toast("请输入密码");
        } else if (passwd.length() < 6) {
            ViewInject.toast("密码长度不能少于6位");
        } else if (passwd.length() > 16) {
            ViewInject.toast("密码长度不能大于16位");
        } else if (!passwd.equals(passwdConfirm)) {
            ViewInject.toast("两次密码输入不一致，请重新设置");
        } else if (!agreed) {
            ViewInject.toast("请勾选注册协议");
        } else {
            isAllowedSubmit = true;
        }
        return isAllowedSubmit;
    }

    /**
     * Tests only that each field is non-empty, which is cheap enough for every keystroke. When
     * disabled, the button shows the unavailable background.
     */
    public void checkSubmit() {
        boolean phoneEntered = !(StringUtils.isEmpty(phoneInput.getText()));
        boolean codeEntered = !(StringUtils.isEmpty(verifyCodeInput.getText()));
        boolean passwordEntered = !(StringUtils.isEmpty(passwordInput.getText()));
        boolean confirmEntered = !(StringUtils.isEmpty(passwordConfirmInput.getText()));

        boolean allow = phoneEntered && codeEntered && passwordEntered && confirmEntered && agreed;
        if (allow) {
            registerButton.setClickable(true);
            registerButton.setBackgroundResource(R.drawable.btn_login);
        } else {
            registerButton.setClickable(false);
            registerButton.setBackgroundResource(R.drawable.btn_login_unavaiable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-evaluates the register button after every edit in any of the four watched fields.
        checkSubmit();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
