/*
 * Receives the QQ user profile. It stores the figureurl_qq_2 avatar URL and the nickname on the
 * LoginActivity reached through the parent listener, then calls checkOpenUser. Errors and
 * cancellation do nothing, and a missing key is only printed, so checkOpenUser is skipped in that
 * case.
 */
package unnamed;

import com.prirora.activity.LoginActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QQUserInfoListener implements IUiListener {
    final QQLoginListener parent;

    QQUserInfoListener(QQLoginListener parent) {
        this.parent = parent;
    }
    @Override
    public void onComplete(Object arg0) {
        JSONObject response = (JSONObject) arg0;
        try {
            LoginActivity.setHeadImageUrl(parent.parent, response.getString("figureurl_qq_2"));
            LoginActivity.setNickname(parent.parent, response.getString("nickname"));
            parent.parent.checkOpenUser();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError arg0) {
    }

    @Override
    public void onCancel() {
    }
}
