/*
 * Fetches the sign-in info. On status "1" the parsed JSON object goes to the activity's
 * parseSignInfo. Other statuses, bad JSON and failed requests show no toast and leave the screen
 * as it was.
 */
package unnamed;

import com.prirora.activity.SignActivity;
import com.prirora.http.StringCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInfoCallBack extends StringCallBack {
	String label = "获取签到信息";

	final SignActivity activity;
	
	public SignInfoCallBack(SignActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		try {
			JSONObject json = new JSONObject(t);
			if ("1".equals(json.getString("status"))) {
				activity.parseSignInfo(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Only the parent handler runs, so the user gets no toast.
		super.onFailure(t, errorNo, strMsg);
	}

}
