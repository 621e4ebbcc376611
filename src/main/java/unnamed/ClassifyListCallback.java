/*
 * Handles the category list response for a HomeFragment. On status "1" it stores the raw text
 * through CommonUtil.saveSharePersistent under "classifylist", then passes the same text to
 * HomeFragment.parseClassifyOf; other statuses and failures change nothing beyond the base
 * callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.fragment.HomeFragment;
import com.prirora.http.StringCallBack;
import com.prirora.util.CommonUtil;

public class ClassifyListCallback extends StringCallBack {

	final HomeFragment fragment;

	String failureTitle = "获取大分类列表";

	public ClassifyListCallback(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject classifyDataJson = JSON.parseObject(t);
		String status = classifyDataJson.getString("status");
		if ("1".equals(status)) {
			// Saving runs before parsing, so the stored copy exists even if parseClassifyOf
			// throws.
			CommonUtil.saveSharePersistent(fragment.getActivity(), "classifylist", t);
			
			HomeFragment.parseClassifyOf(fragment, t);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
