/*
 * Shows a task with its company, pay and required skills, laid out three skills per row. The data
 * comes from a JSON payload passed in the intent: initWidget parses it, keeps the task id and
 * binds it. bindTask fills the basic fields, merges base and extended skills and builds the grid,
 * each tile carrying a click listener with the skill id. A RESULT_OK back from a launched screen
 * calls loadTask, and refreshTask lets other classes bind a new payload.
 */
package com.prirora.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.bitmap.KJBitmap;
import org.kymjs.aframe.ui.BindView;

import unnamed.SkillTaskCallBack;
import unnamed.ExtendSkillClickListener;

public class SkillTaskActivity extends BaseActivity {
	
	@BindView(id=R.id.layout_skilltask_info_layout_name) private TextView nameText;//任务名称
	@BindView(id=R.id.layout_skilltask_info_layout_desc) private TextView descText;//任务描述
	@BindView(id=R.id.layout_skilltask_info_layout_company) private TextView companyText;//合作公司
	@BindView(id=R.id.layout_skilltask_info_layout_price) private TextView priceText;//任务薪资
	@BindView(id=R.id.layout_skilltask_content_count) private TextView countText;//数量
	@BindView(id=R.id.layout_skilltask_content_container) private LinearLayout taskContainer;//容器

	private RelativeLayout backLayout;//返回
	
	KJBitmap bitmap = KJBitmap.create();
	private String taskId = null;//任务id
	

	@Override
	public void setRootView() {
		setContentView(R.layout.layout_skilltask);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout)findViewById(R.id.layout_skilltask_header_back);
		backLayout.setOnClickListener(this);
		
		// The "jsonText" extra must hold an object with a "task" object, since its id is read
		// without a null check.
		String jsonText = getIntent().getStringExtra("jsonText");
		JSONObject param = JSON.parseObject(jsonText);
		taskId = param.getJSONObject("task").getString("id");
		
