/*
 * Handles the hot task response for a HomeFragment. On status "1" it stores the raw text through
 * CommonUtil.saveSharePersistent under "hottask", then passes the same text to
 * HomeFragment.parseHotTasksOf; other statuses and failures change nothing beyond the base
 * callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.fragment.HomeFragment;
import com.prirora.http.StringCallBack;
import com.prirora.util.CommonUtil;

public class HotTaskCallback extends StringCallBack {

	final HomeFragment fragment;

	String failureTitle = "获取热门任务";

	public HotTaskCallback(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject taskDataJson = JSON.parseObject(t);
		String status = taskDataJson.getString("status");
		if ("1".equals(status)) {
			// Saving comes first, so the stored copy survives even if parseHotTasksOf throws.
			CommonUtil.saveSharePersistent(fragment.getActivity(), "hottask", t);
			
			HomeFragment.parseHotTasksOf(fragment, t);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
