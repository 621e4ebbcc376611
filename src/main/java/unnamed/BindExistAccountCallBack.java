/*
 * Handles the reply to binding an existing account from BindExistAccountActivity: the server
 * message is always shown, and on status "1" the raw reply text goes back to the caller in the
 * "data" extra with RESULT_OK before the activity finishes. Transport failures only show a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.BindExistAccountActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class BindExistAccountCallBack extends StringCallBack {
    final BindExistAccountActivity activity;
    String label = "绑定已有账号";

    public BindExistAccountCallBack(BindExistAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        JSONObject json = JSON.parseObject(t);
        ViewInject.longToast(json.getString("msg"));
        if ("1".equals(json.getString("status"))) {
            Intent it = new Intent();
            // The unparsed reply string is passed back, so the receiving activity must parse the
            // JSON itself.
            it.putExtra("data", t);
            activity.setResult(Activity.RESULT_OK, it);
            activity.finish();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast("登录失败");
    }
}
