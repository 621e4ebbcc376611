// Stand-in for the Tencent Weibo SDK's AuthHelper: single sign-on through the Tencent Weibo app, which is not here.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {
    private static OnAuthListener listener;

    /** Keeps the listener that hears the sign-on's outcome. */
    public static void register(Context context, String appKey, String appSecret, OnAuthListener authListener) {
        listener = authListener;
    }

    /** Asks the Tencent Weibo app to sign on; there is none here, so the listener hears that it is not installed. */
    public static void auth(Context context, String account) {
        if (listener != null) {
            listener.onWeiBoNotInstalled();
        }
    }

    /** Stops listening for the Tencent Weibo app's answer. */
    public static void unregister(Context context) {
        listener = null;
    }
}
