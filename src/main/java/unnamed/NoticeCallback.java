/*
 * Handles the notice reply on the settings screen. With status "1", the "notice" text opens the
 * notice dialog activity as its "content" extra. Any other status toasts that there is no notice.
 * A transport failure runs the base class handling and then toasts the action name followed by a
 * failure word.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.SettingsActivity;
import com.prirora.activity.dialog.NoticeDialogActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class NoticeCallback extends StringCallBack {
    //共有的方法需要传递activity
	final SettingsActivity activity;
	
	String actionName = "获取新闻公告";
	
	public NoticeCallback(SettingsActivity activity)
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
            // Passed on unchecked, so a status "1" reply without "notice" opens the dialog with a
            // null extra.
            String notice = jsonObject.getString("notice");
            Intent intent = new Intent(activity,
                    NoticeDialogActivity.class);
            intent.putExtra("content", notice);
            activity.startActivity(intent);
        } else {
            ViewInject.toast("暂无新闻公告");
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
