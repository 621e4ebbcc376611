/*
 * Advances the home banner one step each time it runs: while holding the banner pager's lock, it
 * bumps the fragment's current index modulo the banner view count, then posts an empty message to
 * the fragment's banner handler.
 */
package unnamed;

import com.prirora.fragment.HomeFragment;

public class BannerAutoScrollTask implements Runnable {
	final HomeFragment fragment;
	
	private BannerAutoScrollTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Public entry point; the second argument is ignored and only selects this constructor, so
	 * callers may pass null.
	 */
	public BannerAutoScrollTask(HomeFragment fragment, BannerAutoScrollTask accessMarker) {
		this(fragment);
	}

	@Override
	public void run() {
		synchronized (HomeFragment.getBannerPager(fragment)) {
			// Wraps around, e.g. with 5 views and current 4, (4 + 1) % 5 gives 0; the view list
			// must be non-empty or the modulo divides by zero.
			HomeFragment.setCurrentBanner(fragment, (HomeFragment.getCurrentBanner(fragment) + 1)
					% HomeFragment.getBannerViews(fragment).size());
			HomeFragment.getBannerHandler(fragment).obtainMessage().sendToTarget();
		}
	}
}
