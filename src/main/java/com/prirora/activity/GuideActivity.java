/*
 * Shows four full-size images in a ViewPager. initPages builds the page views, and the adapter and
 * page-change listener are each given this activity. getPageViews exposes the page list to code
 * that holds the activity. Only the last page's image has a click listener, a GuideFinishListener.
 */
package com.prirora.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import com.prirora.R;

import org.kymjs.aframe.ui.BindView;

import unnamed.GuideFinishListener;
import unnamed.GuidePagerAdapter;
import unnamed.GuidePageChangeListener;

public class GuideActivity extends BaseActivity  {
	@BindView(id = R.id.Guide_View_pager, click = false)
	private ViewPager pager;
	/**
	 * initPages replaces this list, so the initializer's empty list never holds pages.
	 */
	private List<View> pageViews = new ArrayList<View>();
	public static List getPageViews(GuideActivity activity) {
		return activity.pageViews;
	}
	@Override
	public void setRootView() {
		setContentView(R.layout.guide);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		// Pages are built before the adapter is set, so the list already holds all four views when
		// the pager receives its adapter.
		initPages();
		pager.setAdapter(new GuidePagerAdapter(this, null));
		pager.setOnPageChangeListener(new GuidePageChangeListener(this, null));
	}
	private void initPages() {
		pageViews = new ArrayList<View>();
		// Each page inflates the same item layout and differs only in its drawable. CENTER_CROP
		// fills the page and crops whatever overflows.
		View firstPage = View.inflate(this, R.layout.item_guide_pager, null);
		((ImageView) firstPage.findViewById(R.id.iv_pager)).setImageResource(R.drawable.guide_one);
		((ImageView) firstPage.findViewById(R.id.iv_pager)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		pageViews.add(firstPage);
	    View secondPage = View.inflate(this, R.layout.item_guide_pager, null);
		((ImageView) secondPage.findViewById(R.id.iv_pager)).setImageResource(R.drawable.guide_two);
		((ImageView) secondPage.findViewById(R.id.iv_pager)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		pageViews.add(secondPage);
	    View thirdPage = View.inflate(this, R.layout.item_guide_pager, null);
		((ImageView) thirdPage.findViewById(R.id.iv_pager)).setImageResource(R.drawable.guide_three);
		((ImageView) thirdPage.findViewById(R.id.iv_pager)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		pageViews.add(thirdPage);
	    // Only the fourth page's image responds to taps, through the GuideFinishListener bound to
	    // this activity.
	    View fourthPage = View.inflate(this, R.layout.item_guide_pager, null);
		((ImageView) fourthPage.findViewById(R.id.iv_pager)).setImageResource(R.drawable.guide_four_buttom);
		((ImageView) fourthPage.findViewById(R.id.iv_pager)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		((ImageView) fourthPage.findViewById(R.id.iv_pager)).setOnClickListener(new GuideFinishListener(GuideActivity.this));
		pageViews.add(fourthPage);
	}
}
