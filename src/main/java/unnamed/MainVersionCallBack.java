/*
 * Handles the startup version check. On status "1" it copies the enable flag, update description
 * and download path into MainActivity, then opens AppUpdateDialogActivity for a result under
 * MainActivity's start request code. Any other status, or a transport failure, calls
 * activity.onAppStart, so startup continues without the dialog.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.MainActivity;
import com.prirora.activity.dialog.AppUpdateDialogActivity;
import com.prirora.http.StringCallBack;

public class MainVersionCallBack extends StringCallBack {
    final MainActivity activity;
    String title = "关于示例应用";

    public MainVersionCallBack(MainActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String t) {
        JSONObject json = JSON.parseObject(t);
        String status = json.getString("status");
        if ("1".equals(status)) {

            String ctx = json.getString("ctx");
            String enable = json.getString("enable");
            MainActivity.setEnableFlag(activity, enable);
            JSONObject version = json.getJSONObject("version");
            String desc = version.getString("desc");
            MainActivity.setUpdateDescription(activity, desc);
            String url = version.getString("url");
            MainActivity.setDownloadUrl(activity, url);

            Intent intent = new Intent(activity, AppUpdateDialogActivity.class);
            intent.putExtra("desc", MainActivity.getUpdateDescription(activity));
            // ctx is prepended as is, with no separator added, so "base/" plus url "app.apk" gives
            // "base/app.apk", while "base" plus "app.apk" gives "baseapp.apk".
            intent.putExtra("apkUrl", ctx + MainActivity.getDownloadUrl(activity));
            intent.putExtra("enable", MainActivity.getEnableFlag(activity));
            activity.startActivityForResult(intent, MainActivity.getStartRequestCode(activity));
        } else {
            activity.onAppStart();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.onAppStart();
    }

}
