/*
 * Weibo SDK authorisation listener for LoginActivity. It parses the token from the returned Bundle
 * and stores it. A valid session sets the Sina login type and access token and calls
 * checkOpenUser, the same continuation the QQ path uses. An invalid session toasts the auth
 * failure text, and cancellation and SDK exceptions toast messages too.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.prirora.R;
import com.prirora.activity.LoginActivity;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.ui.ViewInject;

public class WeiboLoginListener implements WeiboAuthListener {
    final LoginActivity activity;

    public WeiboLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        LoginActivity.setWeiboToken(activity, Oauth2AccessToken.parseAccessToken(values));
        // Validity is checked on the stored token, so the token stays on LoginActivity even when
        // the session is invalid.
        if (LoginActivity.getWeiboToken(activity).isSessionValid()) {
            LoginActivity.setLoginType(activity, CommonUtil.LOGIN_TYPE_SINA);
            LoginActivity.setAccessToken(activity, LoginActivity.getWeiboToken(activity).getToken());
            activity.checkOpenUser();
        } else {
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            ViewInject.toast(message);
        }
    }

    @Override
    public void onCancel() {
        ViewInject.toast(activity.getString(R.string.weibosdk_demo_toast_auth_canceled));
    }

    @Override
    public void onWeiboException(WeiboException e) {
        ViewInject.toast("Auth exception : " +
                e.getMessage());
    }
}
