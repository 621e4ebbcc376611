/*
 * Lets the signed-in user bind an Alipay account, optionally guarded by an SMS verification code.
 * Sending a code starts a countdown, records the phone number the code went to and posts a request
 * whose callback can store the code's hash through setVerifyCodeHash. Submitting runs validata,
 * which compares the MD5 of the typed code with that stored hash before the bind request is
 * posted. The phone section is visible only when the launching intent's isBindAlipay extra is "1".
 * That visibility decides both which checks validata makes and which fields the request carries.
 */
package com.prirora.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;
import com.prirora.util.MD5;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.AlipayBindCallBack;
import unnamed.AlipayCodeCallBack;
import unnamed.AlipayCodeTimer;

public class AlipayBindActivity extends BaseActivity implements View.OnTouchListener {

    private RelativeLayout backLayout;

    private Button sendCodeButton;

    private Button submitButton;

    @BindView(id = R.id.name)
    private EditText nameEdit;

    @BindView(id = R.id.alipay)
    private EditText alipayEdit;

    @BindView(id = R.id.check_bind)
    private LinearLayout phoneLayout;

    @BindView(id = R.id.phone)
    private EditText phoneEdit;

    @BindView(id = R.id.code)
    private EditText codeEdit;

    private String boundPhone = null;

    private String verifyCodeHash = null;

    private AlipayCodeTimer codeTimer = null;


	/**
	 * Static setter that lets code outside the class hand back a hash. Each call overwrites the
	 * previous value, so only the code sent most recently can pass validata.
	 */
	public static void setVerifyCodeHash(AlipayBindActivity alipayBindActivity, String hashCode) {
        alipayBindActivity.verifyCodeHash = hashCode;
    }

    /**
     * Exposes the private send button to code outside the class.
     */
    public static Button getSendCodeButton(AlipayBindActivity alipayBindActivity) {
        return alipayBindActivity.sendCodeButton;
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_alipay_bind);
        // The countdown runs for 60000 ms and ticks every 1000 ms, so sixty ticks. It is created
        // here, before initWidget, so it already exists when send is first clicked; onDestroy
        // cancels it.
        codeTimer = new AlipayCodeTimer(this, 60 * 1000, 1000);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        backLayout = (RelativeLayout) this.findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        sendCodeButton = (Button) this.findViewById(R.id.send_code);
        sendCodeButton.setOnClickListener(this);

        submitButton = (Button) this.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        // The field shows a masked form of the stored phone. Both the request and validata read
        // user.getTel() rather than this text.
        phoneEdit.setText(CommonUtil.hiddenPhone(user.getTel()));
        // Calling equals on the constant "1" handles a missing extra, and a missing extra hides
        // the section.
        phoneLayout.setVisibility("1".equals(getIntent().getStringExtra("isBindAlipay")) ? View.VISIBLE : View.GONE);
        sendCodeButton.setOnTouchListener(this);
        submitButton.setOnTouchListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        JSONObject ajaxData = new JSONObject();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send_code:
                // The countdown starts and boundPhone is recorded here, before the request is
                // posted, not in the request's callback.
                if (StringUtils.isPhone(user.getTel())) {
                    ajaxData.put(this.getString(R.string.params_key_string), this.getString(R.string.gen_verify_code));
                    ajaxData.put("tel", user.getTel());
                    this.codeTimer.start();
                    boundPhone = user.getTel();
                    CommonUtil.httpPost(this, ajaxData, false, null, new AlipayCodeCallBack(AlipayBindActivity.this));
                } else {
                    ViewInject.toast("请输入11位手机号");
                }
                break;
            case R.id.submit:
                if (validata()) {
                    ajaxData.put(this.getString(R.string.params_key_string), this.getString(R.string.alipay_bind));
                    ajaxData.put("userid", user.getId());
                    ajaxData.put("name", nameEdit.getText().toString());
                    ajaxData.put("alipay", alipayEdit.getText().toString());
                    // Phone and code are sent only when the section is visible, which matches the
                    // checks validata made.
                    if (phoneLayout.getVisibility() == View.VISIBLE) {
                        ajaxData.put("phone", user.getTel());
                        ajaxData.put("randcode", codeEdit.getText().toString());
                    }
                    CommonUtil.httpPost(this, ajaxData, true, null, new AlipayBindCallBack(AlipayBindActivity.this));
                }
                break;
        }
    }

    /**
     * Only swaps the pressed and normal backgrounds while the button is clickable. Returning false
     * lets the event go on to normal click handling, so widgetClick still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.send_code:
                if (sendCodeButton.isClickable()) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        sendCodeButton.setBackgroundResource(R.drawable.btn_5round_gray_pressed_style);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        sendCodeButton.setBackgroundResource(R.drawable.btn_5round_blue_style);
                    }
                }
                break;
            case R.id.submit:
                if (submitButton.isClickable()) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        submitButton.setBackgroundResource(R.drawable.btn_5round_gray_pressed_style);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        submitButton.setBackgroundResource(R.drawable.btn_5round_blue_style);
                    }
                }
                break;
        }
        return false;
    }


    /**
     * Checks run in this order: name, Alipay account, then, only while the phone section is
     * visible, phone format, phone equal to boundPhone, non-empty code and matching hash. The
     * first failure shows a toast and returns false. For example, if no code was ever sent,
     * boundPhone is null, so the mismatch message appears before the code is looked at.
     */
    public boolean validata() {
        boolean isValid = false;
        String name = nameEdit.getText().toString();
        String alipay = alipayEdit.getText().toString();
        String phone = user.getTel();
        String code = codeEdit.getText().toString();
        // The hash is computed up front, even when an earlier check ends validation first.
        String codeHash = MD5.MD5Encode(codeEdit.getText().toString());
        if (StringUtils.isEmpty(name)) {
            ViewInject.toast("请输入姓名");
        } else if (StringUtils.isEmpty(alipay)) {
            ViewInject.toast("请输入支付宝账号");
        } else {
            if (phoneLayout.getVisibility() == View.VISIBLE) {
                if (!StringUtils.isPhone(phone)) {
                    ViewInject.toast("请输入11位手机号");
                } else if (!phone.equals(boundPhone)) {
                    ViewInject.toast("手机号不一致");
                } else {
                    if (StringUtils.isEmpty(code)) {
                        ViewInject.toast("请输入验证码");
                    } else if (!codeHash.equals(verifyCodeHash)) {
                        ViewInject.toast("验证码错误，请重新设置");
                    } else {
                        isValid = true;
                    }
                }
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down.
        codeTimer.cancel();
        super.onDestroy();
    }
}
