/*
 * Handles the reply to a verification-code request during registration. Only an exact status "0"
 * counts as failure and toasts a failure message. Any other status, including a missing one,
 * stores the reply's "md5randcode" in the activity and tells the user to check the SMS. A
 * transport failure shows the same failure toast after the base class runs.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.RegisterActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class RegisterCodeCallback extends StringCallBack {
	//共有的方法需要传递activity
	final RegisterActivity activity;
	
	public RegisterCodeCallback(RegisterActivity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        JSONObject jsonObject = JSON.parseObject(result);

        String status = jsonObject.getString("status");
        if ("0".equals(status))
        {
            // 发送验证码失败
            ViewInject.toast("获取验证码失败");
        } else {
        	RegisterActivity.setVerifyCodeHash(activity, jsonObject.getString("md5randcode"));
            ViewInject.toast("请查阅手机短信，填写验证码");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);

        // 提示错误信息
        ViewInject.toast("获取验证码失败");
    }
}
