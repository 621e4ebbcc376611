package unnamed;

import android.support.v4.view.ViewPager;

import com.prirora.activity.GuideActivity;

/**
 * Page changes of the guide pages; the pages have no indicator, so nothing follows a change.
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	private GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	public GuidePageChangeListener(GuideActivity activity, GuidePageChangeListener accessMarker) {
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
