/*
 * Routes MainActivity3 after a login request: status "1" saves the user and opens HomeActivity,
 * while any other status or a network failure opens LoginActivity. Unlike MainAutoLoginCallBack,
 * Home gets no mainFlag extra.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.activity.MainActivity3;
import com.prirora.http.StringCallBack;

public class SplashAutoLoginCallback extends StringCallBack{
    //共有的方法需要传递activity
	final MainActivity3 activity;
	
	/**
	 * Only a reply to an automatic login waits for the splash delay; a failure waits whatever this
	 * flag is.
	 */
	private final boolean autoLogin;

	public SplashAutoLoginCallback(MainActivity3 activity, boolean autoLogin)
    {
        super();
		this.activity = activity;
        this.autoLogin = autoLogin;  	
    }

    @Override
    public void onSuccess(String result)
    {
        JSONObject jsonObj = JSON.parseObject(result);
        if (autoLogin)
        {
            // 如果是自动登陆，则等待载入画面
        	MainActivity3.awaitSplashDelay(activity);
    	}
        // Only the exact string "1" counts as success; a missing status gives null and goes to
        // login.
        if ("1".equals(jsonObj.getString("status")))
        {
            // 登陆成功
            // 保存登录用户数据
        	activity.saveUser(jsonObj);

            // 启动程序首页
        	activity.skipActivity(activity, HomeActivity.class);
        } else {
            activity.skipActivity(activity, LoginActivity.class);
        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);

        MainActivity3.awaitSplashDelay(activity);

        // 进入手动登录界面
        activity.skipActivity(activity, LoginActivity.class);

    }
}
