/*
 * Wraps a MyFrameActivity so that its initDataFromThread call can be handed to any thread or
 * executor as a Runnable.
 */
package unnamed;

import com.prirora.core.MyFrameActivity;

public class ActivityInitRunnable implements Runnable {
	final MyFrameActivity activity;

	public ActivityInitRunnable(MyFrameActivity activityReference) {
		this.activity = activityReference;
	}

	@Override
	public void run() {
		this.activity.initDataFromThread();
	}

}
