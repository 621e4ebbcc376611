/*
 * Handles the server reply to a password change. On status "1" it stores the password given at
 * construction in the activity's user, saves that user, and shows the server's message in a
 * dialog. Any other status toasts the server's msg, and a transport failure toasts a fixed text
 * derived from title.
 */
package unnamed;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.ChangePasswordActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class ChangePasswordCallBack extends StringCallBack {
    final ChangePasswordActivity activity;
    String title = "修改密码";
    private final String password;

    public ChangePasswordCallBack(ChangePasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    public void onSuccess(String t) {

        JSONObject json = JSON.parseObject(t);
        String status = json.getString("status");
        if ("1".equals(status)) {
            activity.user.setPasswd(password);
            activity.saveUser(activity.user);

            String msg = json.getString("msg");
            // Unlike the nickname flow, no click listener is attached, so this callback never
            // finishes the activity itself.
            Dialog dialog = activity.createMsgDialog(msg, "我知道了", true);
            dialog.show();
        } else {
            ViewInject.toast(json.getString("msg"));
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast(title + "失败");
    }

}
