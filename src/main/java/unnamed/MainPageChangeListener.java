/*
 * Page listener for MainActivity that overrides nothing, so every ViewPager callback keeps the
 * empty default; the public constructor ignores its second argument and calls the private one.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.prirora.activity.MainActivity;

/**
 * Page changes of the guide pages; the pages have no indicator, so nothing follows a change.
 */
public class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final MainActivity activity;

	private MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public MainPageChangeListener(MainActivity activity, MainPageChangeListener accessMarker) {
		this(activity);
	}
}
