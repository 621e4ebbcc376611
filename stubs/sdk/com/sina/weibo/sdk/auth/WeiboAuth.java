// Stand-in for the Sina Weibo SDK's WeiboAuth: signs in at once as this app's one Weibo account, no network.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class WeiboAuth {
    private final String appKey;

    /**
     * context, redirectUrl and scope are ignored in this stub, and the listener never hears
     * onCancel or onWeiboException.
     */
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    /** Answers listener.onComplete with the account's token, uid and a day's validity. */
    public void anthorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", String.valueOf(("uid:" + appKey).hashCode() & Integer.MAX_VALUE));
        values.putString("access_token", String.format("%08x", ("token:" + appKey).hashCode()));
        values.putString("expires_in", "86400");
        listener.onComplete(values);
    }
}
