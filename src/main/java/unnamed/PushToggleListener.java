/*
 * Switch handler for push notifications in settings. Turning it on registers with the push manager
 * and stores "isPush" as "1"; turning it off unregisters and stores "0". The application context
 * is passed to the push manager in both cases, so the manager is never handed the activity itself.
 */
package unnamed;

import android.widget.CompoundButton;

import com.prirora.activity.SettingsActivity;
import com.prirora.util.CommonUtil;
import com.tencent.android.tpush.XGPushManager;

public class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
    //共有的方法需要传递activity
	final SettingsActivity activity;
	public PushToggleListener(SettingsActivity activity)
    {
		this.activity = activity;
    }
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked)
    {
        if (isChecked)
        {
            // 开启推送
            XGPushManager.registerPush(activity
                    .getApplicationContext());
            CommonUtil.saveSharePersistent(activity, "isPush", "1");
        } else {
            // 关闭推送
            XGPushManager.unregisterPush(activity
                    .getApplicationContext());
            CommonUtil.saveSharePersistent(activity, "isPush", "0");
        }
    }
}
