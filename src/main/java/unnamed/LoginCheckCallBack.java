/*
 * Handles the server check of a third-party login. Status "1" means the account is known, so the
 * reply is saved as the user and the app moves to HomeActivity. Any other status starts
 * BindPhoneSelectActivity for a result, passing the login type, access token, avatar URL and
 * nickname. The reply's img and nick are preferred; the values stored on LoginActivity by the QQ
 * or Weibo step are the fallback.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.BindPhoneSelectActivity;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.http.StringCallBack;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

public class LoginCheckCallBack extends StringCallBack {
    final LoginActivity activity;

    public LoginCheckCallBack(LoginActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String t) {
        JSONObject json = JSON.parseObject(t);
        String status = json.getString("status");
        if ("1".equals(status)) {
            activity.saveUser(json);
            activity.skipActivity(activity, HomeActivity.class);
        } else {
            Intent intent = new Intent(activity, BindPhoneSelectActivity.class);
            intent.putExtra("type", LoginActivity.getLoginType(activity)); //登录类型
            intent.putExtra("access_token", LoginActivity.getAccessToken(activity));//登录token
            String headImage = json.getString("img");
            String nick = json.getString("nick");
            // Example: a reply whose img is "" sends the avatar URL kept on LoginActivity instead;
            // nick follows the same rule below.
            if(StringUtils.isEmpty(headImage)){
                intent.putExtra("headImageUrl", LoginActivity.getHeadImageUrl(activity));//头像url
            } else{
                intent.putExtra("headImageUrl", headImage);//头像url
            }
            if(StringUtils.isEmpty(nick)) {
                intent.putExtra("nickname", LoginActivity.getNickname(activity));
            } else {
                intent.putExtra("nickname", nick);
            }
            // The result comes back to LoginActivity under CommonUtil.REQUEST_BIND_PHONE.
            activity.startActivityForResult(intent, CommonUtil.REQUEST_BIND_PHONE);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast("登录校验失败");
    }
}
