/*
 * Brag screen: the calling intent supplies type and two message lines, and type picks the text
 * shared to every channel. WeChat sharing is done here directly, as a text message to a chat.
 * QZone is handed to QzoneShareTask, and getTencent exposes the instance built in initWidget. Sina
 * first authorises through an SsoHandler, whose result must come back through onActivityResult.
 * postWeiboStatus then asks the server to post using a given token.
 */
package com.prirora.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.util.CommonUtil;
import com.prirora.util.QQConstants;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.kymjs.aframe.ui.BindView;

import unnamed.QzoneShareTask;
import unnamed.ShareCallBack;
import unnamed.ShareWeiboAuthListener;

/**
 * 炫耀一下：技能测试通过（type 1）或提现成功（type 2）后分享到微信、QQ空间、新浪微博。
 * 离开时总是返回 RESULT_OK。
 */
public class ShareActivity extends BaseActivity {

	@BindView(id = R.id.share_msg1)
	private TextView msg1Text;
	@BindView(id = R.id.share_msg2)
	private TextView msg2Text;

	/**
	 * "1" picks the skill-test text. Any other value, including a missing extra, picks the
	 * cash-out text.
	 */
	private String type;
	private Tencent tencent;
	private WeiboAuth weiboAuth;
	private SsoHandler ssoHandler;
	private Oauth2AccessToken accessToken;

	public Tencent getTencent() {
		return tencent;
	}

	public void setAccessToken(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public Oauth2AccessToken getAccessToken() {
		return accessToken;
	}

	public String getShareText() {
		// Calling equals on the literal means a null type needs no check and falls through to the
		// cash-out text.
		if ("1".equals(type)) {
			return "我刚通过了技能认证，接任务就能赚钱，快来一起吧！";
		}
		return "我做任务赚到钱了，已经成功提现，快来一起吧！";
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_share);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		msg1Text.setText(intent.getStringExtra("msg1"));
		msg2Text.setText(intent.getStringExtra("msg2"));
		findViewById(R.id.share_wechat).setOnClickListener(this);
		findViewById(R.id.share_qzone).setOnClickListener(this);
		findViewById(R.id.share_sina).setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
		// Created once per screen with the QQ app id, then read by the QZone path through
		// getTencent.
		tencent = Tencent.createInstance(QQConstants.APP_ID, this);
		// Set during setup, so no later exit path has to set a result itself.
		setResult(RESULT_OK);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.share_wechat:
			shareToWeChat();
			break;
		case R.id.share_qzone:
			// Clicks already arrive on the UI thread, so runOnUiThread runs the task at once
			// rather than queueing it.
			runOnUiThread(new QzoneShareTask(this));
			break;
		case R.id.share_sina:
			// As in settings, a fresh WeiboAuth and SsoHandler are made per tap. The handler is
			// kept for onActivityResult.
			weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
					"statuses_to_me_read");
			ssoHandler = new SsoHandler(this, weiboAuth);
			ssoHandler.authorize(new ShareWeiboAuthListener(this));
			break;
		case R.id.share_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	private void shareToWeChat() {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), QQConstants.WECHAT_APP_ID, false);
		// The app id is registered on this api object before sendReq is called on it.
		wxApi.registerApp(QQConstants.WECHAT_APP_ID);
		WXTextObject txtObject = new WXTextObject();
		txtObject.text = getShareText();
		WXMediaMessage msg = new WXMediaMessage(txtObject);
		msg.title = getString(R.string.app_name);
		msg.description = getShareText();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// transaction tags the request. Using the current milliseconds makes it differ between
		// taps, unless two fall in the same millisecond.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// WXSceneSession sends the text to a chat rather than to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	/** 由服务器用新浪微博的授权发一条微博 */
	public void postWeiboStatus(String token) {
		// The server, not the app, posts the status. The request carries share_weibo, the user id,
		// the Sina token and the same text that the other channels share.
		JSONObject params = new JSONObject();
		params.put(getString(R.string.params_req), getString(R.string.share_weibo));
		params.put("userid", user.getId());
		params.put("access_token", token);
		params.put("status", getShareText());
		CommonUtil.httpPost(this, params, true, null, new ShareCallBack(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only set after a Sina tap. Without it, the result goes to super alone.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
