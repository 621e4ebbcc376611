/*
 * Lowest screen base: onCreate starts a thread on an ActivityInitRunnable given this screen.
 * bindViews is the reflective injector that both MyFragmentActivity and MyBaseFragment use.
 */
package com.prirora.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.lang.reflect.Field;

import org.kymjs.aframe.ui.BindView;

import unnamed.ActivityInitRunnable;

/**
 * FragmentActivity 的底层：onCreate 时在后台线程运行 initDataFromThread。
 */
public abstract class MyFrameActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new thread starts on every onCreate and is never joined. Views must not be touched
		// from it.
		new Thread(new ActivityInitRunnable(this)).start();
	}

	/** 在后台线程初始化数据，子类按需重写 */
	public void initDataFromThread() {
	}

	/** 把 owner 中带 @BindView 的字段设为 root 里对应 id 的控件 */
	static void bindViews(Object owner, View root) {
		// getDeclaredFields sees only fields of the runtime class, so @BindView fields declared in
		// a superclass stay null.
		for (Field field : owner.getClass().getDeclaredFields()) {
			BindView bindView = field.getAnnotation(BindView.class);
			if (bindView != null) {
				try {
					// Lets private fields be set.
					field.setAccessible(true);
					// findViewById gives null for an id that is not under root, and the field is
					// then set to null without any error.
					field.set(owner, root.findViewById(bindView.id()));
				} catch (IllegalAccessException e) {
					// Wraps the checked exception so callers need not declare it.
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
