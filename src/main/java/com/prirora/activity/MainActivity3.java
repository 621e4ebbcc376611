/*
 * Splash screen that decides the whole route in initWidget. A missing or changed stored version
 * shows four guide pages and saves the new version. With the same version, a stored user is logged
 * in again through SplashAutoLoginCallback. Without a stored user, it waits out the 2000 ms
 * minimum on a worker thread and then opens LoginActivity. Static accessors expose currentUser,
 * guidePages and the private methods to the callback, adapter and listener classes.
 */
package com.prirora.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.bean.User;
import com.prirora.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.SplashAutoLoginCallback;
import unnamed.SplashGuideFinishListener;
import unnamed.SplashGuidePagerAdapter;
import unnamed.SplashPageChangeListener;

public class MainActivity3 extends org.kymjs.aframe.ui.activity.BaseActivity {
    @BindView(id = R.id.splash_layout)
	private RelativeLayout splashLayout;
	@BindView(id = R.id.guide_pager)
	private ViewPager guidePager;

	private String tag = this.getClass().getName();
	/**
	 * Both fields are filled in initWidget. loginStoredUser reads currentUser, so it only works
	 * after that and when a user was found.
	 */
	private KJDB database = null;
	private User currentUser = null;
	private List<View> guidePages = new ArrayList<View>();
	private long startTime = 0;

	public static User getCurrentUser(MainActivity3 activity) {
		return activity.currentUser;
	}

	public static List getGuidePages(MainActivity3 activity) {
		return activity.guidePages;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_splash);
		String isPush = CommonUtil.getSharePersistent(this, "isPush");
        StringUtils.isEmpty(isPush);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		startTime = System.currentTimeMillis();

		//获取当前版本
		String curVersion = CommonUtil.getVersion(MainActivity3.this);
		database = KJDB.create(MainActivity3.this, "prirora", true);
		// Read before the version check, so getCurrentUser has it on both the guide and the splash
		// branch.
		currentUser = CommonUtil.getUser(database);

		//获取之前版本
		String preVersion = CommonUtil.getSharePersistent(MainActivity3.this, "version");
		// null means nothing was stored yet. For example, a stored "1.0" against "1.1" saves "1.1"
		// and shows the guide.
		if (preVersion == null || !curVersion.equals(preVersion)) {
			CommonUtil.saveSharePersistent(MainActivity3.this, "version", curVersion);
			splashLayout.setVisibility(View.GONE);
			initGuidePages();
			guidePager.setAdapter(new SplashGuidePagerAdapter(MainActivity3.this, null));
			guidePager.setOnPageChangeListener(new SplashPageChangeListener(MainActivity3.this, null));
		} else {
			if (currentUser != null) {
				// Passes showWaiting false and autoLogin true to the callback.
				loginStoredUser(false, true);
			} else {
				// The wait runs off the main thread, so the splash shows meanwhile.
				new Thread(new Runnable() {
					public void run() {
						// The sleep runs on this worker thread, and skipActivity is called from
						// the same thread once the wait ends.
						waitForMinimumDisplay();
						skipActivity(MainActivity3.this, LoginActivity.class);
					}
				}).start();
			}
		}
	}

	/**
	 * Forwards to the private overload, so the callbacks can repeat the stored-user login.
	 */
	public static void loginStoredUser(MainActivity3 activity, boolean showWaiting, boolean autoLogin) {
		activity.loginStoredUser(showWaiting, autoLogin);
	}

	private void loginStoredUser(boolean showWaiting, boolean autoLogin) {
		JSONObject params = new JSONObject();
		params.put(getString(R.string.fun), getString(R.string.task_user_login));
		params.put("name", currentUser.getTel());
		params.put("pwd", currentUser.getPasswd());
		CommonUtil.httpPost(MainActivity3.this, params, showWaiting, null, new SplashAutoLoginCallback(MainActivity3.this, autoLogin));
	}

	/**
	 * Clears User rows with an empty where clause, then saves the user together with its ctx.
	 */
	public void saveUser(JSONObject resultJson) {

		User user = JSON.toJavaObject(resultJson.getJSONObject("user"), User.class);
		String ctx = resultJson.getString("ctx");
		user.setCtx(ctx);
		database.deleteByWhere(user.getClass(), "");
		database.save(user);
	}

	/**
	 * 初始化引导页的数据
	 */
	private void initGuidePages() {
		// A new list is built, so getGuidePages returns these pages. Only the fourth page gets the
		// finish listener.
		guidePages = new ArrayList<View>();
		View guidePage = View.inflate(MainActivity3.this, R.layout.activity_guide, null);
		ImageView guideImage1 = (ImageView) guidePage.findViewById(R.id.guide_image);
		guideImage1.setImageResource(R.drawable.ic_welcome_1);
		guideImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		guidePages.add(guidePage);

		guidePage = View.inflate(MainActivity3.this, R.layout.activity_guide, null);
		ImageView guideImage2 = (ImageView) guidePage.findViewById(R.id.guide_image);
		guideImage2.setImageResource(R.drawable.ic_welcome_2);
		guideImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		guidePages.add(guidePage);

		guidePage = View.inflate(MainActivity3.this, R.layout.activity_guide, null);
		ImageView guideImage3 = (ImageView) guidePage.findViewById(R.id.guide_image);
		guideImage3.setImageResource(R.drawable.ic_welcome_3);
		guideImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		guidePages.add(guidePage);

		guidePage = View.inflate(MainActivity3.this, R.layout.activity_guide, null);
		ImageView guideImage4 = (ImageView) guidePage.findViewById(R.id.guide_image);
		guideImage4.setImageResource(R.drawable.ic_welcome_4);
		guideImage4.setScaleType(ImageView.ScaleType.CENTER_CROP);
		guideImage4.setOnClickListener(new SplashGuideFinishListener(MainActivity3.this));
		guidePages.add(guidePage);

	}

	public static void awaitSplashDelay(MainActivity3 activity) {
		activity.waitForMinimumDisplay();
	}

	/**
	 * Sleeps for the rest of 2000 ms since initWidget. 300 ms in, it sleeps 1700; 2100 ms in, it
	 * does not sleep at all.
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
