/*
 * After a feedback submit, toasts the server's msg whatever the status. A failed request shows the
 * submit-failed toast after the parent handler.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.SuggestActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class SuggestCallBack extends StringCallBack {
	String label = "提交反馈意见";

	final SuggestActivity activity;
	
	public SuggestCallBack(SuggestActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject json = JSON.parseObject(t);
		// No status check, so success and rejection both show the server's own text.
		ViewInject.toast(json.getString("msg"));
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast("提交失败");
	}

}