		bindTask(param);
	}
	
	//加载任务技能详情
	private void loadTask(){
		JSONObject param = new JSONObject();
		param.put(getString(R.string.key_head_method), getString(R.string.val_head_method_ddxq));
		param.put("userid", user.getId());
		param.put("taskid", taskId);
		CommonUtil.httpPost(this, param, true, null, new SkillTaskCallBack(this));
	}
	
	//合并技能
	private List<JSONObject> mergeSkills(JSONArray skillArr, JSONArray extendSkillArr){
		List<JSONObject> skillList = new ArrayList<JSONObject>();
		for (int i = 0; i < skillArr.size(); i++) {
			if(skillArr.getJSONObject(i)!=null){
				skillList.add(skillArr.getJSONObject(i));
			}
		}
		for (int i = 0; i < extendSkillArr.size(); i++) {
			if(extendSkillArr.getJSONObject(i)!=null){
				skillList.add(extendSkillArr.getJSONObject(i));
			}
		}
		return skillList;
	}
	

	//刷新数据
	public static void refreshTask(SkillTaskActivity activity, JSONObject param) {
		activity.bindTask(param);
	}
	
	//绑定数据
	private void bindTask(JSONObject param){
		// ctx is the image base path put in front of every tile's encoded mpic name.
		String imageBasepath = param.getString("ctx");
		
		//基本的
		JSONArray skillArr = param.getJSONArray("sskills");
		JSONArray extendSkillArr = param.getJSONArray("essklist");
		// A missing skill array becomes an empty one, so the sizes and the merge below work on
		// zero items.
		if(skillArr==null){
			skillArr = new JSONArray();
		}
		if(extendSkillArr==null){
			extendSkillArr = new JSONArray();
		}
		int skillArrSize = skillArr.size();
		int extendSkillArrSize = extendSkillArr.size();
		
		String companyName = param.getString("cname");
		JSONObject taskObj = param.getJSONObject("task");
		String price = taskObj.getString("price");
		String describ = taskObj.getString("describ");
		String taskName = taskObj.getString("name");
		
		//基本信息
		nameText.setText(taskName);
		descText.setText(describ);
		companyText.setText(companyName);
		priceText.setText(price);
		// The count is the sum of both raw array sizes, taken before mergeSkills drops null
		// entries.
		countText.setText(String.valueOf(skillArrSize+extendSkillArrSize));
		
		//合并
		List<JSONObject> mySkills = mergeSkills(skillArr, extendSkillArr);
		// A reload binds again: the rows of the last binding go first.
		taskContainer.removeAllViews();
		
		// Each step of three inflates one row. For 7 skills, rows start at i = 0, 3 and 6. The
		// last row fills only its first slot, then getItemAt returns null at 7 and the loop
		// breaks.
		for(int i=0; i<mySkills.size(); i=i+3){
			//获取容器并绑定
			View rowLayout = View.inflate(this, R.layout.common_item_skill_task, null);
			//绑定添加
			// 先添加：最后一行不足三个技能时下面会 break
			taskContainer.addView(rowLayout);

			//1.获取数据对象
			JSONObject obj1 = getItemAt(i, mySkills);
			if(obj1==null){
				break;
			}
			//2.获取布局
			LinearLayout layout1 = (LinearLayout)rowLayout.findViewById(R.id.common_item_skill_task_layout1);
			// Each slot is found by id in the row, with its image and text found by tag; a slot is
			// set visible only after it gets a skill.
			ImageView image1 = (ImageView)layout1.findViewWithTag("image");
			//3.设置数据
			bitmap.display(image1,imageBasepath+CommonUtil.urlEncodeForCN(obj1.getString("mpic")),0,0);
			((TextView)layout1.findViewWithTag("text")).setText(obj1.getString("name"));
			//4.绑定点击
			layout1.setOnClickListener(new ExtendSkillClickListener(this, obj1.getString("id")));
			//5.显示布局
			layout1.setVisibility(View.VISIBLE);
			
			
			//1.获取数据对象
			JSONObject obj2 = getItemAt(i+1, mySkills);
			if(obj2==null){
				break;
			}
			//2.获取布局
			LinearLayout layout2 = (LinearLayout)rowLayout.findViewById(R.id.common_item_skill_task_layout2);
			ImageView image2 = (ImageView)layout2.findViewWithTag("image");
			//3.设置数据
			bitmap.display(image2,imageBasepath+CommonUtil.urlEncodeForCN(obj2.getString("mpic")),0,0);
			((TextView)layout2.findViewWithTag("text")).setText(obj2.getString("name"));
			//4.绑定点击
			layout2.setOnClickListener(new ExtendSkillClickListener(this, obj2.getString("id")));
			//5.显示布局
			layout2.setVisibility(View.VISIBLE);
			
			//1.获取数据对象
			JSONObject obj3 = getItemAt(i+2, mySkills);
			if(obj3==null){
				break;
			}
			//2.获取布局
			LinearLayout layout3 = (LinearLayout)rowLayout.findViewById(R.id.common_item_skill_task_layout3);
			ImageView image3 = (ImageView)layout3.findViewWithTag("image");
			//3.设置数据
			bitmap.display(image3,imageBasepath+CommonUtil.urlEncodeForCN(obj3.getString("mpic")),0,0);
			((TextView)layout3.findViewWithTag("text")).setText(obj3.getString("name"));
			//4.绑定点击
			layout3.setOnClickListener(new ExtendSkillClickListener(this, obj3.getString("id")));
			//5.显示布局
			layout3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null for an index past the end so the row loop can stop inside a partial row.
	 */
	private JSONObject getItemAt(int index, List<JSONObject> mySkills){
		if(index<mySkills.size()){
			return mySkills.get(index);
		}else{
			return null;
		}
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.layout_skilltask_header_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK, whatever the request code, reloads the task from the server.
		if(resultCode==Activity.RESULT_OK){
			loadTask();
		}
	}
}
