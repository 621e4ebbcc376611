/*
 * Handler that, for any message, moves the fragment's banner pager to the fragment's current
 * banner index, using the default smooth scroll.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prirora.fragment.HomeFragment;

public class HomeBannerHandler extends Handler {

	final HomeFragment fragment;
	
	public HomeBannerHandler(HomeFragment fragment) {
		// The no-argument super() binds to the looper of the thread that creates this handler, and
		// handleMessage runs on that thread.
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		HomeFragment.getBannerPager(fragment).setCurrentItem(HomeFragment.getCurrentBanner(fragment));
	}

}
