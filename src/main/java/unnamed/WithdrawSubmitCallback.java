/*
 * Handles the reply to a withdraw submission. The server's msg is always shown. On status "1" it
 * opens ShareActivity with type "2" and two messages, the second quoting the amount currently in
 * the money input. A network failure shows a toast built from label.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.ShareActivity;
import com.prirora.activity.WithdrawCashActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class WithdrawSubmitCallback extends StringCallBack
{
    final WithdrawCashActivity activity;
    String label = "提现";
    
    public WithdrawSubmitCallback(WithdrawCashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t)
    {
        JSONObject object = JSON.parseObject(t);
        // Shown before the status check, so it appears for success and failure replies alike.
        ViewInject.longToast(object.getString("msg"));
        if("1".equals(object.getString("status"))){
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("msg1", "您的提现申请已经成功提交。");
            // The amount is read from the input field when the reply arrives, so it reflects any
            // edit made after submitting.
            intent.putExtra("msg2", "动动手指就赚了" + WithdrawCashActivity.getMoneyInput(activity).getText().toString() + "大洋，\n赶快炫耀一下！");
            // Request code 0 returns the share screen's result to the withdraw activity.
            activity.startActivityForResult(intent, 0);
        }
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast(label + "提交失败");
    }
}
