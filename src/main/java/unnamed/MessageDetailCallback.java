/*
 * Handles the reply to a request for one in-site message from the message list. When status is
 * "1", the "message" object is written back out as a JSON string and passed to the message
 * activity as its "message" extra. Any other status shows nothing. A transport failure runs the
 * base class handling and then toasts the action name followed by a failure word.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.MessageActivity;
import com.prirora.activity.MessageListActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class MessageDetailCallback extends StringCallBack {
    //共有的方法需要传递activity
	final MessageListActivity activity;
	
	String actionName = "获取站内信详情";
	
	public MessageDetailCallback(MessageListActivity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        JSONObject jsonObject = JSON.parseObject(result);
        // Read before the status check but used only inside the status "1" branch, which therefore
        // needs the "message" object to be present.
        JSONObject messageObj = jsonObject.getJSONObject("message");

        if ("1".equals(jsonObject.getString("status")))
        {
            Intent intent = new Intent(activity, MessageActivity.class);
            // The message is passed to the next activity as JSON text, because the intent carries
            // a String rather than the JSONObject itself.
            intent.putExtra("message", messageObj.toString());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);

        // 提示错误信息
        ViewInject.toast(actionName + "失败");
    }
	
	
}
