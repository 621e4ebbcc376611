/*
 * Handles the reply for the skills a task needs. On status "1" the whole JSON object goes to
 * refreshTask. Any other status opens TaskWorkActivity with the reply's url as the "url" extra.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.SkillTaskActivity;
import com.prirora.activity.TaskWorkActivity;
import com.prirora.http.StringCallBack;

public class SkillTaskCallBack extends StringCallBack {
	String label = "获取任务所需技能";

	final SkillTaskActivity activity;
	
	public SkillTaskCallBack(SkillTaskActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject json = JSON.parseObject(t);
		if ("1".equals(json.getString("status"))) {
			SkillTaskActivity.refreshTask(activity, json);
		} else {
			// 打开返回的任务页面
			Intent in = new Intent(activity, TaskWorkActivity.class);
			// fastjson's getString returns null for a missing key, so the extra may be null.
			in.putExtra("url", json.getString("url"));
			activity.startActivity(in);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Only the parent handler runs, so no toast is shown.
		super.onFailure(t, errorNo, strMsg);
	}

}
