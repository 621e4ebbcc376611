/*
 * Loads a task's basic info by the taskId from the intent and lets the user start it. loadTaskInfo
 * posts the request to TaskInfoCallBack, and the start control opens TaskWorkActivity with the
 * same taskId.
 */
package com.prirora.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;

import unnamed.TaskInfoCallBack;

public class TaskInfoActivity extends BaseActivity {

	private RelativeLayout backLayout;//返回
	private RelativeLayout startLayout;//开始
	
	private String taskId;
	

	@Override
	public void setRootView() {
		setContentView(R.layout.layout_taskinfo);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout)findViewById(R.id.layout_taskinfo_header_back);
		backLayout.setOnClickListener(this);
		startLayout = (RelativeLayout)findViewById(R.id.layout_taskinfo_footer_start);
		startLayout.setOnClickListener(this);
		
		taskId = getIntent().getStringExtra("taskId");
		loadTaskInfo();
	}
	

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.layout_taskinfo_header_back:
			finish();
			break;
		case R.id.layout_taskinfo_footer_start:
			// Started without asking for a result, so nothing here reloads when the work screen
			// returns.
			Intent intent = new Intent(this, TaskWorkActivity.class);
			intent.putExtra("taskId", taskId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	//加载任务基本信息
	private void loadTaskInfo(){
		// Only taskid is sent with the method key, with no userid.
		JSONObject param = new JSONObject();
		param.put(getString(R.string.key_head_method), getString(R.string.val_head_method_ddxq));
		param.put("taskid", taskId);
		CommonUtil.httpPost(this, param, true, null, new TaskInfoCallBack(this));
	}
	
	
}
