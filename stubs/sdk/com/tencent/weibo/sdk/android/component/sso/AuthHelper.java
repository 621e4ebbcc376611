// Stand-in for the Tencent Weibo SDK's AuthHelper: single sign-on through the Tencent Weibo app, which is not here.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {

    /** Stops listening for the Tencent Weibo app's answer; nothing listens here. */
    public static void unregister(Context context) {
    }
}
