/*
 * Click handler for MainActivity3: with a current user it calls loginStoredUser(activity, true,
 * false), otherwise it opens LoginActivity.
 */
package unnamed;

import android.view.View;

import com.prirora.activity.LoginActivity;
import com.prirora.activity.MainActivity3;

public class SplashGuideFinishListener implements View.OnClickListener {
    //共有的方法需要传递activity
	final MainActivity3 activity;
	public SplashGuideFinishListener(MainActivity3 activity)
    {
		this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        // A null current user is the only case that skips the stored login.
        if (MainActivity3.getCurrentUser(activity) != null)
        {
            // 已登录
        	MainActivity3.loginStoredUser(activity, true, false);
        } else {
            // 跳转登录界面
            activity.skipActivity(activity, LoginActivity.class);
        }
    }
}
