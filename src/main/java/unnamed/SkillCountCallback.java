/*
 * On status "1", writes the response's "num" field as text into UserFragment's info view; other
 * statuses and failures leave that view unchanged.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.fragment.UserFragment;
import com.prirora.http.StringCallBack;

public class SkillCountCallback extends StringCallBack {

	final UserFragment fragment;

	String failureTitle = "获取技能掌握数目";

	public SkillCountCallback(UserFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject skillCountJson = JSON.parseObject(t);
		String status = skillCountJson.getString("status");
		if ("1".equals(status)) {

			// The value is shown as the string given, with no number parsing, so a missing "num"
			// passes null to setText.
			UserFragment.getInfoText(fragment).setText(skillCountJson.getString("num"));
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
