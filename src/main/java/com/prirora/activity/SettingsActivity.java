/*
 * Settings screen whose rows, in widgetClick, open other screens, post requests through
 * CommonUtil.httpPost to callback objects, or start a Weibo authorisation. At setup initWidget
 * also runs a silent update check; servicePhone and lastVersion are filled only through the static
 * setters, and the suggest and about screens read them later. For Sina, the SsoHandler is kept in
 * a field because onActivityResult must hand the login result back to it. followWeiboUser sends
 * the follow request with whatever token was last stored through setAccessToken.
 */
package com.prirora.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;

import unnamed.AppUpdateCallback;
import unnamed.DismissDialogListener;
import unnamed.FollowWeiboCallback;
import unnamed.LogoutDialogListener;
import unnamed.NoticeCallback;
import unnamed.PushToggleListener;
import unnamed.SettingsWeiboAuthListener;
import unnamed.SettingsTencentWeiboAuthListener;

/**
 * 设置：推送开关、新闻公告、帮助、引导页、意见反馈、关注微博、检查更新、关于我们、退出登录
 */
public class SettingsActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private CheckBox pushCheck;

	private String servicePhone;
	private String lastVersion;

	private WeiboAuth weiboAuth;
	private SsoHandler ssoHandler;
	private Oauth2AccessToken accessToken;

	/**
	 * The only write to servicePhone. Until it runs the field is null, and the suggest screen is
	 * handed a null extra.
	 */
	public static void setServicePhone(SettingsActivity activity, String servicePhone) {
		activity.servicePhone = servicePhone;
	}

	/**
	 * The only write to lastVersion. Until it runs the about screen receives a null lastVersion.
	 */
	public static void setLastVersion(SettingsActivity activity, String lastVersion) {
		activity.lastVersion = lastVersion;
	}

	/**
	 * Gives an empty string rather than null when the package info can't be read, as
	 * CommonUtil.getVersion does.
	 */
	public static String getVersion(SettingsActivity activity) {
		return CommonUtil.getVersion(activity);
	}

	public void setAccessToken(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public Oauth2AccessToken getAccessToken() {
		return accessToken;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_settings);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout) findViewById(R.id.settings_back);
		backLayout.setOnClickListener(this);
		pushCheck = (CheckBox) findViewById(R.id.settings_push);
		// Push counts as on unless the stored "isPush" is exactly "0". A missing key reads as null
		// and also counts as on, so a fresh install starts checked.
		pushCheck.setChecked(!"0".equals(CommonUtil.getSharePersistent(this, "isPush")));
		// The listener is attached after setChecked so that setting the saved state does not fire
		// it.
		pushCheck.setOnCheckedChangeListener(new PushToggleListener(this));
		findViewById(R.id.settings_news).setOnClickListener(this);
		findViewById(R.id.settings_notice).setOnClickListener(this);
		findViewById(R.id.settings_help).setOnClickListener(this);
		findViewById(R.id.settings_guide).setOnClickListener(this);
		findViewById(R.id.settings_suggest).setOnClickListener(this);
		findViewById(R.id.settings_follow_sina).setOnClickListener(this);
		findViewById(R.id.settings_follow_tencent).setOnClickListener(this);
		findViewById(R.id.settings_update).setOnClickListener(this);
		findViewById(R.id.settings_about).setOnClickListener(this);
		findViewById(R.id.settings_logout).setOnClickListener(this);

		// 取客服电话和最新版本号，不弹更新框
		checkUpdate(false, false);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.settings_back:
			finish();
			break;
		case R.id.settings_news:
			startActivity(new Intent(this, NewsListActivity.class));
			break;
		case R.id.settings_notice:
			// Asks the server for user info under the load_user_info operation, with a waiting
			// dialog. NoticeCallback handles the reply.
			JSONObject params = new JSONObject();
			params.put(getString(R.string.operation), getString(R.string.load_user_info));
			CommonUtil.httpPost(this, params, true, null, new NoticeCallback(this));
			break;
		case R.id.settings_help:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.settings_guide:
			startActivity(new Intent(this, GuideActivity.class));
			break;
		case R.id.settings_suggest:
			Intent suggest = new Intent(this, SuggestActivity.class);
			suggest.putExtra("servicePhone", servicePhone);
			startActivity(suggest);
			break;
		case R.id.settings_follow_sina:
			// A new WeiboAuth and SsoHandler are built on each tap. The handler must stay in the
			// field so that onActivityResult can pass the SSO result to it.
			weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
					"follow_app_official_microblog");
			ssoHandler = new SsoHandler(this, weiboAuth);
			ssoHandler.authorize(new SettingsWeiboAuthListener(this));
			break;
		case R.id.settings_follow_tencent:
			// The listener is registered before auth is called, so it is in place when
			// authorisation starts.
			AuthHelper.register(this, "YOUR_TENCENT_WEIBO_APP_KEY", "YOUR_TENCENT_WEIBO_APP_SECRET",
					new SettingsTencentWeiboAuthListener(this));
			AuthHelper.auth(this, "");
			break;
		case R.id.settings_update:
			// Manual check: shows the waiting dialog, and lets the callback show the update prompt
			// or a toast.
			checkUpdate(true, true);
			break;
		case R.id.settings_about:
			Intent about = new Intent(this, AboutUsActivity.class);
			about.putExtra("version", CommonUtil.getVersion(this));
			about.putExtra("lastVersion", lastVersion);
			startActivity(about);
			break;
		case R.id.settings_logout:
			new AlertDialog.Builder(this).setMessage("确定退出当前账号吗？")
					.setPositiveButton("退出", new LogoutDialogListener(this))
					.setNegativeButton("取消", new DismissDialogListener(this)).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the current version name with os "android" to task_need_update. showUpdate also
	 * decides whether a waiting dialog appears, and both flags go on to AppUpdateCallback.
	 */
	private void checkUpdate(boolean showUpdate, boolean showToast) {
		JSONObject params = new JSONObject();
		params.put(getString(R.string.fun), getString(R.string.task_need_update));
		params.put("os", "android");
		params.put("version", CommonUtil.getVersion(this));
		CommonUtil.httpPost(this, params, showUpdate, null, new AppUpdateCallback(this, showUpdate, showToast));
	}

	/** 用新浪微博授权（accessToken，其令牌为 token）关注官方微博 */
	public void followWeiboUser(String token) {
		// Sina's listener results are forwarded to an HTTP-style callback so the same success and
		// failure handling is reused. A WeiboException becomes onFailure with errorNo -1 and the
		// exception message.
		final FollowWeiboCallback callBack = new FollowWeiboCallback(this);
		// The request is built from the accessToken field, and the target is the app_name string.
		new FriendshipsAPI(accessToken).create(getString(R.string.app_name), new RequestListener() {
			@Override
			public void onComplete(String response) {
				callBack.onSuccess(response);
			}

			@Override
			public void onWeiboException(WeiboException e) {
				callBack.onFailure(e, -1, e.getMessage());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ssoHandler stays null until the Sina row has been tapped. Until then, results are only
		// passed to super.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
