/*
 * Handles Tencent Weibo single sign on for SettingsActivity, and every outcome unregisters
 * AuthHelper from the activity. A missing or mismatched Weibo app toasts the event name and opens
 * WeiboAuthorize instead; a failure toasts its result code; a pass hands the access token to
 * QQConstants.attentionTencentWeibo.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.prirora.activity.SettingsActivity;
import com.prirora.activity.tencent.WeiboAuthorize;
import com.prirora.util.QQConstants;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

public class SettingsTencentWeiboAuthListener implements OnAuthListener {
    //共有的方法需要传递activity
	final SettingsActivity activity;
	
	public SettingsTencentWeiboAuthListener(SettingsActivity activity)
    {
        super();
		this.activity = activity;
    }
	
    @Override
    public void onWeiBoNotInstalled()
    {
        Toast.makeText(activity, "onWeiBoNotInstalled",
                1000).show();
        // Unregistering before starting WeiboAuthorize ends the single sign on attempt before the
        // fallback opens.
        AuthHelper.unregister(activity);
        Intent intent = new Intent(activity, WeiboAuthorize.class);
        activity.startActivity(intent);
    }

    @Override
    public void onWeiboVersionMisMatch()
    {
        Toast.makeText(activity, "onWeiboVersionMisMatch",
                1000).show();
        AuthHelper.unregister(activity);

        Intent intent = new Intent(activity, WeiboAuthorize.class);
        activity.startActivity(intent);
    }

    @Override
    public void onAuthFail(int result, String err)
    {
        Toast.makeText(activity, "result : " + result,
                1000).show();
        AuthHelper.unregister(activity);
    }

    @Override
    public void onAuthPassed(String name, WeiboToken token)
    {
        // Only the access token is used; name and the token's other fields are ignored.
        QQConstants.attentionTencentWeibo(activity, token.accessToken);
        AuthHelper.unregister(activity);
    }
}
