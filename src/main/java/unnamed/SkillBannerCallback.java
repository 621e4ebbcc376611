/*
 * Shows a banner image in a SkillFragment. On status "1" it joins the response's "ctx" with the
 * "url" of its "mpic" object and asks the fragment's bitmapLoader to display that address in the
 * fragment's banner view.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.fragment.SkillFragment;
import com.prirora.http.StringCallBack;
import com.prirora.util.CommonUtil;

public class SkillBannerCallback extends StringCallBack {

	final SkillFragment fragment;
	
	String failureTitle = "获取技能大厅banner";
	
	public SkillBannerCallback(SkillFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject dataJson = JSON.parseObject(t);
		String status = dataJson.getString("status");
		if ("1".equals(status)) {
			String domain = dataJson.getString("ctx");
			JSONObject logoJson = dataJson.getJSONObject("mpic");
			// Only the url part goes through CommonUtil.urlEncodeForCN; the ctx prefix is joined
			// unchanged in front of it.
			fragment.bitmapLoader.display(SkillFragment.getBanner(fragment), domain
					+ CommonUtil.urlEncodeForCN(logoJson.getString("url")),0,0);
		} 

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
