/*
 * Handles the reply to a phone-binding request from BindPhoneActivity. On status "1" it writes the
 * submitted number into the activity's user, persists it, and shows a message dialog whose button
 * closes the activity through BindPhoneDialogListener; otherwise it only shows the server message.
 * Malformed JSON is logged and otherwise ignored.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.prirora.R;
import com.prirora.activity.BindPhoneActivity;
import com.prirora.http.StringCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

public class BindPhoneCallBack extends StringCallBack {
    final BindPhoneActivity activity;
    /**
     * The number the user submitted, kept from the request because the reply is not read for it.
     */
    private final String tel;

    public BindPhoneCallBack(final BindPhoneActivity activity, String tel) {
        this.activity = activity;
        this.tel = tel;
    }

    @Override
    public void onSuccess(String t) {
        JSONObject json = null;
        try {
            json = new JSONObject(t);
            if ("1".equals(json.getString("status"))) {
                // 绑定成功时，更新并保存用户的手机号
                activity.user.setTel(tel);
                // The user is saved before the dialog appears, so the new number persists even if
                // the dialog button is never tapped.
                activity.saveUser(activity.user);

                Dialog dialog = activity.createMsgDialog(json.getString("msg"), "确定", true);
                // The dialog layout must contain R.id.btn_dialog; any click handler already set on
                // that button is replaced by the listener below.
                Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
                btn.setOnClickListener(new BindPhoneDialogListener(BindPhoneCallBack.this));
                dialog.show();
            } else {
                ViewInject.toast(json.getString("msg"));
            }

        } catch (JSONException e) {
            // With org.json a missing "status" or "msg" key also throws JSONException, so such a
            // reply ends here with only a stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast("绑定失败");
    }
}
