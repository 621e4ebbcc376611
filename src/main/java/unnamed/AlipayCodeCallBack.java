/*
 * Handles the reply to a verification-code request for Alipay binding: on success it hands the
 * server's "md5randcode" value to AlipayBindActivity and prompts the user to check their SMS. A
 * status of "0" or a transport failure only shows a toast.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.AlipayBindActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class AlipayCodeCallBack extends StringCallBack {
    final AlipayBindActivity activity;
    String codeLabel = "获取验证码";

    public AlipayCodeCallBack(AlipayBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        JSONObject json = JSON.parseObject(t);
        // Only an explicit "0" counts as failure; any other status, including a missing one, takes
        // the success branch and stores whatever "md5randcode" holds, which fastjson returns as
        // null when the key is absent.
        if ("0".equals(json.getString("status"))) {
            ViewInject.toast("获取验证码失败");
        } else {
            AlipayBindActivity.setVerifyCodeHash(activity, json.getString("md5randcode"));
            ViewInject.toast("请查阅手机短信，填写验证码");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast(codeLabel + "失败");
    }
}
