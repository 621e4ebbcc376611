/*
 * Handles the password login reply. On status "1" the whole reply JSON goes to
 * LoginActivity.saveUser and the app moves to HomeActivity; otherwise the server's msg is toasted.
 * A transport failure runs the base handling and then toasts a fixed login failure text.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class LoginCallBack extends StringCallBack {
    final LoginActivity activity;

    public LoginCallBack(LoginActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String t) {
        JSONObject json = JSON.parseObject(t);
        String status = json.getString("status");
        if ("1".equals(status)) {
            activity.saveUser(json);
            activity.skipActivity(activity, HomeActivity.class);
        } else {
            ViewInject.toast(json.getString("msg"));
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast("登录失败");
    }
}
