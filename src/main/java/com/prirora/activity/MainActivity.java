/*
 * Splash screen that checks for updates, then shows either the first-run guide or the normal
 * start. setRootView registers for push once. initWidget records the start time, then skips the
 * update check if "updatePrompt" is "0", or else posts the version check with MainVersionCallBack.
 * A result for startRequestCode either finishes the app, when enableFlag is "0", or continues to
 * onAppStart. onAppStart compares the stored and current versions: the same version runs
 * MainStartRunnable, and a new one shows four guide pages. Static forwarders let the separate
 * callback, adapter and listener classes use this activity's private state and methods.
 */
package com.prirora.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.bean.User;
import com.prirora.util.CommonUtil;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.MainVersionCallBack;
import unnamed.MainStartRunnable;
import unnamed.MainAutoLoginCallBack;
import unnamed.MainClickListener;
import unnamed.MainPagerAdapter;
import unnamed.MainPageChangeListener;

public class MainActivity extends BaseActivity {

	/**
	 * updateDescription and downloadUrl are filled through the static setters and read back
	 * through the matching getters.
	 */
	private String updateDescription; // 升级说明
	private String downloadUrl; // 下载最新版本地址
	private String enableFlag; // 更新的 enable 标志，"0" 为必须升级，关掉更新框就退出

	@BindView(id = R.id.splash_layout)
	private RelativeLayout splashLayout;
	@BindView(id = R.id.guide_pager)
	private ViewPager guidePager;
	private List<View> guidePages = new ArrayList<View>();

	/**
	 * Set in initWidget. waitForMinimumDisplay measures its 2000 ms minimum from this moment.
	 */
	private long startTime = 0;
	/**
	 * onActivityResult compares against this code. getStartRequestCode exposes it so the starter
	 * of that request uses the same value.
	 */
	private int startRequestCode = 1;

	/**
	 * The pager adapter and listeners receive only the activity, so they reach the guide pages
	 * through this accessor.
	 */
	public static List getGuidePages(MainActivity activity) {
		return activity.guidePages;
	}

	public static void setUpdateDescription(MainActivity activity, String description) {
		activity.updateDescription = description;
	}

	public static String getUpdateDescription(MainActivity activity) {
		return activity.updateDescription;
	}

	public static void setDownloadUrl(MainActivity activity, String url) {
		activity.downloadUrl = url;
	}

	public static String getDownloadUrl(MainActivity activity) {
		return activity.downloadUrl;
	}

	public static void setEnableFlag(MainActivity activity, String enableFlag) {
		activity.enableFlag = enableFlag;
	}

	public static String getEnableFlag(MainActivity activity) {
		return activity.enableFlag;
	}

	public static int getStartRequestCode(MainActivity activity) {
		return activity.startRequestCode;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_splash);
		String isPush = CommonUtil.getSharePersistent(this, "isPush");
		// An empty flag means push was never registered. Saving "1" makes later launches skip the
		// registration.
		if (StringUtils.isEmpty(isPush)) {
			XGPushManager.registerPush(getApplicationContext());
			CommonUtil.saveSharePersistent(this, "isPush", "1");
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		startTime = System.currentTimeMillis();

		if ("0".equals(CommonUtil.getSharePersistent(this, "updatePrompt"))) {
			onAppStart();
		} else {
			// Passing false means the version check runs without the waiting indicator.
			checkUpdate(false);
		}
	}

