/*
 * Button handler for the failed-test dialog. It reaches the answer activity through the
 * AnswerSubmitCallBack that created it, sets RESULT_OK and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class ResultClickListener implements OnClickListener {

	final AnswerSubmitCallBack callback;

	ResultClickListener(AnswerSubmitCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.setResult(Activity.RESULT_OK);
		callback.activity.finish();
	}
}
