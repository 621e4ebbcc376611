// Stand-in for the Tencent Weibo SDK's WeiboToken: what a sign-in hands over.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
    /**
     * The SDK's token carries more, such as openID and expiresIn.
     */
    public String accessToken;
}
