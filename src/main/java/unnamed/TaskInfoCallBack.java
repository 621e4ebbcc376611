/*
 * Callback for the task detail request. A successful reply is parsed with fastjson and its status
 * is read. A failed request runs the parent handler, then toasts the label followed by "失败".
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.TaskInfoActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

/**
 * 任务详情回调
 */
public class TaskInfoCallBack extends StringCallBack {
	String label = "获取任务详情";

	final TaskInfoActivity activity;
	
	public TaskInfoCallBack(TaskInfoActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		// A body that is not JSON makes fastjson throw here.
		JSONObject json = JSON.parseObject(t);
		"1".equals(json.getString("status"));
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast(label + "失败");
	}

}
