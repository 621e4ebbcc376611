/*
 * Click handler for the button of the nickname success dialog: it sets the activity result to OK
 * and finishes the activity, returning control to its caller.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

class ChangeNicknameDialogListener implements View.OnClickListener {
    final ChangeNicknameCallBack callback;

    ChangeNicknameDialogListener(ChangeNicknameCallBack callback) {
        this.callback = callback;
    }

    public void onClick(View view) {
        callback.activity.setResult(Activity.RESULT_OK);
        callback.activity.finish();
    }
}
