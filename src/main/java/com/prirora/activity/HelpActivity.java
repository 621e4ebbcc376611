/*
 * Help screen whose back row closes it. Four item rows and two arrow images are also registered
 * with this activity as click listener. widgetClick acts only on the back id, so clicks on them go
 * no further than super.widgetClick.
 */
package com.prirora.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prirora.R;

public class HelpActivity extends BaseActivity{
	private RelativeLayout backLayout;
	private LinearLayout firstItem;
	private LinearLayout secondItem;
	private LinearLayout thirdItem;
	private LinearLayout fourthItem;
	private ImageView    firstArrow;
	private ImageView    thirdArrow;
	@Override
	public void setRootView() {
		setContentView(R.layout.help);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout=(RelativeLayout)findViewById(R.id.help_back_layout);
		backLayout.setOnClickListener(this);
		firstItem=(LinearLayout)findViewById(R.id.help_desc_layout_one_item);
		firstItem.setOnClickListener(this);
		thirdItem=(LinearLayout)findViewById(R.id.help_desc_layout_three_item);
		thirdItem.setOnClickListener(this);
		secondItem=(LinearLayout)findViewById(R.id.help_desc_layout_two_item);
		secondItem.setOnClickListener(this);
		fourthItem=(LinearLayout)findViewById(R.id.help_desc_layout_four_item);
		fourthItem.setOnClickListener(this);
		//设置右边箭头点击事件监听
		firstArrow=(ImageView)findViewById(R.id.help_desc_layout_one_arrow_right);
		firstArrow.setOnClickListener(this);
		thirdArrow=(ImageView)findViewById(R.id.help_desc_layout_three_arrow_right);
		thirdArrow.setOnClickListener(this);
	}
	/**
	 * Every registered view ends up here. Ids other than help_back_layout reach the default branch
	 * and are ignored.
	 */
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch(v.getId()){
		case R.id.help_back_layout:
			finish();
			break;
		default:break;
		}
	}
}
