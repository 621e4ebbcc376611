/*
 * Handles the reply to a registration submit. Status "1" toasts a welcome that includes the phone
 * number read from the activity, has the activity save the user from the reply, and then moves to
 * the home activity. Any other status toasts the server's "msg". A transport failure toasts a
 * generic registration failure after the base class runs.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.RegisterActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class RegisterSubmitCallback extends StringCallBack {
	//共有的方法需要传递activity
	final RegisterActivity activity;
	
	
	public RegisterSubmitCallback(RegisterActivity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        JSONObject jsonObject = JSON.parseObject(result);

        String status = jsonObject.getString("status");
        if ("1".equals(status))
        {
            // 用户注册成功
            ViewInject.toast("恭喜您注册成功，请记住你的账号："
                    + RegisterActivity.getPhone(activity));
            // 保存用户信息
            activity.saveUser(jsonObject);

            // 跳转到程序首页
            activity.skipActivity(activity, HomeActivity.class);
        } else {
            // The server's own message is shown unchanged, so the reason for a refusal comes from
            // the reply.
            ViewInject.toast(jsonObject.getString("msg"));
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        // 提示错误信息
        ViewInject.toast("注册失败");
    }
	
}
