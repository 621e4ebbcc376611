/*
 * Pages MainActivity3's guide views through a ViewPager, using each view itself as the page
 * object: instantiateItem adds the stored view and returns it, isViewFromObject compares by
 * identity, and destroyItem removes it.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prirora.activity.MainActivity3;

public class SplashGuidePagerAdapter extends PagerAdapter {
    //共有的方法需要传递activity
	final MainActivity3 activity;
	
	private SplashGuidePagerAdapter(MainActivity3 activity){
		this.activity = activity;
	} 

	public SplashGuidePagerAdapter(MainActivity3 activity, SplashGuidePagerAdapter ignored){
		this(activity);
	}
	
	@Override
	public int getCount() {
        // The count is read live from the activity's list; changing that list needs
        // notifyDataSetChanged, as PagerAdapter requires.
        return MainActivity3.getGuidePages(activity).size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // container:承载页面的容器 position：将要创建页面的位置
        // 给 container: 是 viewpager 添加内容
        ((ViewPager) container).addView((View) MainActivity3.getGuidePages(activity).get(position));

        // A view already attached elsewhere cannot be added again, so each guide view must belong
        // to this pager only.
        return MainActivity3.getGuidePages(activity).get(position);
    }

}
