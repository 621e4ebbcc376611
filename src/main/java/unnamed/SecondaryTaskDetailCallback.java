/*
 * Handles the task detail reply for a tap in the second task list. Status "1" opens
 * SkillTaskActivity with the reply's JSON text. Any other status opens TaskWorkActivity, always
 * prefixing CommonUtil's server URL to the reply's url, and waits for a result with request code
 * 0.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.SkillTaskActivity;
import com.prirora.activity.TaskWorkActivity;
import com.prirora.http.StringCallBack;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.ui.ViewInject;

class SecondaryTaskDetailCallback extends StringCallBack
{
    /**
     * Listener that sent the request; its activity supplies the context.
     */
    final SecondaryTaskItemClickListener owner;
    String label = "获取任务详情";
    
    SecondaryTaskDetailCallback(SecondaryTaskItemClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String t)
    {
        JSONObject object = JSON.parseObject(t);
        if("1".equals(object.getString("status"))){
            Intent intent = new Intent(owner.activity, SkillTaskActivity.class);
            intent.putExtra("jsonText", object.toString());
            owner.activity.startActivity(intent);
        }else{
            Intent intent = new Intent(owner.activity, TaskWorkActivity.class);
            intent.putExtra("url", CommonUtil.getServerUrl(owner.activity) + object.getString("url"));
            owner.activity.startActivityForResult(intent, 0);
        }
    }
    
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        // Base handling runs first, then the failure toast.
        super.onFailure(t, errorNo, strMsg);
        ViewInject.toast(label + "失败");
    }
}
