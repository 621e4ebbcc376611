package unnamed;

import android.support.v4.view.ViewPager;

import com.prirora.activity.MainActivity3;

/**
 * Page changes of the guide pages; the pages have no indicator, so nothing follows a change.
 */
public class SplashPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity3 activity;

	private SplashPageChangeListener(MainActivity3 activity) {
		this.activity = activity;
	}

	public SplashPageChangeListener(MainActivity3 activity, SplashPageChangeListener accessMarker) {
		this(activity);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
