/*
 * Receives the Weibo OAuth result for the settings screen. On completion it parses a token from
 * the returned bundle and stores it on the activity. If the session is valid, it calls the
 * activity's follow method with the token string. An invalid token, a cancel or an SDK exception
 * each end in a toast instead.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.prirora.R;
import com.prirora.activity.SettingsActivity;

import org.kymjs.aframe.ui.ViewInject;

/**
 * 微博授权回调
 */
public class SettingsWeiboAuthListener implements WeiboAuthListener {

	final SettingsActivity activity;
	
	public SettingsWeiboAuthListener(SettingsActivity act) {
		activity = act;
	}

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        // Stored before the validity check, so the activity holds the token even when it is not
        // valid.
        activity.setAccessToken(accessToken);
        if (activity.getAccessToken().isSessionValid()) {
        	activity.followWeiboUser(activity.getAccessToken().getToken());
        } else {
            // 授权失败，若返回了 code 则一并提示
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            // A null or empty code leaves the base message as is. For code "abc", a new line
            // "Obtained the code: abc" is appended.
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
        // If getMessage() returns null, string concatenation shows "Auth exception : null".
        ViewInject.toast("Auth exception : " + e.getMessage());
    }
}
