/*
 * Reports the Weibo share request with a toast. Any reply counts as success because the body is
 * not parsed. A failed request runs the parent handler and then shows the share-failed toast.
 */
package unnamed;

import com.prirora.activity.ShareActivity;
import com.prirora.http.StringCallBack;

import org.kymjs.aframe.ui.ViewInject;

public class ShareCallBack extends StringCallBack {
	String title = "分享到新浪微博";
	
	final ShareActivity activity;
	
	public ShareCallBack(ShareActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(String t) {
		ViewInject.toast("分享成功");
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ViewInject.toast("分享失败");
	}

}
