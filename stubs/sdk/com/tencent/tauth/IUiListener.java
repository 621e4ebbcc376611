// Stand-in for the Tencent QQ SDK's IUiListener: the answer to a QQ call (onComplete gets an org.json.JSONObject).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