	private void checkUpdate(boolean showWaiting) {
		JSONObject params = new JSONObject();
		params.put(getString(R.string.fun), getString(R.string.task_need_update));
		params.put("os", "android");
		params.put("version", CommonUtil.getVersion(MainActivity.this));
		CommonUtil.httpPost(MainActivity.this, params, showWaiting, null, new MainVersionCallBack(MainActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result code is ignored; only enableFlag decides whether to exit or continue.
		if (requestCode == startRequestCode) {
			if ("0".equals(enableFlag)) {
				finish();
			} else {
				onAppStart();
			}
		}
	}

	public void onAppStart() {
		String curVersion = CommonUtil.getVersion(MainActivity.this);
		String preVersion = CommonUtil.getSharePersistent(MainActivity.this, "version");
		// A null preVersion means the first launch. For example, a stored "1.0" with a current
		// "1.1" stores "1.1", hides the splash and shows the guide. A second launch on "1.1" takes
		// the first branch.
		if (preVersion != null && curVersion.equals(preVersion)) {
			Thread splashThread = new Thread(new MainStartRunnable(MainActivity.this));
			splashThread.start();

		} else {
			CommonUtil.saveSharePersistent(MainActivity.this, "version", curVersion);
			splashLayout.setVisibility(View.GONE);
			initGuidePages();
			guidePager.setAdapter(new MainPagerAdapter(MainActivity.this, null));
			guidePager.setOnPageChangeListener(new MainPageChangeListener(MainActivity.this, null));
		}
	}

	/**
	 * Forwards to the private overload, so other classes can trigger the stored-user login.
	 */
	public static void loginStoredUser(MainActivity activity, boolean showWaiting, boolean autoLogin) {
		activity.loginStoredUser(showWaiting, autoLogin);
	}

	private void loginStoredUser(boolean showWaiting, boolean autoLogin) {
		JSONObject params = new JSONObject();
		params.put(getString(R.string.fun), getString(R.string.task_user_login));
		// Sends the stored tel and passwd as name and pwd under the same task LoginActivity uses
		// for password login.
		params.put("name", user.getTel());
		params.put("pwd", user.getPasswd());
		CommonUtil.httpPost(MainActivity.this, params, showWaiting, null, new MainAutoLoginCallBack(MainActivity.this, autoLogin));
	}

	public void saveUser(JSONObject resultJson) {

		User user = JSON.toJavaObject(resultJson.getJSONObject("user"), User.class);
		String ctx = resultJson.getString("ctx");
		user.setCtx(ctx);
		// Clears User rows with an empty where clause before saving the new user with its ctx.
		db.deleteByWhere(user.getClass(), "");
		db.save(user);
	}

	/**
	 * 初始化引导页的数据
	 */
	private void initGuidePages() {
		// Replaces the list, so getGuidePages returns these four newly built pages.
		guidePages = new ArrayList<View>();
		View guidePage = View.inflate(MainActivity.this, R.layout.activity_guide, null);
		ImageView guideImage1 = (ImageView) guidePage.findViewById(R.id.guide_image);
		guideImage1.setImageResource(R.drawable.ic_welcome_1);
		guideImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		guidePages.add(guidePage);

		guidePage = View.inflate(MainActivity.this, R.layout.activity_guide, null);
		ImageView guideImage2 = (ImageView) guidePage.findViewById(R.id.guide_image);
		guideImage2.setImageResource(R.drawable.ic_welcome_2);
		guideImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		guidePages.add(guidePage);

		guidePage = View.inflate(MainActivity.this, R.layout.activity_guide, null);
		ImageView guideImage3 = (ImageView) guidePage.findViewById(R.id.guide_image);
		guideImage3.setImageResource(R.drawable.ic_welcome_3);
		guideImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		guidePages.add(guidePage);

		guidePage = View.inflate(MainActivity.this, R.layout.activity_guide, null);
		ImageView guideImage4 = (ImageView) guidePage.findViewById(R.id.guide_image);
		guideImage4.setImageResource(R.drawable.ic_welcome_4);
		guideImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Only the fourth page reacts to a tap. Earlier pages can only be swiped.
		guideImage4.setOnClickListener(new MainClickListener(MainActivity.this));
		guidePages.add(guidePage);

	}

	public static void awaitSplashDelay(MainActivity activity) {
		activity.waitForMinimumDisplay();
	}

	/**
	 * Sleeps for whatever is left of 2000 ms since startTime. Started 500 ms ago, it sleeps 1500.
	 * Started 2500 ms ago, it returns at once. It blocks the calling thread, so it belongs on a
	 * worker such as the splash thread.
	 */
	private void waitForMinimumDisplay() {
		long endTime = System.currentTimeMillis();
		long delta = endTime - startTime;
		if (delta < 2000) {
			try {
				Thread.sleep(2000 - delta);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
