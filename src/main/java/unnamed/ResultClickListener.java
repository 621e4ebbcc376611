package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class ResultClickListener implements OnClickListener {

	final AnswerSubmitCallBack task;

	ResultClickListener(AnswerSubmitCallBack t) {
		task = t;
	}

	@Override
	public void onClick(View v) {
		// RESULT_OK is set before finish so the caller receives it.
		task.activity.setResult(Activity.RESULT_OK);
		task.activity.finish();
	}
}
