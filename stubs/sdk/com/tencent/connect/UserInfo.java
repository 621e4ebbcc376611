// Stand-in for the Tencent QQ SDK's UserInfo: the signed-in QQ account's profile, no network.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers listener.onComplete with ret, nickname and figureurl_qq_2, or onError when not signed in. */
    public void getUserInfo(IUiListener listener) {
        if (token.getOpenId() == null) {
            listener.onError(new UiError(100030, "未登录", "no QQ session"));
            return;
        }
        try {
            // The SDK's answer carries more fields, such as gender and figureurl_qq_1; this stub
            // gives only these three.
            listener.onComplete(new JSONObject().put("ret", 0)
                    .put("nickname", "QQ用户" + token.getOpenId().substring(0, 4))
                    // QQ leaves the 100x100 picture empty for accounts without one; this account has none,
                    // so nothing is fetched from outside.
                    .put("figureurl_qq_2", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
