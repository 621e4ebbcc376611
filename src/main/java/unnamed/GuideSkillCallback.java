/*
 * Feeds a SkillFragment's second skill group. On status "1" it passes the response's "ctx" as the
 * domain and its "esklist" array to SkillFragment.fillGroup2. Failure runs the base handling and
 * then shows a fixed toast, not failureTitle.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirora.fragment.SkillFragment;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class GuideSkillCallback extends StringCallBack {

	final SkillFragment fragment;
	
	String failureTitle = "获取引导技能";
	
	public GuideSkillCallback(SkillFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(String t) {
		JSONObject skillJson = JSON.parseObject(t);
		String status = skillJson.getString("status");
		if ("1".equals(status)) {
			String domain = skillJson.getString("ctx");
			// This is the same "esklist" key that ExpandSkillCallback reads for fillGroup3; the
			// two differ only in which group they fill.
			JSONArray categoryArray = skillJson.getJSONArray("esklist");
			SkillFragment.fillGroup2(fragment,domain,categoryArray);
		} 
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast("技能获取失败");
	}

}
