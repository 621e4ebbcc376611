// Stand-in for the Tencent Weibo SDK's HttpCallback: the answer to an API call.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
    void onResult(Object result);
}
