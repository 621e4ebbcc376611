/*
 * ViewPager adapter over the page view list that GuideActivity.getPageViews returns. The list is
 * re-read on every call, so the count and pages follow it. Each view is its own page key:
 * instantiateItem adds the view and returns it, destroyItem removes it, and isViewFromObject
 * compares by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prirora.activity.GuideActivity;

public class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    private GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    /**
     * The second argument is never read; it only selects this public constructor.
     */
    public GuidePagerAdapter(GuideActivity activity, GuidePagerAdapter accessMarker) {
        this(activity);
    }

    public int getCount() {
        return GuideActivity.getPageViews(activity).size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View) GuideActivity.getPageViews(activity).get(position));
        return GuideActivity.getPageViews(activity).get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
