/*
 * Serves the fragment's banner view list to a ViewPager: the page count is the list size, each
 * page is the prebuilt view at that index, and that view is also the key that identifies the page.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prirora.fragment.HomeFragment;

public class BannerPagerAdapter extends PagerAdapter {


	final HomeFragment fragment;
	
	private BannerPagerAdapter(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * The second argument is ignored; it only selects this public constructor.
	 */
	public BannerPagerAdapter(HomeFragment fragment, BannerPagerAdapter accessMarker) {
		this(fragment);
	}

	@Override
	public int getCount() {
		// The end copies are counted too, so pager positions match list indexes one to one.
		return HomeFragment.getBannerViews(fragment).size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView((View) HomeFragment.getBannerViews(fragment).get(position));
		return HomeFragment.getBannerViews(fragment).get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
