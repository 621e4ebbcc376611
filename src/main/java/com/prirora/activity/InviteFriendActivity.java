/*
 * Lets the user share an invite text that ends with their invite code. It either opens an SMS
 * composer or sends a text message to a WeChat chat through the WeChat SDK. The code is read from
 * user when the widgets are set up, and the same combined text is used for both channels.
 */
package com.prirora.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.prirora.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class InviteFriendActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private Button smsButton;
	private Button wechatButton;
	private IWXAPI wxApi;
	private String inviteCode;
	private String shareText = "国内最专业的技能评测体系，更靠谱的任务工作平台，"
			+ "一切尽在示例应用。高达60元的时薪，一起加入吧。" + "\n" + "下载地址："
			+ "www.app.example" + "\n" + "邀请码：";

	@Override
	public void setRootView() {
		setContentView(R.layout.inviteclassmates);
	}

	@Override
	protected void initWidget() {
		super.initWidget();

		backLayout = (RelativeLayout) findViewById(R.id.invite_classmates_back_layout);
		backLayout.setOnClickListener(this);

		smsButton = (Button) findViewById(R.id.invite_with_sms_button);
		smsButton.setOnClickListener(this);

		wechatButton = (Button) findViewById(R.id.invite_with_wechat_button);
		wechatButton.setOnClickListener(this);
		// The API object is created and registered with the same app id before any share can be
		// sent.
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "WECHAT_APP_ID_PLACEHOLDER", false);
		wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		// Read once here, so a later change to the user's code is not picked up until the activity
		// is set up again.
		inviteCode = user.getInventcode();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.invite_classmates_back_layout:
			finish();
			break;
		case R.id.invite_with_sms_button:
			// An smsto: URI with no number opens a composer with only the body filled and leaves
			// the recipient to the user.
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", shareText + inviteCode);
			startActivity(intent);
			break;
		case R.id.invite_with_wechat_button:
			shareToWeChat();
			break;
		default:
			break;
		}
	}
	private void shareToWeChat() {
		WXTextObject txtObject = new WXTextObject();
		txtObject.text = shareText + inviteCode;
		WXMediaMessage msg = new WXMediaMessage(txtObject);
		msg.title = "示例应用";
		msg.description = shareText + inviteCode;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its own transaction id, and
		// WXSceneSession sends the message to a single chat.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}
}
