// Stand-in for the Tencent Weibo SDK's FriendAPI: following an account, reported done at once, no network.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class FriendAPI {
    private final AccountModel account;

    public FriendAPI(AccountModel account) {
        this.account = account;
    }

    /** Follows name; answers callback.onResult with the service's success reply in the format asked ("json"). */
    public void addFriend(Context context, String format, String name, String fopenids, HttpCallback callback,
                          Class<?> targetClass, int resultType) {
        // Every argument is ignored and the call always succeeds in this stub.
        callback.onResult("{\"ret\":0,\"errcode\":0,\"msg\":\"ok\"}");
    }
}
