/*
 * Loads the task list. Status "1" passes the reply to onTasksLoaded and then stops the refresh
 * animation. Any other status calls refreshEmptyState. A failed request toasts the label plus "失败"
 * and stops the refresh animation.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.TaskListActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

/**
 * 任务列表请求回调
 */
public class TaskListCallBack extends StringCallBack {
	String label = "获取任务列表";

	final TaskListActivity activity;
	
	public TaskListCallBack(TaskListActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject json = JSON.parseObject(t);
		if ("1".equals(json.getString("status"))) {
			// 解析任务列表数据
			TaskListActivity.onTasksLoaded(activity, json);
			// 关闭刷新动画
			TaskListActivity.finishRefresh(activity);
		} else {
			// Called with only the activity, so the empty state does not depend on the reply's
			// contents.
			TaskListActivity.refreshEmptyState(activity);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// The parent handler runs first, then the toast, then the refresh animation stops.
		ViewInject.toast(label + "失败");
		// 停止刷新动画
		TaskListActivity.finishRefresh(activity);
	}

}
