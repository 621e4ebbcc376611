/*
 * Handles the server reply to an Alipay binding request made from AlipayBindActivity: the server's
 * "msg" is always shown, and a status of "1" closes the activity with RESULT_OK and an empty
 * Intent. A network failure shows the binding label followed by a failure notice instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.AlipayBindActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class AlipayBindCallBack extends StringCallBack {
    final AlipayBindActivity activity;
    String bindLabel = "绑定支付宝";

    public AlipayBindCallBack(AlipayBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        JSONObject json = JSON.parseObject(t);
        ViewInject.longToast(json.getString("msg"));
        // Any status other than "1", including a missing one, leaves the activity open after the
        // message so the user can try again.
        if ("1".equals(json.getString("status"))) {
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast(bindLabel + "失败");
    }
}
