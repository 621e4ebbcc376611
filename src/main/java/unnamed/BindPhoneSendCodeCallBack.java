/*
 * Handles the reply to the first bind phone verification code request, with the same body as
 * BindPhoneResendCodeCallBack: status "0" or a network failure toasts a failure, and any other
 * status stores md5randcode on BindPhoneActivity.
 */
package unnamed;

import com.prirora.activity.BindPhoneActivity;
import com.prirora.http.StringCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

public class BindPhoneSendCodeCallBack extends StringCallBack {
    final BindPhoneActivity activity;

    public BindPhoneSendCodeCallBack(final BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        JSONObject json = null;
        try {
            json = new JSONObject(t);
            // Only the exact string "0" counts as failure; a status such as "2" also goes on to
            // read md5randcode.
            if ("0".equals(json.getString("status"))) {
                ViewInject.toast("获取验证码失败");
            } else {
                BindPhoneActivity.setVerifyCode(activity, json.getString("md5randcode"));
                ViewInject.toast("请查阅手机短信，填写验证码");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast("获取验证码失败");
    }
}
