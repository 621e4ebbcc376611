/*
 * Runs a timed quiz for one skill. initWidget reads the skill id, posts a load request with
 * SkillAnswerInfoCallBack and starts the clock. Static accessors and displayQuestion let that
 * callback and the listener classes reach the private state. showQuestion renders the current
 * question with an optional image or audio clip and rebuilds the option rows. The next button
 * scores the chosen option against the question's flag, then either advances or, on the last
 * question, posts the score and elapsed seconds. Audio uses one Player at a time, tracked by
 * playState and paused and resumed with the activity lifecycle.
 */
package com.prirora.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.bean.Answer;
import com.prirora.util.CommonUtil;
import com.prirora.util.Player;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.bitmap.KJBitmap;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;

import unnamed.SkillAnswerInfoCallBack;
import unnamed.AnswerCompletionListener;
import unnamed.AnswerSubmitCallBack;
import unnamed.ProgressSeekListener;
import unnamed.AnswerOptionClickListener;

public class SkillAnswerActivity extends BaseActivity implements View.OnTouchListener {
	
	@BindView(id=R.id.layout_skillanswer_header_layout) private LinearLayout headerLayout;//头部
	@BindView(id=R.id.layout_skillanswer_header_index) private TextView indexText;//数字
	@BindView(id=R.id.layout_skillanswer_header_question) private TextView questionText;//题目
	@BindView(id=R.id.layout_skillanswer_content_questionImage) private ImageView questionImage;//图片
	@BindView(id=R.id.layout_skillanswer_content_audioLayout) private LinearLayout audioLayout;//语音
	@BindView(id=R.id.layout_skillanswer_content_audioSeekbar) private SeekBar audioSeekBar;//进度条
	@BindView(id=R.id.layout_skillanswer_content_layout) private LinearLayout answerLayout;//答案列表
	@BindView(id=R.id.layout_skillanswer_footer_progress) private TextView progressText;//进度
	
	private RelativeLayout backLayout;//返回
	private Button nextButton;//下
	private ImageView playButton;//播放
	KJBitmap bitmap = KJBitmap.create();
	
	private String skillId = null;//技能id
	private String answerLogId = null;//回答日志id
	private long startTime = 0;//开始时间
	
	private List<Answer> answers = new ArrayList<Answer>();//题目数据
	private String baseUrl = null;//图片路径
	private int questionIndex = 0;//第几题
	private int selectedIndex = 0;//选中
	private int correctCount = 0;//正确次数
	private List<View> answerViews =  new ArrayList<View>();//答案列表
	
	private String audioUrl;//复读机地址
	private Player player = null;//复读机
	private int playState = -1;//播放状态 -1未播放 0暂停 1播放中
	
	//供回调访问
	public static void setAnswerLogId(SkillAnswerActivity activity, String answerLogId) {
		activity.answerLogId = answerLogId;
	}

	public static List getAnswers(SkillAnswerActivity activity) {
		return activity.answers;
	}

	public static void setBaseUrl(SkillAnswerActivity activity, String baseUrl) {
		activity.baseUrl = baseUrl;
	}

	public static void setSelectedIndex(SkillAnswerActivity activity, int selectedIndex) {
		activity.selectedIndex = selectedIndex;
	}

	public static List getAnswerViews(SkillAnswerActivity activity) {
		return activity.answerViews;
	}

	public static Player getPlayer(SkillAnswerActivity activity) {
		return activity.player;
	}

	public static void setPlayState(SkillAnswerActivity activity, int playState) {
		activity.playState = playState;
	}

	public static LinearLayout getHeaderLayout(SkillAnswerActivity activity) {
		return activity.headerLayout;
	}

	public static Button getNextButton(SkillAnswerActivity activity) {
		return activity.nextButton;
	}

