/*
 * Routes MainActivity after a login request: status "1" saves the user and opens HomeActivity with
 * mainFlag "1", while any other status or a network failure opens LoginActivity.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.activity.MainActivity;
import com.prirora.http.StringCallBack;

public class MainAutoLoginCallBack extends StringCallBack {

    final MainActivity activity;
    /**
     * True for a login started automatically; only then does a reply wait for the splash delay,
     * while a failure waits either way.
     */
    private final boolean autoLogin;

    public MainAutoLoginCallBack(MainActivity activity, boolean autoLogin) {
        this.activity = activity;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onSuccess(String t) {
        JSONObject json = JSON.parseObject(t);
        if (autoLogin) {
            MainActivity.awaitSplashDelay(activity);
        }
        String status = json.getString("status");
        if ("1".equals(status)) {
            // The user is saved before Home is started.
            activity.saveUser(json);
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("mainFlag", "1");
            // The prepared intent is passed, so the mainFlag extra reaches Home.
            activity.skipActivity(activity, intent);
        } else {
            activity.skipActivity(activity, LoginActivity.class);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        MainActivity.awaitSplashDelay(activity);
        activity.skipActivity(activity, LoginActivity.class);
    }
}
