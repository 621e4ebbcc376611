/*
 * Turns a tap on a row of the first task list into a task detail request. It reads the task id at
 * the tapped position in the activity's able-task list, posts it together with the user id, and
 * leaves the reply to PrimaryTaskDetailCallback.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.activity.TaskListActivity;
import com.prirora.util.CommonUtil;

import java.util.Map;

public class PrimaryTaskItemClickListener implements AdapterView.OnItemClickListener
{
    final TaskListActivity activity;
    
    public PrimaryTaskItemClickListener(TaskListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        JSONObject params = new JSONObject();
        // The action key and its value both come from string resources.
        params.put(activity.getString(R.string.action), activity.getString(R.string.task_detail));
        params.put("userid", activity.user.getId());
        // position indexes the able-task list directly, so it must match the rows of the list type
        // 1 adapter.
        params.put("taskid", ((Map) TaskListActivity.getAbleTasks(activity).get(position)).get("taskid"));
        CommonUtil.httpPost(activity, params, true, null, new PrimaryTaskDetailCallback(this));
    }
}
