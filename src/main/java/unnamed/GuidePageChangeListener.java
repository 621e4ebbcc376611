/*
 * Page listener for GuideActivity that overrides nothing, so every ViewPager callback keeps the
 * empty default; the public constructor ignores its second argument and calls the private one.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.prirora.activity.GuideActivity;

/**
 * Page changes of the guide pages; the pages have no indicator, so nothing follows a change.
 */
public class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final GuideActivity activity;

	private GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	public GuidePageChangeListener(GuideActivity activity, GuidePageChangeListener accessMarker) {
		this(activity);
	}
}
