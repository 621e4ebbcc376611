// Stand-in for the Tencent QQ SDK's Tencent: signs in at once as this app's one QQ account and shares, no network.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final QQAuth qqAuth;

    private Tencent(QQAuth qqAuth) {
        this.qqAuth = qqAuth;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(QQAuth.createInstance(appId, context));
    }

    public boolean isSessionValid() {
        // Only the token's presence counts in this stub; the SDK also checks that it has not
        // expired.
        return getQQToken().getAccessToken() != null;
    }

    public QQToken getQQToken() {
        return qqAuth.getQQToken();
    }

    /** Signs in and answers listener.onComplete with ret, openid, access_token and expires_in. */
    public void loginWithOEM(Activity activity, String scope, IUiListener listener,
                             String registerChannel, String installChannel, String businessId) {
        QQToken token = getQQToken();
        // The SDK opens a QQ sign-in screen that may end in onError or onCancel; this stub always
        // succeeds and ignores every argument but the listener.
        token.setOpenId(String.format("%08X", ("openid:" + token.getAppId()).hashCode()));
        token.setAccessToken(String.format("%08X", ("token:" + token.getAppId()).hashCode()));
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", token.getOpenId())
                    .put("access_token", token.getAccessToken()).put("expires_in", 7776000));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts the share: keeps its title and summary as the latest Qzone post (preferences "Tencent"), then reports it done. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        activity.getSharedPreferences("Tencent", Context.MODE_PRIVATE).edit()
                .putString("qzone", params.getString("title") + "\n" + params.getString("summary")).apply();
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
