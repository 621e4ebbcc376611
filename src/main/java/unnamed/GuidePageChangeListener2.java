package unnamed;

import android.support.v4.view.ViewPager;

import com.prirora.activity.MainActivity;

/**
 * Page changes of the guide pages; the pages have no indicator, so nothing follows a change.
 */
public class GuidePageChangeListener2 implements ViewPager.OnPageChangeListener {

	final MainActivity activity;

	private GuidePageChangeListener2(MainActivity activity) {
		this.activity = activity;
	}

	public GuidePageChangeListener2(MainActivity activity, GuidePageChangeListener2 accessMarker) {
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
