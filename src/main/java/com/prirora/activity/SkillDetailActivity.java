/*
 * Shows one skill's detail and launches its quiz. initWidget reads skillId, type and title from
 * the intent and posts a detail request to SkillDetailCallBack, which can fill the level, detail,
 * count, time and status views through the static getters. The start button opens
 * SkillAnswerActivity for a result, and a RESULT_OK back from it reloads the detail so the new
 * outcome shows.
 */
package com.prirora.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.ui.BindView;

import unnamed.SkillDetailCallBack;

public class SkillDetailActivity extends BaseActivity implements View.OnTouchListener {

	@BindView(id=R.id.layout_skilldetail_header_title) private TextView titleText;//标题
	@BindView(id=R.id.layout_skilldetail_info_level) private TextView levelText;//等级
	@BindView(id=R.id.layout_skilldetail_info_layout) private LinearLayout detailLayout;//详细
	@BindView(id=R.id.layout_skilldetail_info_count) private TextView countText;//个数
	@BindView(id=R.id.layout_skilldetail_info_time) private TextView timeText;//完成时间
	@BindView(id=R.id.layout_skilldetail_info_status) private TextView statusText;//完成状态
	
	private RelativeLayout backLayout;//返回
	private Button startButton;//开始
	
	private String skillId = null;//技能id
	/**
	 * type falls back to defaultType (1) when the intent has no "type" extra.
	 */
	private int type = 1;//类型
	private int defaultType = 1;//默认
	private int fallbackType = 2;
	
	//供回调访问
	public static TextView getLevelText(SkillDetailActivity activity) {
		return activity.levelText;
	}

	public static LinearLayout getDetailLayout(SkillDetailActivity activity) {
		return activity.detailLayout;
	}

	public static TextView getCountText(SkillDetailActivity activity) {
		return activity.countText;
	}

	public static TextView getTimeText(SkillDetailActivity activity) {
		return activity.timeText;
	}

	public static TextView getStatusText(SkillDetailActivity activity) {
		return activity.statusText;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.layout_skilldetail);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout)findViewById(R.id.layout_skilldetail_header_back);
		backLayout.setOnClickListener(this);
		startButton = (Button)findViewById(R.id.layout_skilldetail_footer_start);
		startButton.setOnClickListener(this);
		startButton.setOnTouchListener(this);
		
		Intent intent = getIntent();
		skillId = intent.getStringExtra("skillId");
		type = intent.getIntExtra("type", defaultType);
		String title = intent.getStringExtra("title");
		titleText.setText(title);
		
		loadDetail(skillId);
	}
	
	//加载技能详情
	private void loadDetail(String skillId){
		JSONObject param = new JSONObject();
		param.put(getString(R.string.key_head_method), getString(R.string.val_head_method_yddgg));
		param.put("userid", user.getId());
		param.put("skillid", skillId);
		CommonUtil.httpPost(this, param, true, null, new SkillDetailCallBack(this));
	}
	

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.layout_skilldetail_header_back:
			finish();
			break;
		case R.id.layout_skilldetail_footer_start:
			// Request code 1 is not checked on return; any RESULT_OK triggers the reload.
			Intent intent = new Intent(this, SkillAnswerActivity.class);
			intent.putExtra("skillId", skillId);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.layout_skilldetail_footer_start:
			// Only the background is swapped, and only while clickable; returning false lets the
			// click still reach widgetClick.
			if(startButton.isClickable()){
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startButton.setBackgroundResource(R.drawable.selector_bottom_oval_maccentdark);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					startButton.setBackgroundResource(R.drawable.selector_bottom_oval_maccent);
				}
			}
		default:
			break;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK){
			loadDetail(skillId);
		}
	}
}
