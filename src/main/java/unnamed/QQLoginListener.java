/*
 * Completes a QQ login. It records the QQ login type, the access token and the openid on
 * LoginActivity, then requests the QQ user profile with the SDK token through QQUserInfoListener,
 * which continues the flow. A missing access_token or openid throws JSONException, which is
 * printed and ends the flow with the login type already set.
 */
package unnamed;

import com.prirora.activity.LoginActivity;
import com.prirora.util.CommonUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginListener extends QQAuthListener {
    final LoginActivity parent;

    public QQLoginListener(LoginActivity activity) {
        super(activity);
        this.parent = activity;
    }

    @Override
    protected void onJsonComplete(JSONObject result) {
        LoginActivity.setLoginType(parent, CommonUtil.LOGIN_TYPE_QQ);
        try {
            LoginActivity.setAccessToken(parent, result.getString("access_token"));
            LoginActivity.setQqOpenId(parent, result.getString("openid"));

            // Get user info
            QQToken qqToken = LoginActivity.getTencent(parent).getQQToken();
            UserInfo info = new UserInfo(parent, qqToken);
            info.getUserInfo(new QQUserInfoListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
