/*
 * Lists skills either for one category or by a type query. initWidget picks the mode from the
 * intent and loadList builds the request. SkillListCallBack is given the mode and can hand rows
 * back through appendItems. addItems inflates one row per skill with its picture, optional score
 * and a click listener carrying the mode, id and name.
 */
package com.prirora.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.bitmap.KJBitmap;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.SkillListCallBack;
import unnamed.SkillListItemClickListener;

public class SkillListActivity extends BaseActivity {

	@BindView(id=R.id.layout_skilllist_title) private TextView titleText;//标题
	@BindView(id=R.id.layout_skilllist_layout) private LinearLayout listLayout;//列表
	
	private RelativeLayout backLayout;//返回
	
	private KJBitmap bitmap = KJBitmap.create();
	
	/**
	 * classifyType and hotType are the mode codes loadList compares against; the static getters
	 * expose them to other classes.
	 */
	private int classifyType = 1;//1=通过分类id加载 2、3=按类型加载
	private int hotType = 2;
	private int fallbackType = 3;
	
	//供回调访问
	public static int getClassifyType(SkillListActivity activity) {
		return activity.classifyType;
	}

	public static int getHotType(SkillListActivity activity) {
		return activity.hotType;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.layout_skilllist);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout)findViewById(R.id.layout_skilllist_back);
		backLayout.setOnClickListener(this);
		
		Intent intent = getIntent();
		String classifyId = intent.getStringExtra("classifyId");
		// A missing "type" extra defaults to classifyType, so the category request is sent.
		int type = intent.getIntExtra("type", classifyType);
		String title = intent.getStringExtra("title");
		titleText.setText(title);
		
		loadList(type, classifyId);
	}
	
	//加载列表
	private void loadList(int type, String classifyId){
		JSONObject param = new JSONObject();
		// Mode 1 sends the category id, mode 2 sends type "1", and any other value such as 3 sends
		// type "0"; userid goes with every mode.
		if(type==classifyType){
			param.put(getString(R.string.key_head_method), getString(R.string.val_head_method_ddflb));
			param.put("classifyid", classifyId);
		}else if(type==hotType){
			param.put(getString(R.string.key_head_method), getString(R.string.val_head_method_jncx));
			param.put("type", "1");
		}else{
			param.put(getString(R.string.key_head_method), getString(R.string.val_head_method_jncx));
			param.put("type", "0");
		}
		param.put("userid", user.getId());
		CommonUtil.httpPost(this, param, true, null, new SkillListCallBack(this, type));
	}
	
	//供回调添加技能条目
	public static void appendItems(SkillListActivity activity, String baseUrl, JSONArray array, int type) {
		activity.addItems(baseUrl, array, type);
	}

	//添加技能条目
	private void addItems(String baseUrl, JSONArray array, int type){
		// Rows are only appended, never cleared, so each call adds to the rows already shown.
		for(int i=0; i<array.size(); i++){
			JSONObject obj = array.getJSONObject(i);
			String id = obj.getString("id");
			String name = obj.getString("name");
			String desc = obj.getString("disc");
			String pic = obj.getString("pic");
			String score = obj.getString("score");
			View skillItem = View.inflate(this, R.layout.common_item_skill, null);
			LinearLayout skillLayout = (LinearLayout)skillItem.findViewById(R.id.common_item_skill_layout);
			ImageView picImage = (ImageView)skillItem.findViewById(R.id.common_item_skill_pic);
			TextView scoreText = (TextView)skillItem.findViewById(R.id.common_item_skill_score);
			TextView nameText = (TextView)skillItem.findViewById(R.id.common_item_skill_name);
			TextView descText = (TextView)skillItem.findViewById(R.id.common_item_skill_desc);
			// The score badge is filled and shown only for a non-empty score above zero, such as
			// "12"; "0" or empty leaves it as the layout inflated it.
			if(!StringUtils.isEmpty(score)&&Integer.parseInt(score)>0){
				scoreText.setText(score);
				scoreText.setVisibility(android.view.View.VISIBLE);
			}
			bitmap.display(picImage, baseUrl+CommonUtil.urlEncodeForCN(CommonUtil.urlEncodeForCN(pic)), 0, 0);
			nameText.setText(name);
			descText.setText(desc);
			skillLayout.setOnClickListener(new SkillListItemClickListener(this, type, id, name));
			listLayout.addView(skillItem);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.layout_skilllist_back:
			finish();
			break;
		default:
			break;
		}
	}
}
