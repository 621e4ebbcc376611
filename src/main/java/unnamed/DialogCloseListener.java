/*
 * Button handler for a dialog shown over a BaseActivity: depending on the closeActivity flag fixed
 * at construction, a click either finishes the whole activity or cancels just the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.prirora.activity.BaseActivity;

public class DialogCloseListener implements View.OnClickListener {
    final BaseActivity activity;
    private final boolean closeActivity;
    private final Dialog dialog;

    public DialogCloseListener(BaseActivity activity, boolean closeActivity, Dialog dialog) {
        this.activity = activity;
        this.closeActivity = closeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When the flag is true the dialog field is never read, so callers that only close the
        // activity may pass null for it.
        if (closeActivity) {
            activity.finish();
        } else {
            dialog.cancel();
        }
    }
}
