/*
 * Result listener handed to the Tencent Qzone share call. Its cancel, complete and error callbacks
 * are empty, so the user sees no share outcome.
 */
package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ空间分享回调监听器
 */
class QzoneShareListener implements IUiListener {

	final QzoneShareTask task;

	QzoneShareListener(QzoneShareTask t) {
		task = t;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
	}

	@Override
	public void onError(UiError error) {
	}
}
