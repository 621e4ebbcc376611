/*
 * Receives the Weibo OAuth result for the share screen. It parses and stores the token on the
 * activity. If the session is valid, it posts a status with the token string. Otherwise, and on
 * cancel or an SDK exception, it shows a toast.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.prirora.R;
import com.prirora.activity.ShareActivity;

import org.kymjs.aframe.ui.ViewInject;

/**
 * 微博授权回调
 */
public class ShareWeiboAuthListener implements WeiboAuthListener {
	
	final ShareActivity activity;
	
	public ShareWeiboAuthListener(ShareActivity act) {
		activity = act;
	}

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        // Stored before the check, so the activity keeps even an invalid token. The check reads it
        // back through the getter.
        activity.setAccessToken(accessToken);
        if (activity.getAccessToken().isSessionValid()) {
        	activity.postWeiboStatus(activity.getAccessToken().getToken());
        } else {
            // 授权失败，若返回了 code 则一并提示
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            // Only a non-empty code is added. For code "abc" the toast gains a second line
            // "Obtained the code: abc".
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
        // A null exception message shows up as "null" in the toast text.
        ViewInject.toast("Auth exception : " + e.getMessage());
    }
}
