/*
 * Dialog button handler that finishes the WeiboAuthorize activity it was built with, whatever
 * dialog or button id triggered it.
 */
package unnamed;

import android.content.DialogInterface;

import com.prirora.activity.tencent.WeiboAuthorize;

public class FinishClickListener implements DialogInterface.OnClickListener {
	final WeiboAuthorize activity;

	public FinishClickListener(WeiboAuthorize activityReference) {
		this.activity = activityReference;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
