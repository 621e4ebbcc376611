// Stand-in for the Tencent QQ SDK's QQToken: an app's QQ session (openid and access token once signed in).
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * The SDK's setAccessToken also takes the expiry; this stub keeps none.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