	public static ImageView getPlayButton(SkillAnswerActivity activity) {
		return activity.playButton;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.layout_skillanswer);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout)findViewById(R.id.layout_skillanswer_header_back);
		backLayout.setOnClickListener(this);
		nextButton = (Button)findViewById(R.id.layout_skillanswer_footer_next);
		nextButton.setOnClickListener(this);
		playButton = (ImageView)findViewById(R.id.layout_skillanswer_content_audioPlay);
		playButton.setOnClickListener(this);
		audioSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, null));
		nextButton.setOnTouchListener(this);
		
		skillId = getIntent().getStringExtra("skillId");
		loadSkill(skillId);
		// startTime is taken right after the load request is issued; the submission measures
		// seconds from here.
		startTime = System.currentTimeMillis();
	}
	
	//读取技能
	private void loadSkill(String skillId){
		JSONObject param = new JSONObject();
		param.put(getString(R.string.key_head_method), getString(R.string.val_head_method_yddlb));
		param.put("skillid", skillId);
		param.put("userid", user.getId());
		CommonUtil.httpPost(this, param, true, null, new SkillAnswerInfoCallBack(this));
	}

	//供回调显示题目
	public static void displayQuestion(SkillAnswerActivity activity) {
		activity.showQuestion();
	}

	//显示
	private void showQuestion(){
		questionImage.setVisibility(android.view.View.GONE);
		audioLayout.setVisibility(android.view.View.GONE);
		// An empty or missing question list closes the screen with a toast instead of indexing
		// into it.
		if(answers==null||answers.size()==0){
			finish();
			ViewInject.toast("暂无题目");
			return;
		}
		Answer answer = answers.get(questionIndex);
		
		//底部按钮
		nextButton.setClickable(false);
		nextButton.setBackgroundResource(R.drawable.selector_bottom_oval_maccent_disabled);
		// The last question (for example index 4 of 5) gets the submit label, matching the branch
		// in widgetClick that submits instead of advancing.
		if(questionIndex<answers.size()-1){
			nextButton.setText("下一题");
		}else{
			nextButton.setText("确定提交");
		}
		
		//图片or复读机
		if(answer.getAppendtype()==1){
			bitmap.display(questionImage,baseUrl+CommonUtil.urlEncodeForCN(answer.getAppend()),0,0);
			questionImage.setVisibility(android.view.View.VISIBLE);
		}else if(answer.getAppendtype()==2){
			// Each audio question resets to not-played and replaces the Player, stopping the
			// previous one so two clips never overlap. The completion listener goes on the new
			// player's MediaPlayer.
			playState = -1;
			audioUrl = baseUrl+answer.getAppend();
			audioSeekBar.setProgress(0);
			playButton.setImageResource(R.drawable.ic_audio_play);
			if(player!=null){
				player.stop();
			}
			player = new Player(audioSeekBar);
			player.mediaPlayer.setOnCompletionListener(new AnswerCompletionListener(this));
			audioLayout.setVisibility(android.view.View.VISIBLE);
		}
		//数字
		indexText.setText((questionIndex+1)+".  ");
		//进度
		progressText.setText((questionIndex+1)+"/"+answers.size());
		
		//题目
		questionText.setText(answer.getQue());
		
		//答案
		answerViews = new ArrayList<View>();
		// The option rows are rebuilt from scratch, and answerViews was replaced just above, so it
		// holds only this question's rows; each click listener carries its option index i.
		answerLayout.removeAllViewsInLayout();
		for (int i = 0; i < answer.getAns().size(); i++) {
			String ansValue = answer.getAns().get(i);
			View answerItem = View.inflate(this, R.layout.common_item_simpleanswer, null);
			((TextView)answerItem.findViewWithTag("text")).setText(ansValue);
			((LinearLayout)answerItem.findViewWithTag("answer")).setOnClickListener(new AnswerOptionClickListener(this, i));
			answerLayout.addView(answerItem);
			answerViews.add(answerItem);
		}
	}

	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.layout_skillanswer_header_back:
			finish();
			break;
		case R.id.layout_skillanswer_footer_next:
			//判断是否正确
			if(player!=null&&playState==1){
				player.pause();
			}
			// flag is the correct option's index and selectedIndex is the last one set through
			// setSelectedIndex; a match adds one to correctCount.
			int correctIndex = answers.get(questionIndex).getFlag();
			if(selectedIndex==correctIndex){
				correctCount++;
			}
			//下一题
			if(questionIndex<answers.size()-1){
				questionIndex++;
				showQuestion();
				return;
			}else{//提交答案
				JSONObject param = new JSONObject();
				param.put(getString(R.string.key_head_method), getString(R.string.val_head_method_ddgg));
				param.put("userid", user.getId());
				param.put("skillid", skillId);
				param.put("answerlogid", answerLogId);
				// Elapsed seconds are truncated: 65,432 ms gives 65.
				param.put("usesecond", String.valueOf((System.currentTimeMillis()-startTime)/1000));
				// The score is a truncated percentage: 3 correct of 4 gives 75, 2 of 3 gives 66.
				param.put("score", String.valueOf(correctCount*100/answers.size()));
				CommonUtil.httpPost(this, param, true, null, new AnswerSubmitCallBack(this));
			}
			break;
		case R.id.layout_skillanswer_content_audioPlay:
			// The play button cycles from -1 to 1 with a fresh playUrl load, from 1 to 0 with a
			// pause, and from 0 back to 1 with a resume. The icon shows stop while playing.
			if(playState==-1){
				//新播放复习机
				playButton.setImageResource(R.drawable.ic_audio_stop);
				player.playUrl(audioUrl);
				playState = 1;
			}else if(playState==0){
				//恢复播放
				playButton.setImageResource(R.drawable.ic_audio_stop);
				player.play();
				playState = 1;
			}else if(playState==1){
				//暂停复读机
				playButton.setImageResource(R.drawable.ic_audio_play);
				player.pause();
				playState = 0;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.layout_skillanswer_footer_next:
			if(nextButton.isClickable()){
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					nextButton.setBackgroundResource(R.drawable.selector_bottom_oval_maccentdark);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					nextButton.setBackgroundResource(R.drawable.selector_bottom_oval_maccent);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from a screen started here is passed up and this screen closes, so the
		// screen that opened it sees the same result.
		if(resultCode == Activity.RESULT_OK){
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if(player!=null){
			player.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// onPause only pauses and keeps playState at 1, which is what lets onResume restart the
		// clip that was playing.
		if(player!=null&&playState==1){
			player.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if(player!=null&&playState==1){
			player.play();
		}
		super.onResume();
	}
}
