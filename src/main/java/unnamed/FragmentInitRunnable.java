/*
 * Runs the held MyFrameFragment's initThreadData when executed, so the call can be passed to a
 * thread.
 */
package unnamed;

import com.prirora.core.MyFrameFragment;

public class FragmentInitRunnable implements Runnable {
	final MyFrameFragment fragment;

	public FragmentInitRunnable(MyFrameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.initThreadData();
	}

}
