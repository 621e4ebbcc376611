/*
 * Handles one reply for the skill list. On status "1" it reads sklist when the type it was built
 * with equals the activity's classify type, and esklist otherwise. It then hands the ctx base URL,
 * the array and that type to appendItems.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.SkillListActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class SkillListCallBack extends StringCallBack {
	String label = "获取技能列表";
	
	
	/**
	 * Fixed at construction, so each reply is read by the type of the request that made it.
	 */
	private final int skillType;
	
	final SkillListActivity activity;
	
	public SkillListCallBack(SkillListActivity act, int type) {
		activity = act;
		skillType = type;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject json = JSON.parseObject(t);
		if ("1".equals(json.getString("status"))) {
			String baseUrl = json.getString("ctx");
			JSONArray array = null;
			// Example: with a classify type of 0 and an instance built with 1, the esklist array
			// is read.
			if (skillType == SkillListActivity.getClassifyType(activity)) {
				array = json.getJSONArray("sklist");
			} else {
				array = json.getJSONArray("esklist");
			}
			// Items are appended to the activity's list, not swapped in.
			SkillListActivity.appendItems(activity, baseUrl, array, skillType);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast(label + "失败");
	}

}
