/*
 * Hosts four tab fragments (home, skill, cash, user) in the home_content container, under a bottom
 * bar of tab views. When user is null, onCreate sends the user to LoginActivity. Otherwise it
 * reads intent extras to pick the starting tab and whether to build it fresh, and may start a
 * user-info request. Tab clicks go through setTabSelection. That method resets all tab
 * backgrounds, hides every fragment created so far, then shows or lazily adds the chosen one in a
 * single transaction, so fragments are kept rather than recreated when switching.
 */
package com.prirora.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.core.MyBaseFragment;
import com.prirora.core.MyFragmentActivity;
import com.prirora.fragment.CashFragment;
import com.prirora.fragment.HomeFragment;
import com.prirora.fragment.SkillFragment;
import com.prirora.fragment.UserFragment;
import com.prirora.util.CommonUtil;

import unnamed.HomeNoticeCallBack;

public class HomeActivity extends MyFragmentActivity {
	private HomeFragment homeFragment;
	private SkillFragment skillFragment;
	private CashFragment cashFragment;
	private UserFragment userFragment;
	private View homeTab;
	private View skillTab;
	private View cashTab;
	private View userTab;
	/**
	 * Assigned only when user is non-null in onCreate, and setTabSelection depends on it.
	 */
	private FragmentManager fragmentManager;
	@Override
	public void setRootView() {
		setContentView(R.layout.home);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		// 初始化底部切换按钮
		homeTab = findViewById(R.id.home_pos_radiot_tab);
		homeTab.setOnClickListener(this);
		skillTab = findViewById(R.id.skill_radio_tab);
		skillTab.setOnClickListener(this);
		cashTab = findViewById(R.id.cash_radio_tab);
		cashTab.setOnClickListener(this);
		userTab = findViewById(R.id.user_radio_tab);
		userTab.setOnClickListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The tab views used below are assigned in initWidget, so this branch relies on
		 // initWidget having run during super.onCreate.
		 if(user==null){
	       	 skipActivity(HomeActivity.this,LoginActivity.class);
	        }else{
	        	fragmentManager = getSupportFragmentManager();
	        	Intent intent = getIntent();
	        	String tabJump = intent.getStringExtra("tab");//跳转到某个底部tab
	        	String isInit = intent.getStringExtra("isInit");//是否需要初始化该fragment
				resetTabColors();
				// The tab extra picks the starting tab: "2" skill, "3" cash, "4" user, and any
				// other value or none the home tab. With isInit "1", a new fragment goes through
				// changeFragment instead of the hide/show path. For example, tab "3" without
				// isInit calls setTabSelection for cash, which adds the cash fragment on first
				// use.
				if ("2".equals(tabJump)) {
					if ("1".equals(isInit)) {
						skillFragment = new SkillFragment();
						changeFragment(skillFragment);
						skillTab.setBackgroundResource(R.drawable.tab_bg_selected);
					} else {
						setTabSelection(R.id.skill_radio_tab);
					}
				} else if ("3".equals(tabJump)) {
					if ("1".equals(isInit)) {
						cashFragment = new CashFragment();
						changeFragment(cashFragment);
						cashTab.setBackgroundResource(R.drawable.tab_bg_selected);
					} else {
						setTabSelection(R.id.cash_radio_tab);
					}
				} else if ("4".equals(tabJump)) {
					if ("1".equals(isInit)) {
						userFragment = new UserFragment();
						changeFragment(userFragment);
						userTab.setBackgroundResource(R.drawable.tab_bg_selected);
					} else {
						setTabSelection(R.id.user_radio_tab);
					}
				} else {
					if ("1".equals(isInit)) {
						homeFragment = new HomeFragment();
						changeFragment(homeFragment);
						homeTab.setBackgroundResource(R.drawable.tab_bg_selected);
					} else {
						setTabSelection(R.id.home_pos_radiot_tab);
					}
				}
				// Only a mainFlag of "1" triggers the user-info request. It is sent with
				// showWaiting false and handled by HomeNoticeCallBack.
				String mainFlag = intent.getStringExtra("mainFlag");
				if("1".equals(mainFlag)){
					loadUserInfo(false);
				}
		    }
	}
	private void loadUserInfo(boolean showWaiting) {
		JSONObject postJson = new JSONObject();
		postJson.put(getString(R.string.operation), getString(R.string.load_user_info));
		CommonUtil.httpPost(this, postJson, showWaiting, null, new HomeNoticeCallBack(this));
	}
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.home_pos_radiot_tab:
			setTabSelection(R.id.home_pos_radiot_tab);
			break;
		case R.id.skill_radio_tab:
			setTabSelection(R.id.skill_radio_tab);
			break;
		case R.id.cash_radio_tab:
			setTabSelection(R.id.cash_radio_tab);
			break;
		case R.id.user_radio_tab:
			setTabSelection(R.id.user_radio_tab);
			break;
		default:
			break;
		}
	}
	/**
	 * Any id other than the first three falls through to the user tab. Hiding all known fragments
	 * first means only the chosen one is visible after commit. A fragment created here is added
	 * once and afterwards only shown or hidden.
	 */
	public void setTabSelection(int tab) {
		resetTabColors();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (tab) {
		case R.id.home_pos_radiot_tab:
			homeTab.setBackgroundResource(R.drawable.tab_bg_selected);
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				transaction.add(R.id.home_content, homeFragment);
			} else {
				transaction.show(homeFragment);
			}
			break;
		case R.id.skill_radio_tab:
			skillTab.setBackgroundResource(R.drawable.tab_bg_selected);
			if (skillFragment == null) {
				skillFragment = new SkillFragment();
				transaction.add(R.id.home_content, skillFragment);
			} else {
				transaction.show(skillFragment);
			}
			break;
		case R.id.cash_radio_tab:
			cashTab.setBackgroundResource(R.drawable.tab_bg_selected);
			if (cashFragment == null) {
				cashFragment = new CashFragment();
				transaction.add(R.id.home_content, cashFragment);
			} else {
				transaction.show(cashFragment);
			}
			break;
		case R.id.user_radio_tab:
		default:
			userTab.setBackgroundResource(R.drawable.tab_bg_selected);
			if (userFragment == null) {
				userFragment = new UserFragment();
				transaction.add(R.id.home_content, userFragment);
			} else {
				transaction.show(userFragment);
			}
			break;
		}
		transaction.commit();
	}
	
	// 先将所有的背景设置成未选中灰色样式
	private void resetTabColors() {
		this.homeTab.setBackgroundResource(R.drawable.tab_bg_default);
		this.skillTab.setBackgroundResource(R.drawable.tab_bg_default);
		this.cashTab.setBackgroundResource(R.drawable.tab_bg_default);
		this.userTab.setBackgroundResource(R.drawable.tab_bg_default);
	}
	// 将所有的Fragment都置为隐藏状态
	private void hideFragments(FragmentTransaction transaction) {
		if (this.homeFragment != null) {
			transaction.hide(this.homeFragment);
		}
		if (this.skillFragment != null) {
			transaction.hide(this.skillFragment);
		}
		if (this.cashFragment != null) {
			transaction.hide(this.cashFragment);
		}
		if (this.userFragment != null) {
			transaction.hide(this.userFragment);
		}
	}
	/**
	 * Routes every fragment change into home_content, the same container setTabSelection adds to.
	 */
	@Override
	public void changeFragment(MyBaseFragment fg) {
		changeFragment(R.id.home_content, fg);
	}
}
