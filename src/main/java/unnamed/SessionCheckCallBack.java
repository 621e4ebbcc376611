/*
 * Handles a session check for MainActivity2. Status "1" saves the reply as the user and opens
 * HomeActivity. Any other status, and any transport failure, goes to LoginActivity, so every
 * outcome switches to one of these two screens.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.activity.MainActivity2;
import com.prirora.http.StringCallBack;

public class SessionCheckCallBack extends StringCallBack {
    final MainActivity2 activity;

    public SessionCheckCallBack(MainActivity2 activity) {
        this.activity = activity;
    }

    public void onSuccess(String t) {
        JSONObject json = JSON.parseObject(t);
        String status = json.getString("status");
        if ("1".equals(status)) {
            activity.saveUser(json);
            activity.skipActivity(activity, HomeActivity.class);
        } else {
            activity.skipActivity(activity, LoginActivity.class);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.skipActivity(activity, LoginActivity.class);
    }
}
