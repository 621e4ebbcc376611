// Stand-in for the Sina Weibo SDK's Oauth2AccessToken: the token a sign-in hands over.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private final String token;
    private final long expiresTime;

    private Oauth2AccessToken(String token, long expiresTime) {
        this.token = token;
        this.expiresTime = expiresTime;
    }

    /** Reads access_token and expires_in (seconds from now) from a sign-in's answer. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        // Only the token and expiry are kept in this stub; the SDK's token also holds the uid and
        // a refresh token.
        long expiresIn = Long.parseLong(values.getString("expires_in", "0"));
        return new Oauth2AccessToken(values.getString("access_token"),
                System.currentTimeMillis() + expiresIn * 1000);
    }

    /** True while there is a token that has not expired. */
    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }
}
