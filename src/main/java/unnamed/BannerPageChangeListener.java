/*
 * Keeps the home banner looping. When the pager lands on one of the end copies it jumps without
 * animation to the matching real page, records the index in the fragment, and highlights the
 * indicator for that page.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.prirora.fragment.HomeFragment;

public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeFragment fragment;
	
	private BannerPageChangeListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The second argument is ignored; it only selects this public constructor over the private
	 * one.
	 */
	public BannerPageChangeListener(HomeFragment fragment, BannerPageChangeListener accessMarker) {
		this(fragment);
	}

	@Override
	public void onPageScrollStateChanged(int status) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// the first and last pages are copies used to loop the banner
		if (position == 0) {
			// Example with 5 views (real pages at 1 to 3): landing on 0 sets the index to 5 - 2 =
			// 3, the last real page.
			HomeFragment.setCurrentBanner(fragment, HomeFragment.getBannerViews(fragment).size() - 2);
			HomeFragment.getBannerPager(fragment).setCurrentItem(HomeFragment.getCurrentBanner(fragment), false);
		} else if (position == HomeFragment.getBannerViews(fragment).size() - 1) {
			// Landing on the last copy, position 4 of 5, jumps back to 1, the first real page.
			HomeFragment.setCurrentBanner(fragment, 1);
			HomeFragment.getBannerPager(fragment).setCurrentItem(HomeFragment.getCurrentBanner(fragment), false);
		} else {
			HomeFragment.setCurrentBanner(fragment, position);
		}
		// Indicators count real pages from 0, so banner index 1 maps to indicator 0 and index 3 to
		// indicator 2.
		HomeFragment.highlightIndicatorOf(fragment, HomeFragment.getCurrentBanner(fragment)-1);
	}
}
