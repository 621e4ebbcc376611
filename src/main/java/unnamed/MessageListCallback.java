/*
 * Handles one page of the message list. On status "1" it advances the activity's page counter
 * while the current page is within "tolpage", then hands the reply to the activity to take in its
 * messages. The refresh is completed after every reply, whatever its status, and after a failure
 * toast, so the pull-to-refresh view is always released.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.MessageListActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class MessageListCallback extends StringCallBack {
	//共有的方法需要传递activity
	final MessageListActivity activity;
	
	String actionName = "获取站内信列表";
	
	public MessageListCallback(MessageListActivity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        JSONObject jsonObject = JSON.parseObject(result);

        if ("1".equals(jsonObject.getString("status")))
        {
            // Unboxed from getInteger, so a status "1" reply must include "tolpage".
            int tolPage = jsonObject.getInteger("tolpage");

            // Example: with pageNum 3 and tolpage 3 the counter becomes 4; on a later reply with
            // pageNum 4 it stays at 4.
            if (MessageListActivity.getPageNum(activity) <= tolPage)
            {
            	MessageListActivity.setPageNum(activity, MessageListActivity.getPageNum(activity) + 1);
            }

            MessageListActivity.handleMessages(activity, jsonObject);
        }

        // Placed outside the status check, so a reply without status "1" also ends the refresh.
        MessageListActivity.completeRefresh(activity);

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);

        // 提示错误信息
        ViewInject.toast(actionName + "失败");

        MessageListActivity.completeRefresh(activity);
    }
	
}
