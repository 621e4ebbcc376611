/*
 * Handles the reply to a sign-in request. Status "1" disables the sign button, asks the activity
 * to load sign info again, and shows a long toast about the reward. Other statuses toast the
 * server's msg. A parse error or a failed request toasts the sign-in-failed text.
 */
package unnamed;

import com.prirora.R;
import com.prirora.activity.SignActivity;
import com.prirora.http.StringCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

public class SignCallBack extends StringCallBack {
	String label = "一键签到";

	final SignActivity activity;
	
	public SignCallBack(SignActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		try {
			JSONObject json = new JSONObject(t);
			if ("1".equals(json.getString("status"))) {
				activity.getSignButton().setClickable(false);
				activity.getSignButton().setBackgroundResource(R.drawable.btn_disable);
				// Called after the button is disabled, so a reload cannot re-enable signing before
				// the state changes.
				activity.loadSignInfo();
				ViewInject.longToast("签到成功，已成功+0.1元。\n本月再签到6次即可获得额外的奖励，请再接再厉！");
			} else {
				ViewInject.toast(json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing "status" or "msg" also throws into this catch, so the user still sees a
			// failure toast.
			ViewInject.toast("签到失败");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast("签到失败");
	}

}
