/*
 * Confirm-button handler for logging out from settings: it closes the dialog, deletes the stored
 * user rows through the activity's database handle, and then moves to the home activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prirora.activity.HomeActivity;
import com.prirora.activity.SettingsActivity;

public class LogoutDialogListener implements DialogInterface.OnClickListener {
    //共有的方法需要传递activity
	final SettingsActivity activity;
	
	public LogoutDialogListener(SettingsActivity activity)
    {
		this.activity = activity;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which)
    {
        // The rows to delete are chosen by the class of the activity's current user object, with
        // an empty where string.
        dialog.dismiss();

        // 清空数据库中的用户数据
        activity.db.deleteByWhere(activity.user.getClass(), "");

        // 跳转到程序首页
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP finishes any activities above an existing home instance, so the logged-in
        // screens are not left on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.skipActivity(activity, intent);

    }
}
