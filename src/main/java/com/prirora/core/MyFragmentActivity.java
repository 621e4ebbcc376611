package com.prirora.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prirora.bean.User;
import com.prirora.util.CommonUtil;

import org.kymjs.aframe.database.KJDB;

/**
 * 带碎片的界面模板：setRootView → 注入 @BindView → initData（读本地用户）→ initWidget，点击交给 widgetClick。
 */
public abstract class MyFragmentActivity extends MyFrameActivity implements View.OnClickListener {
	public User user = null;

	private KJDB db = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRootView();
		bindViews(this, getWindow().getDecorView());
		initData();
		initWidget();
	}

	public abstract void setRootView();

	protected void initData() {
		db = KJDB.create(this, "prirora", true);
		user = CommonUtil.getUser(db);
	}

	protected void initWidget() {
	}

	public void widgetClick(View v) {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	/** 重新读取本地保存的用户，存入 user 并返回（同 BaseActivity.loadUser；getUser() 是 Context 自带的方法） */
	public User getUser_2() {
		user = CommonUtil.getUser(db);
		return user;
	}

	/** 打开 cls 并关闭当前界面 */
	public void skipActivity(Activity aty, Class<?> cls) {
		skipActivity(aty, new Intent(aty, cls));
	}

	public void skipActivity(Activity aty, Intent intent) {
		aty.startActivity(intent);
		aty.finish();
	}

	/** 用 fragment 替换 id 容器中的碎片 */
	public void changeFragment(int id, MyBaseFragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(id, fragment, fragment.getClass().getName());
		transaction.commit();
	}

	public abstract void changeFragment(MyBaseFragment fragment);
}
