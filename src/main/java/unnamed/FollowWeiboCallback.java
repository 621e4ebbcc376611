/*
 * Plain-text response handler for a follow request made from the settings screen. A success toasts
 * a confirmation, and a failure runs the base class handling first and then toasts a failure
 * notice.
 */
package unnamed;

import com.prirora.activity.SettingsActivity;
import com.prirora.http.PlainStringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class FollowWeiboCallback extends PlainStringCallBack {
    //共有的方法需要传递activity
	final SettingsActivity activity;
	
	String actionName = "关注新浪微博";
	
	public FollowWeiboCallback(SettingsActivity activity)
    {
        super();
		this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        // The result text is not read, so any reply that reaches onSuccess counts as a success.
        ViewInject.toast("关注成功");

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        // 提示错误信息
        ViewInject.toast("关注失败");
    }
}
