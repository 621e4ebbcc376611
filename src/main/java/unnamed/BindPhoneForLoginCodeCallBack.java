/*
 * Handles the reply to the verification code request of the login bind flow: status "0" or a
 * network failure toasts a failure, and any other status stores the md5randcode on the activity
 * and asks the user to read the text message.
 */
package unnamed;

import com.prirora.activity.BindPhoneForLoginActivity;
import com.prirora.http.StringCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

public class BindPhoneForLoginCodeCallBack extends StringCallBack {
    final BindPhoneForLoginActivity activity;

    public BindPhoneForLoginCodeCallBack(BindPhoneForLoginActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String t) {
        try {
            JSONObject jObject = new JSONObject(t);
            String status = jObject.getString("status");
            if("0".equals(status)){
                ViewInject.toast("获取验证码失败");
            } else{
                // A reply whose status is not "0" but which lacks md5randcode throws here, so
                // nothing is stored and no toast appears.
                String md5randcode  = jObject.getString("md5randcode");
                BindPhoneForLoginActivity.setVerifyCode(activity, md5randcode);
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
