/*
 * Login screen with a password login and three third-party routes: Weibo SSO, QQ and LinkedIn. The
 * password login posts the name and the MD5 of the password with LoginCallBack. Third-party flows
 * end by setting loginType and accessToken and calling checkOpenUser, which posts them with
 * LoginCheckCallBack. The static getters and setters let the listener and callback classes read
 * and write this activity's private fields. onActivityResult handles phone-binding results,
 * LinkedIn results and Weibo SSO replies. saveUser replaces the locally stored user.
 */
package com.prirora.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.prirora.R;
import com.prirora.bean.User;
import com.prirora.util.CommonUtil;
import com.prirora.util.MD5;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.LoginCallBack;
import unnamed.QQLoginListener;
import unnamed.LoginCheckCallBack;
import unnamed.WeiboLoginListener;

@SuppressLint("NewApi")
public class LoginActivity extends org.kymjs.aframe.ui.activity.BaseActivity implements TextWatcher,
		View.OnTouchListener {
	/**
	 * Set to CommonUtil.LOGIN_TYPE_LINKEDIN by this class. Other values arrive through
	 * setLoginType. checkOpenUser sends it as "type".
	 */
	private String loginType;				//登录方式，linkedin
	/**
	 * Sent as "access_token" by checkOpenUser, so it must be set before that call.
	 */
	private String accessToken;			//第三方登录的access_token
	private String qqOpenId;				//qq openid
	private String headImageUrl;			//头像url
	private String nickname;				//昵称

	@BindView(id = R.id.login_name_input)
	private EditText nameInput;
	@BindView(id = R.id.login_password_input)
	private EditText passwordInput;

	private TextView forgetPasswordView; // 忘记密码
	private TextView registerView; // 用户注册
	private Button loginButton; // 登录按钮
	private ImageView weiboLoginIcon; // 微博登录
	private ImageView qqLoginIcon; // qq登录
	private ImageView linkedinLoginIcon; // linkedin登录

	private WeiboAuth weiboAuth;
	private Oauth2AccessToken weiboToken;
	private SsoHandler ssoHandler;
	private QQAuth qqAuth; // qq登录组件
	private Tencent tencent; // 腾讯组件
	private String tag = this.getClass().getName();

	/**
	 * These static accessors take the activity as a parameter, which lets the login listeners and
	 * callbacks reach the private state.
	 */
	public static void setLoginType(LoginActivity loginActivity, String loginType) {
		loginActivity.loginType = loginType;
	}

	public static String getLoginType(LoginActivity loginActivity) {
		return loginActivity.loginType;
	}

	public static void setAccessToken(LoginActivity loginActivity, String accessToken) {
		loginActivity.accessToken = accessToken;
	}

	public static String getAccessToken(LoginActivity loginActivity) {
		return loginActivity.accessToken;
	}

	public static void setQqOpenId(LoginActivity loginActivity, String qqOpenId) {
		loginActivity.qqOpenId = qqOpenId;
	}

	public static void setHeadImageUrl(LoginActivity loginActivity, String headImageUrl) {
		loginActivity.headImageUrl = headImageUrl;
	}

	public static String getHeadImageUrl(LoginActivity loginActivity) {
		return loginActivity.headImageUrl;
	}

	public static void setNickname(LoginActivity loginActivity, String nickname) {
		loginActivity.nickname = nickname;
	}

	public static String getNickname(LoginActivity loginActivity) {
		return loginActivity.nickname;
	}

	public static Oauth2AccessToken getWeiboToken(LoginActivity loginActivity) {
		return loginActivity.weiboToken;
	}

	public static void setWeiboToken(LoginActivity loginActivity, Oauth2AccessToken weiboToken) {
		loginActivity.weiboToken = weiboToken;
	}

	public static Tencent getTencent(LoginActivity loginActivity) {
		return loginActivity.tencent;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.index_login_new);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		forgetPasswordView = (TextView) findViewById(R.id.forget_password_link);
		forgetPasswordView.setOnClickListener(this);
		registerView = (TextView) findViewById(R.id.register_link);
		registerView.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		weiboLoginIcon = (ImageView) findViewById(R.id.weibo_login_button);
		weiboLoginIcon.setOnClickListener(this);
		qqLoginIcon = (ImageView) findViewById(R.id.qq_login_button);
		qqLoginIcon.setOnClickListener(this);
		linkedinLoginIcon = (ImageView) findViewById(R.id.linkedin_login_button);
		linkedinLoginIcon.setOnClickListener(this);

		// Must come after setOnClickListener above, which makes the view clickable again. In the
		// reverse order the button would start enabled with empty fields.
		loginButton.setClickable(false);
		nameInput.addTextChangedListener(this);
		passwordInput.addTextChangedListener(this);
		// The touch listeners only swap backgrounds. onTouch returns false, so the clicks still
		// reach widgetClick.
		loginButton.setOnTouchListener(this);
		weiboLoginIcon.setOnTouchListener(this);
		qqLoginIcon.setOnTouchListener(this);
		linkedinLoginIcon.setOnTouchListener(this);

        //微博第三方登录组件
		weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        //qq第三方登录组件
        qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        Intent intent = getIntent();
        String loginTypeStr = intent.getStringExtra("loginType");
        // The extra's value is never compared: any non-empty loginType is treated as LinkedIn.
        // linkedinToken may be null when LinkedinActivity's callback had no data.
        if (!StringUtils.isEmpty(loginTypeStr)) {
            accessToken = intent.getStringExtra("linkedinToken");
            loginType = CommonUtil.LOGIN_TYPE_LINKEDIN;
            checkOpenUser();
        }

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// The name and hashed password are computed on every click, but only the login_button case
		// uses them.
		String name = nameInput.getText().toString();
		String password = MD5.MD5Encode(passwordInput.getText().toString());
		JSONObject params = new JSONObject();
		switch (v.getId()) {
		case R.id.login_button:
			// validata checks only the password. An empty name is kept out because checkSubmit
			// leaves the button unclickable.
			if (validata()) {
				params.put(getString(R.string.fun), getString(R.string.task_user_login));
				params.put("name", name);
				params.put("pwd", password);
				CommonUtil.httpPost(this, params, true, null, new LoginCallBack(LoginActivity.this));
			}
			break;
		case R.id.forget_password_link:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;
		case R.id.register_link:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.weibo_login_button:
			// A new handler is made on each click and kept in a field so onActivityResult can pass
			// the Weibo reply to it.
			ssoHandler = new SsoHandler(LoginActivity.this, weiboAuth);
			if (ssoHandler == null) {
				weiboAuth.anthorize(new WeiboLoginListener(LoginActivity.this));
			} else {
				ssoHandler.authorize(new WeiboLoginListener(LoginActivity.this));
			}
			break;
		case R.id.qq_login_button:
			loginWithQq();
			break;
		case R.id.linkedin_login_button:
			// LinkedinActivity comes back by starting LoginActivity with loginType and
			// linkedinToken extras, which initWidget picks up.
			skipActivity(this, LinkedinActivity.class);
			break;
		}
	}

	public boolean validata() {
		String password = passwordInput.getText().toString();
		if (StringUtils.isEmpty(password)) {
			ViewInject.toast("请输入密码");
			return false;
		}
		return true;
	}

	/**
	 * Builds a User from the "user" object, attaches "ctx", then clears User rows with an empty
	 * where clause before saving. The database name "prirora" is the same one the splash
	 * activities read from.
	 */
	public void saveUser(JSONObject resultJson) {
		User user = JSON.toJavaObject(resultJson.getJSONObject("user"), User.class);
		user.setCtx(resultJson.getString("ctx"));

		KJDB db = KJDB.create(LoginActivity.this, "prirora", true);
		db.deleteByWhere(user.getClass(), "");
		db.save(user);
	}

	/**
	 * Runs on every text change in either field. For example, name "a" and password "" disables
	 * the button and shows the _down background. Once both are non-empty, the button is enabled
	 * with the normal background.
	 */
	public void checkSubmit() {
		boolean isChecked = true;
		if (StringUtils.isEmpty(nameInput.getText())) {
			isChecked = false;
		}
		if (StringUtils.isEmpty(passwordInput.getText())) {
			isChecked = false;
		}
		if (isChecked) {
			loginButton.setClickable(true);
			loginButton.setBackgroundResource(R.drawable.btn_admin_login_bg);
		} else {
			loginButton.setClickable(false);
			loginButton.setBackgroundResource(R.drawable.btn_admin_login_bg_down);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressed and released backgrounds change only while a view is clickable, so the disabled
		// login button keeps its _down look.
		switch (v.getId()) {
		case R.id.login_button:
			if (loginButton.isClickable()) {
				// 手指按下改变背景色
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					loginButton.setBackgroundResource(R.drawable.btn_admin_login_bg_move);
				}
				// 手指抬起改变背景色
				if (event.getAction() == MotionEvent.ACTION_UP) {
					loginButton.setBackgroundResource(R.drawable.btn_admin_login_bg);
				}
			}
			break;
		case R.id.weibo_login_button:
			if (weiboLoginIcon.isClickable()) {
				// 手指按下改变背景色
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					weiboLoginIcon.setBackgroundResource(R.drawable.login_weibo_bg_move);
				}
				// 手指抬起改变背景色
				if (event.getAction() == MotionEvent.ACTION_UP) {
					weiboLoginIcon.setBackgroundResource(R.drawable.login_weibo_bg);
				}
			}
			break;
		case R.id.qq_login_button:
			if (qqLoginIcon.isClickable()) {
				// 手指按下改变背景色
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					qqLoginIcon.setBackgroundResource(R.drawable.login_qq_bg_move);
				}
				// 手指抬起改变背景色
				if (event.getAction() == MotionEvent.ACTION_UP) {
					qqLoginIcon.setBackgroundResource(R.drawable.login_qq_bg);
				}
			}
			break;
		case R.id.linkedin_login_button:
			if (linkedinLoginIcon.isClickable()) {
				// 手指按下改变背景色
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					linkedinLoginIcon.setBackgroundResource(R.drawable.login_linkedin_bg_move);
				}
				// 手指抬起改变背景色
				if (event.getAction() == MotionEvent.ACTION_UP) {
					linkedinLoginIcon.setBackgroundResource(R.drawable.login_linkedin_bg);
				}
			}
			break;
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Re-evaluates the button on each keystroke in either input. Both inputs share this
		// watcher.
		checkSubmit();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 用qq登录
	 */
	private void loginWithQq() {

		// A still-valid session is logged out first, so loginWithOEM always starts a new login.
		if (tencent.isSessionValid()) {
			qqAuth.logout(this);
		}
		tencent.loginWithOEM(this, "all", new QQLoginListener(this), "10000144", "10000144", "xxxx");
	}

	/**
	 * Needs loginType and accessToken set beforehand. Every caller in this class sets both first.
	 */
	public void checkOpenUser() {
		JSONObject params = new JSONObject();
		params.put(getString(R.string.fun), getString(R.string.task_check_open_user));
		params.put("type", loginType);
		params.put("access_token", accessToken);
		CommonUtil.httpPost(LoginActivity.this, params, true, null, new LoginCheckCallBack(LoginActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The "data" extra holds the same login JSON that saveUser expects. After saving, the user
		// goes to HomeActivity.
		if (requestCode == CommonUtil.REQUEST_BIND_PHONE) {
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("data");
				JSONObject resultJson = JSON.parseObject(result);

				saveUser(resultJson);
				skipActivity(LoginActivity.this, HomeActivity.class);
			}
		} else if (requestCode == CommonUtil.REQUEST_LINKEDIN) {
			// Only a non-null token starts the open-user check. A cancelled or empty result leaves
			// the screen as it is.
			if (resultCode == RESULT_OK) {
				accessToken = data.getExtras().getString("linkedinToken");
				if (accessToken != null) {
					loginType = CommonUtil.LOGIN_TYPE_LINKEDIN;
					checkOpenUser();
				}
			}
		} else if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
