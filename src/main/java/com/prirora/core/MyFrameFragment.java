/*
 * Fragment base that starts a background thread on a FragmentInitRunnable at every onCreate.
 */
package com.prirora.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.FragmentInitRunnable;

/**
 * 碎片的底层：onCreate 时在后台线程运行 initThreadData。
 */
public abstract class MyFrameFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The thread is never joined, and the runnable is given this fragment.
		new Thread(new FragmentInitRunnable(this)).start();
	}

	/** 在后台线程初始化数据，子类按需重写 */
	public void initThreadData() {
	}
}
