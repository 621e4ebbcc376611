/*
 * Tencent Weibo web authorisation. onCreate fills the screen with a WebView and loads the
 * token-grant page when the network is up. The WebViewClient catches navigation to REDIRECT_URI,
 * stops it, and passes the URL to authorized. authorized saves the token, expiry and openid in
 * shared preferences, then follows the official account. A missing network or a load error goes
 * through handler message 100, whose dialog offers retry or close.
 */
package com.prirora.activity.tencent;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirora.util.CommonUtil;
import com.prirora.util.QQConstants;
import com.tencent.weibo.sdk.android.api.util.Util;

import unnamed.FinishClickListener;
import unnamed.RetryLoadClickListener;

/**
 * 没有腾讯微博客户端（或版本不符）时，在网页中授权；拿到 access_token 后保存并关注官方微博。
 */
public class WeiboAuthorize extends Activity {
	private static final String REDIRECT_URI = "http://www.app-site.example";

	public WebView webView;
	/**
	 * response_type=token makes the page return the token in the redirect's fragment. The redirect
	 * address is URL-encoded before it is appended.
	 */
	public String url = "https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=YOUR_TENCENT_WEIBO_APP_KEY"
			+ "&response_type=token&redirect_uri=" + Uri.encode(REDIRECT_URI);
	/** what 为 100：网络不可用，询问重试或关闭 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other what values are ignored.
			if (msg.what == 100) {
				new AlertDialog.Builder(WeiboAuthorize.this).setMessage("网络不可用，请检查网络后重试")
						.setPositiveButton("重试", new RetryLoadClickListener(WeiboAuthorize.this))
						.setNegativeButton("关闭", new FinishClickListener(WeiboAuthorize.this)).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
				// Matching by prefix catches the redirect whatever follows it. Returning true
				// stops the WebView from loading the redirect address itself.
				if (loadUrl.startsWith(REDIRECT_URI)) {
					// getQueryParameter does not read the fragment, so '#' becomes '?' first; for
					// example, REDIRECT_URI#access_token=t&expires_in=n becomes
					// REDIRECT_URI?access_token=t&expires_in=n.
					authorized(Uri.parse(loadUrl.replace('#', '?')));
					return true;
				}
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any load error raises the same dialog as having no network.
				handler.sendEmptyMessage(100);
			}
		});
		setContentView(webView);
		if (Util.isNetworkAvailable(this)) {
			webView.loadUrl(url);
		} else {
			handler.sendEmptyMessage(100);
		}
	}

	private void authorized(Uri result) {
		String accessToken = result.getQueryParameter("access_token");
		// With no access_token in the redirect nothing is saved or followed, yet the screen still
		// closes.
		if (accessToken != null) {
			CommonUtil.saveSharePersistent(this, QQConstants.TENCENT_WEIBO_ACCESS_TOKEN, accessToken);
			CommonUtil.saveSharePersistent(this, QQConstants.TENCENT_WEIBO_EXPIRES_IN, result.getQueryParameter("expires_in"));
			CommonUtil.saveSharePersistent(this, QQConstants.TENCENT_WEIBO_OPEN_ID, result.getQueryParameter("openid"));
			QQConstants.attentionTencentWeibo(this, accessToken);
		}
		finish();
	}
}
