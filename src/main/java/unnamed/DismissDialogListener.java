/*
 * Dialog button handler for the settings screen that closes the dialog whichever button was
 * pressed, ignoring the which argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.prirora.activity.SettingsActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    //共有的方法需要传递activity
	final SettingsActivity activity;
	
	public DismissDialogListener(SettingsActivity activity)
    {
		this.activity = activity;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
