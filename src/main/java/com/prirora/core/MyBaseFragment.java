/*
 * Fragment base with a fixed build order: the subclass inflates the view, @BindView fields are
 * filled from it, and then initWidget runs on the finished view. It is its own click listener and
 * sends every click to widgetClick, which does nothing unless overridden.
 */
package com.prirora.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 碎片模板：inflaterView → 注入 @BindView → initWidget，点击交给 widgetClick。
 */
public abstract class MyBaseFragment extends MyFrameFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflaterView(inflater, container, savedInstanceState);
		// Binding comes before initWidget so that subclass setup can use the bound fields. Only
		// fields declared on the subclass itself are bound.
		MyFrameActivity.bindViews(this, view);
		initWidget(view);
		return view;
	}

	protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected void initWidget(View parentView) {
	}

	protected void widgetClick(View v) {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}
}
