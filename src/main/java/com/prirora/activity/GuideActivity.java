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
		initPages();
		pager.setAdapter(new GuidePagerAdapter(this, null));
		pager.setOnPageChangeListener(new GuidePageChangeListener(this, null));
	}
	private void initPages() {
		pageViews = new ArrayList<View>();
		View v = View.inflate(this, R.layout.item_guide_pager, null);
		((ImageView) v.findViewById(R.id.iv_pager)).setImageResource(R.drawable.guide_one);
		((ImageView) v.findViewById(R.id.iv_pager)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		pageViews.add(v);
	    View v1 = View.inflate(this, R.layout.item_guide_pager, null);
		((ImageView) v1.findViewById(R.id.iv_pager)).setImageResource(R.drawable.guide_two);
		((ImageView) v1.findViewById(R.id.iv_pager)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		pageViews.add(v1);
	    View v2 = View.inflate(this, R.layout.item_guide_pager, null);
		((ImageView) v2.findViewById(R.id.iv_pager)).setImageResource(R.drawable.guide_three);
		((ImageView) v2.findViewById(R.id.iv_pager)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		pageViews.add(v2);
	    View v4 = View.inflate(this, R.layout.item_guide_pager, null);
		((ImageView) v4.findViewById(R.id.iv_pager)).setImageResource(R.drawable.guide_four_buttom);
		((ImageView) v4.findViewById(R.id.iv_pager)).setScaleType(ImageView.ScaleType.CENTER_CROP);
		((ImageView) v4.findViewById(R.id.iv_pager)).setOnClickListener(new GuideFinishListener(GuideActivity.this));
		pageViews.add(v4);
	}
}
