/*
 * Handles the password reset reply: status "1" toasts that the new password takes effect at next
 * login and moves to LoginActivity via skipActivity, while other statuses toast the server's msg.
 * JSON errors are only printed, so the user sees nothing in that case. A transport failure toasts
 * a fixed reset failure text.
 */
package unnamed;

import com.prirora.activity.ForgetPasswordActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.http.StringCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

public class ForgetPasswordResetCallBack extends StringCallBack {
    final ForgetPasswordActivity activity;

    public ForgetPasswordResetCallBack(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String t) {
        try {
            JSONObject jObject = new JSONObject(t);
            String status = jObject.getString("status");
            if("1".equals(status)) {
                ViewInject.toast("新密码已修改完成，下次登录时候生效，请记住");
                activity.skipActivity(activity, LoginActivity.class);
            } else{
                String msg = jObject.getString("msg");
                ViewInject.toast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast("重置密码失败");
    }

}
