// Stand-in for the Sina Weibo SDK's FriendshipsAPI: following an account with the signed-in token, answered at once, no network.
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendshipsAPI {
    private final Oauth2AccessToken accessToken;

    public FriendshipsAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** Follows the account named screenName: answers its user with following true, or an error when the token is not valid. */
    public void create(String screenName, RequestListener listener) {
        if (accessToken == null || !accessToken.isSessionValid()) {
            listener.onWeiboException(new WeiboException("invalid access token"));
            return;
        }
        try {
            // The SDK answers with the full user object from the service; this stub answers only
            // these two fields.
            listener.onComplete(new JSONObject().put("screen_name", screenName).put("following", true).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
