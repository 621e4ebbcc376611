/*
 * Base listener for QQ SDK callbacks. onComplete casts the response to an org.json JSONObject and
 * hands it to onJsonComplete, which does nothing here and which subclasses override. Errors and
 * cancellation both toast a message and dismiss the QQUtil dialog.
 */
package unnamed;

import com.prirora.activity.LoginActivity;
import com.prirora.util.QQUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQAuthListener implements IUiListener {
    final LoginActivity activity;

    QQAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        onJsonComplete((JSONObject) response);
    }

    protected void onJsonComplete(JSONObject response) {}

    @Override
    public void onError(UiError uiError) {
        QQUtil.toastMessage(activity, "onError: " + uiError.errorDetail);
        QQUtil.dismissDialog();
    }

    @Override
    public void onCancel() {
        QQUtil.toastMessage(activity, "cancel");
        QQUtil.dismissDialog();
    }
}
