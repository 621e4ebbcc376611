// Stand-in for the Tencent QQ SDK's QQAuth: holds each app's QQ session, shared with Tencent.
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {
    private static final Map<String, QQAuth> instances = new HashMap<String, QQAuth>();

    private final QQToken token;

    private QQAuth(String appId) {
        token = new QQToken(appId);
    }

    /** The one QQAuth of this app id. */
    public static synchronized QQAuth createInstance(String appId, Context context) {
        QQAuth auth = instances.get(appId);
        if (auth == null) {
            auth = new QQAuth(appId);
            instances.put(appId, auth);
        }
        return auth;
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Ends the session. */
    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null);
    }
}
