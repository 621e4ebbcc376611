/*
 * Handles the home screen's notice request. On status "1" it opens NoticeDialogActivity with the
 * notice text under the "content" extra. Any other status, and any transport failure, gets no
 * handling beyond the base class, so no notice appears.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.dialog.NoticeDialogActivity;
import com.prirora.http.StringCallBack;

public class HomeNoticeCallBack extends StringCallBack {

    final HomeActivity activity;
    String title = "获取新闻公告";

    public HomeNoticeCallBack(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        JSONObject json = JSON.parseObject(t);
        String status = json.getString("status");
        if ("1".equals(status)) {
            String notice = json.getString("notice");
            Intent intent = new Intent(activity, NoticeDialogActivity.class);
            intent.putExtra("content",notice);
            activity.startActivity(intent);
        }
    }


    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }
}
