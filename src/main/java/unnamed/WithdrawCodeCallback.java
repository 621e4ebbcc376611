/*
 * Handles the reply to a verification code request on the withdraw screen. Status "0" or a network
 * failure shows a failure toast. Any other status stores md5randcode as the activity's token and
 * prompts the user to check the text message.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.WithdrawCashActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class WithdrawCodeCallback extends StringCallBack
{
    final WithdrawCashActivity activity;
    
    public WithdrawCodeCallback(WithdrawCashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t)
    {
        JSONObject object = JSON.parseObject(t);
        // Any status other than "0", including a missing one, is treated as success.
        if("0".equals(object.getString("status"))){
            ViewInject.toast("获取验证码失败");
        }else{
            WithdrawCashActivity.setToken(activity, object.getString("md5randcode"));
            ViewInject.toast("请查阅手机短信，填写验证码");
        }
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast("获取验证码失败");
    }
}
