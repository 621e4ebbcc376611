package unnamed;

import android.support.v4.view.ViewPager;

import com.prirora.activity.MainActivity;

/**
 * Page changes of the guide pages; the pages have no indicator, so nothing follows a change.
 */
public class GuidePageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {

	final MainActivity activity;

	private GuidePageChangeListener2(MainActivity activity) {
		this.activity = activity;
	}

	public GuidePageChangeListener2(MainActivity activity, GuidePageChangeListener2 accessMarker) {
		this(activity);
	}
}
