/*
 * Retry button for the WeiboAuthorize web view. When the network is available it reloads the
 * activity's url in its webView; otherwise it sends message 100 to the activity's handler.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

import com.prirora.activity.tencent.WeiboAuthorize;
import com.tencent.weibo.sdk.android.api.util.Util;

public class RetryLoadClickListener implements DialogInterface.OnClickListener {

	final WeiboAuthorize activity;

	public RetryLoadClickListener(WeiboAuthorize activityReference) {
		this.activity = activityReference;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 设置访问的url 并重试
		if (Util.isNetworkAvailable(activity)) {
			activity.webView.loadUrl(activity.url);
		} else {
			// Message.obtain takes a message from the shared pool; what is the only field set
			// before sending.
			Message msg = Message.obtain();
			msg.what = 100;
			activity.handler.sendMessage(msg);
		}
	}
}
