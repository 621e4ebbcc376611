/*
 * Handles the reply to the bind phone request of the login flow: the server's msg is always
 * toasted, and only status "1" ends the screen with RESULT_OK, carrying the raw reply under data.
 * Bad JSON or a missing field is printed and otherwise ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.prirora.activity.BindPhoneForLoginActivity;
import com.prirora.http.StringCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

public class BindPhoneForLoginCallBack extends StringCallBack {
    final BindPhoneForLoginActivity activity;

    public BindPhoneForLoginCallBack(BindPhoneForLoginActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String t) {

        try {
            JSONObject jObject = new JSONObject(t);
            // msg is read first, so a reply without it throws before status is checked and the
            // screen stays open.
            String msg = jObject.getString("msg");
            ViewInject.longToast(msg);
            String status = jObject.getString("status");
            if ("1".equals(status)) {
                Intent intent = new Intent();
                intent.putExtra("data", t);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast("绑定失败");
    }
}
