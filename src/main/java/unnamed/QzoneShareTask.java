/*
 * Runnable that builds the parameter bundle for a Qzone share and passes it to the share
 * activity's Tencent instance. The title is fixed, the summary is the activity's share text, and
 * one image URL is built from the user's context path.
 */
package unnamed;

import android.os.Bundle;

import com.prirora.activity.ShareActivity;

import java.util.ArrayList;

/**
 * QQ空间分享任务
 */
public class QzoneShareTask implements Runnable{

	final ShareActivity activity;
	
	public QzoneShareTask(ShareActivity act) {
		activity = act;
	}

	/**
	 * 分享到QQ空间
	 */
	@Override
	public void run() {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "示例云应用");
		params.putString("summary", activity.getShareText());
		params.putString("targetUrl", "http://www.app-site.example");
		ArrayList<String> imageUrls = new ArrayList<String>();
		// The single image URL is the user's ctx value followed by the download-app image path.
		imageUrls.add(activity.user.getCtx()+"/img/downapp.png");
		params.putStringArrayList("imageUrl", imageUrls);
		// The listener gets this task, but its callbacks do nothing with it.
		activity.getTencent().shareToQzone(activity, params, new QzoneShareListener(this));
	}
}
