/*
 * Toasts the outcome of a follow request, read with fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.kymjs.aframe.ui.ViewInject;

/**
 * Answer to following the official Tencent Weibo account; ret 0 means followed.
 */
public class FollowTencentWeiboCallback implements HttpCallback {

	@Override
	public void onResult(Object result) {
		// A null result counts as failure; text that is not a JSON object makes parseObject throw,
		// so no toast appears.
		JSONObject json = result == null ? null : JSON.parseObject(result.toString());
		if (json != null && json.getIntValue("ret") == 0) {
			ViewInject.toast("关注成功");
		} else {
			ViewInject.toast("关注失败");
		}
	}
}
