/*
 * Feeds a SkillFragment's first skill group. On status "1" it passes the response's "ctx" as the
 * domain and its "cskilllist" array to SkillFragment.fillGroup1. Failure runs the base handling
 * and then shows a fixed toast, not failureTitle.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirora.fragment.SkillFragment;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class SkillCategoryCallback extends StringCallBack {

	final SkillFragment fragment;
	
	String failureTitle = "获取技能分类";
	
	public SkillCategoryCallback(SkillFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(String t) {
		JSONObject skillJson = JSON.parseObject(t);
		String status = skillJson.getString("status");
		if ("1".equals(status)) {
			String domain = skillJson.getString("ctx");
			// This callback reads "cskilllist", while the second and third groups both read
			// "esklist".
			JSONArray categoryArray = skillJson.getJSONArray("cskilllist");
			SkillFragment.fillGroup1(fragment, domain, categoryArray);
		} 
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast("技能获取失败");
	}

}
