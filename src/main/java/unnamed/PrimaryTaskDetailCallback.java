/*
 * Handles the server's reply to a task detail request sent by PrimaryTaskItemClickListener and
 * sends the user to a screen chosen by the reply's status field. Status "1" opens
 * SkillTaskActivity and passes it the whole reply as JSON text. Status "2" opens SkillListActivity
 * for the reply's skill category and shows a long toast. Any other status opens TaskWorkActivity
 * with a full URL and waits for its result. Every screen is started from the owner listener's
 * activity.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.SkillListActivity;
import com.prirora.activity.SkillTaskActivity;
import com.prirora.activity.TaskWorkActivity;
import com.prirora.http.StringCallBack;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

class PrimaryTaskDetailCallback extends StringCallBack
{
    /**
     * Listener that sent the request; only its activity field is used, as the context and as the
     * screen that starts the next one.
     */
    final PrimaryTaskItemClickListener owner;
    /**
     * Prefix for the failure toast.
     */
    String label = "获取任务详情";
    
    PrimaryTaskDetailCallback(PrimaryTaskItemClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String t)
    {
        JSONObject object = JSON.parseObject(t);
        // Status is compared as a string, so a reply with no status falls through to the last
        // branch.
        if("1".equals(object.getString("status"))){
            Intent intent = new Intent(owner.activity, SkillTaskActivity.class);
            intent.putExtra("jsonText", object.toString());
            owner.activity.startActivity(intent);
        }else if("2".equals(object.getString("status"))){
            Intent intent = new Intent(owner.activity, SkillListActivity.class);
            intent.putExtra("classifyId", object.getString("cid"));
            intent.putExtra("title", object.getString("cname"));
            intent.putExtra("type", 1);
            owner.activity.startActivity(intent);
            ViewInject.longToast("您的" + object.getString("cname") + "基础技能不满足，请完成技能测试");
        }else{
            Intent intent = new Intent(owner.activity, TaskWorkActivity.class);
            // A non-empty ctx is used as the URL base; otherwise CommonUtil's server URL is
            // prefixed. In both cases the two parts are joined directly, with no separator added.
            String ctx = object.getString("ctx");
            if(StringUtils.isEmpty(ctx)){
                intent.putExtra("url", CommonUtil.getServerUrl(owner.activity) + object.getString("url"));
            }else{
                intent.putExtra("url", ctx + object.getString("url"));
            }
            // Request code 0 makes the task list activity receive the work screen's result.
            owner.activity.startActivityForResult(intent, 0);
        }
        
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        // Base handling runs before the toast is shown.
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast(label + "失败");
    }
}
