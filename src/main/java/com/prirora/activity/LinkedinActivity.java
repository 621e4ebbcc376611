/*
 * Runs LinkedIn's OAuth sign-in in the browser and returns the result to LoginActivity.
 * setRootView builds the OAuth service and the API client factory, then starts authorization at
 * once. A worker thread fetches a request token and opens its authorization URL. When the browser
 * redirects back, onNewIntent trades the verifier and the stored requestToken for an access token
 * and reads the profile. The requestToken field is shared between the two worker threads, so the
 * exchange depends on startAuthorization having stored it first. Every path, Back included, ends
 * by switching to LoginActivity.
 */
package com.prirora.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.KeyEvent;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class LinkedinActivity extends BaseActivity {

	private LinkedInOAuthService oAuthService;
	private LinkedInApiClientFactory apiClientFactory;
	private LinkedInRequestToken requestToken;
	private boolean authorizationStarted = false;

	@Override
	public void setRootView() {
		// Lifts every StrictMode thread-policy check on the calling thread. Devices at Gingerbread
		// or below keep their default policy.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// 获取LinkedIn授权对象
		oAuthService = LinkedInOAuthServiceFactory.getInstance().createLinkedInOAuthService("YOUR_LINKEDIN_API_KEY", "YOUR_LINKEDIN_SECRET_KEY");

		// 创建LinkedIn API客户端工厂
		apiClientFactory = LinkedInApiClientFactory.newInstance("YOUR_LINKEDIN_API_KEY", "YOUR_LINKEDIN_SECRET_KEY");
		// There is no button to press here: opening this activity goes straight to the browser.
		startAuthorization();
	}

	/**
	 * 开始LinkedIn授权
	 */
	private void startAuthorization() {
		// The requests go over the network, so they run off the main thread; a failed one leads back to the login screen.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 获得请求令牌
					requestToken = oAuthService.getOAuthRequestToken("x-oauthflow-linkedin://callback");

					// 打开授权链接(浏览器的形式登录授权)
					startActivity(new Intent("android.intent.action.VIEW", Uri.parse(requestToken.getAuthorizationUrl())));

					authorizationStarted = true;
				} catch (RuntimeException e) {
					e.printStackTrace();
					backToLogin(new Intent(LinkedinActivity.this, LoginActivity.class));
				}
			}
		}).start();
	}

	/**
	 * Callers run on worker threads, so the switch is posted to the UI thread. The intent passed
	 * in decides whether LoginActivity receives a token.
	 */
	private void backToLogin(final Intent intent) {
		runOnUiThread(new Runnable() {
			public void run() {
				skipActivity(LinkedinActivity.this, intent);
			}
		});
	}

	/**
	 * 处理LinkedIn返回信息
	 */
	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		new Thread(new Runnable() {
			public void run() {
				// If the intent carries no data, key stays null. LoginActivity is then still
				// started with loginType "linkedin" and a null linkedinToken.
				String key = null;
				// 得到包含LinkedIn用户信息的URI
				if (intent.getData() != null) {
					// 解析URI得到oauthVerifier
					String oauthVerifier = intent.getData().getQueryParameter("oauth_verifier");
					// 解析URI得到oauth_token
					intent.getData().getQueryParameter("oauth_token");
					try {
						// 使用oauthVerifier获得个人访问令牌
						LinkedInAccessToken linkedInAccessToken = oAuthService.getOAuthAccessToken(requestToken, oauthVerifier);
						// 从linkedInAccessToken获得登录的key
						key = linkedInAccessToken.getToken();
						// 使用LinkedIn API客户端工厂createLinkedInApiClient(accessToken)创建LinkedIn API客户端
						LinkedInApiClient client = apiClientFactory.createLinkedInApiClient(linkedInAccessToken);
						Set<ProfileField> profileFields = new HashSet<ProfileField>();
						profileFields.add(ProfileField.PICTURE_URL);
						// 获取当前用户资料
						client.getProfileForCurrentUser(ProfileField.valuesForConnections());
						// 获取用户头像
						client.getProfileForCurrentUser(profileFields);
					} catch (RuntimeException e) {
						// Access refused (no verifier) or the network failed.
						e.printStackTrace();
						backToLogin(new Intent(LinkedinActivity.this, LoginActivity.class));
						// Without this return, the success intent below would also be sent after
						// the failure redirect.
						return;
					}
				}

				Intent loginIntent = new Intent(LinkedinActivity.this, LoginActivity.class);
				loginIntent.putExtra("loginType", "linkedin");
				loginIntent.putExtra("linkedinToken", key);
				backToLogin(loginIntent);
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not simply close the screen; it replaces it with LoginActivity, and the key is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipActivity(this, new Intent(this, LoginActivity.class));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
