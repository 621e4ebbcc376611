/*
 * Click handler for the success dialog built by BindPhoneCallBack; it reaches that callback's
 * activity, sets RESULT_OK without any data Intent, and finishes it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

class BindPhoneDialogListener implements View.OnClickListener {
    final BindPhoneCallBack owner;

    BindPhoneDialogListener(BindPhoneCallBack bindPhoneCallBack) {
        owner = bindPhoneCallBack;
    }

    @Override
    public void onClick(View v) {
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
