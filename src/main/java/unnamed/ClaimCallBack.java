/*
 * Handles the reply to the one-tap claim request from the sign-in screen. On status "1" it
 * disables the makeup button and gives it the disabled claim background. After any reply that
 * parses, it toasts the server's "msg".
 */
package unnamed;

import com.prirora.R;
import com.prirora.activity.SignActivity;
import com.prirora.http.StringCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.ViewInject;

public class ClaimCallBack extends StringCallBack {
	String label = "一键领取冻结金额";

	final SignActivity activity;
	
	public ClaimCallBack(SignActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		try {
			JSONObject json = new JSONObject(t);
			if ("1".equals(json.getString("status"))) {
				// Making it unclickable and swapping the background together stop a second claim
				// and show the button as used.
				activity.getMakeupButton().setClickable(false);
				activity.getMakeupButton().setBackgroundResource(R.drawable.btn_claim_disable);
			}
			// Shown for success and non-success alike. org.json's getString throws if "msg" is
			// absent, so then no toast appears and the catch below runs.
			ViewInject.toast(json.getString("msg"));
		} catch (JSONException e) {
			// Bad JSON or a missing "status" ends here with only a printed stack trace and no
			// message to the user.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast("领取失败");
	}

}
