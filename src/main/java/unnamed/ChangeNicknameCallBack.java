/*
 * Handles the server reply to a nickname change. On status "1" it writes the nickname captured at
 * construction into the activity's user, saves that user, and shows the server's message in a
 * dialog whose button goes through ChangeNicknameDialogListener. Any other status toasts the
 * server's msg. A transport failure toasts a fixed failure text built from title.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.activity.ChangeNicknameActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class ChangeNicknameCallBack extends StringCallBack {
    final ChangeNicknameActivity activity;
    String title = "修改昵称";
    /**
     * Held from request time so that the local user changes only after the server confirms with
     * status "1".
     */
    private final String nickname;

    public ChangeNicknameCallBack(ChangeNicknameActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    public void onSuccess(String t) {

        JSONObject json = JSON.parseObject(t);
        String status = json.getString("status");
        if ("1".equals(status)) {

            activity.user.setNick(nickname);
            activity.saveUser(activity.user);

            String msg = json.getString("msg");
            Dialog dialog = activity.createMsgDialog(msg, "我知道了", true);
            Button btnSubmit = (Button) dialog.findViewById(R.id.btn_dialog);
            btnSubmit.setOnClickListener(new ChangeNicknameDialogListener(this));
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
