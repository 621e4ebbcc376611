/*
 * Handles the server's version-check reply for the settings screen by parsing the JSON text and
 * branching on its "status". The service phone is stored on every reply. With status "1" the
 * reported latest version is stored and, if the caller asked for it, the update dialog activity
 * opens with the description, the full download address and the enable flag. Any other status
 * records the installed version as the latest and may toast the server's "msg". The two flags set
 * at construction decide which screen or toast, if any, the reply produces.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.SettingsActivity;
import com.prirora.activity.dialog.AppUpdateDialogActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class AppUpdateCallback extends StringCallBack {
    //共有的方法需要传递activity
	final SettingsActivity activity;
	
	/**
	 * When true, a status "1" reply opens the update dialog; when false, the new version is only
	 * stored.
	 */
	private final boolean showUpdate;
	/**
	 * When true, a reply without status "1" toasts the server's "msg".
	 */
	private final boolean showToast;
		
	String actionName = "关于任务多多";
	
	public AppUpdateCallback(SettingsActivity activity, boolean showUpdate, boolean showToast)
    {
        super();
		this.activity = activity;
		this.showUpdate = showUpdate;
		this.showToast = showToast;
    }

    @Override
    public void onSuccess(String result)
    {

        JSONObject jsonObject = JSON.parseObject(result);

        // Runs before the status check, so the service phone is saved even when no update is
        // offered.
        SettingsActivity.setServicePhone(activity, jsonObject.getString("servicephone"));

        if ("1".equals(jsonObject.getString("status")))
        {
            String ctx = jsonObject.getString("ctx");
            String enable = jsonObject.getString("enable");

            JSONObject versionObj = jsonObject.getJSONObject("version");
            
            // A status "1" reply must carry a "version" object, whose own "version" string becomes
            // the stored latest version.
            SettingsActivity.setLastVersion(activity, versionObj.getString("version"));

            String desc = versionObj.getString("desc");
            String url = versionObj.getString("url");

            if (showUpdate)
            {
                // 显示更新对话框
                Intent intent = new Intent(activity,
                        AppUpdateDialogActivity.class);
                intent.putExtra("desc", desc);
                // The download address is a plain join of "ctx" and the relative "url", so "ctx"
                // must already end with any separator it needs.
                intent.putExtra("apkUrl", ctx + url);
                intent.putExtra("enable", enable);
                activity.startActivity(intent);
            }
        } else {
            // With no update offered, the installed version is stored as the latest, so the two
            // stored values agree.
            SettingsActivity.setLastVersion(activity, SettingsActivity.getVersion(activity));

            // 是否显示Toast提示信息
            if (showToast)
            {
                ViewInject.toast(jsonObject.getString("msg"));
            }
        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        // Only defers to the base class; no toast is shown here on failure.
        super.onFailure(t, errorNo, strMsg);
    }
}
