/*
 * ViewPager adapter backed by the list that MainActivity.getGuidePages returns. The list is
 * re-read on each call, so the count and pages track it. Page views double as page keys:
 * instantiateItem adds the view at position and returns it, destroyItem removes the given view,
 * and isViewFromObject tests identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prirora.activity.MainActivity;

public class MainPagerAdapter extends PagerAdapter {

    final MainActivity activity;

    private MainPagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * accessMarker is ignored, so callers may pass null.
     */
    public MainPagerAdapter(MainActivity activity, MainPagerAdapter accessMarker) {
        this(activity);
    }

    public int getCount() {
        return MainActivity.getGuidePages(activity).size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View) MainActivity.getGuidePages(activity).get(position));
        return MainActivity.getGuidePages(activity).get(position);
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
