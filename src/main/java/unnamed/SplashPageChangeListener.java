/*
 * Page listener for MainActivity3 that overrides nothing, so every ViewPager callback keeps the
 * empty default; the public constructor ignores its second argument and calls the private one.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.prirora.activity.MainActivity3;

/**
 * Page changes of the guide pages; the pages have no indicator, so nothing follows a change.
 */
public class SplashPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final MainActivity3 activity;

	private SplashPageChangeListener(MainActivity3 activity) {
		this.activity = activity;
	}

	public SplashPageChangeListener(MainActivity3 activity, SplashPageChangeListener accessMarker) {
		this(activity);
	}
}
