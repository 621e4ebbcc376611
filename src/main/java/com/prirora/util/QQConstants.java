/*
 * Holds the QQ, Tencent Weibo and WeChat app identifiers, the key names for the stored Weibo
 * session fields, and one call that follows an account on Tencent Weibo with a given access token.
 * That call writes the application context into the public static context field before it sends
 * the request, so the field stays null until the first call.
 */
package com.prirora.util;

import android.content.Context;

import com.tencent.weibo.sdk.android.api.FriendAPI;
import com.tencent.weibo.sdk.android.model.AccountModel;

import unnamed.FollowTencentWeiboCallback;

public class QQConstants {
	public final static String APP_ID = "YOUR_QQ_APP_ID";
	public final static String APP_KEY = "YOUR_QQ_APP_KEY";
	/**
	 * These values equal their own names; they are key strings, not credentials.
	 */
	public static final String TENCENT_WEIBO_CLIENT_ID="TENCENT_WEIBO_CLIENT_ID";
	public static final String TENCENT_WEIBO_ACCESS_TOKEN="TENCENT_WEIBO_ACCESS_TOKEN";
	public static final String TENCENT_WEIBO_EXPIRES_IN="TENCENT_WEIBO_EXPIRES_IN";
	public static final String TENCENT_WEIBO_OPEN_ID="TENCENT_WEIBO_OPEN_ID";
	public static final String TENCENT_WEIBO_REFRESH_TOKEN="TENCENT_WEIBO_REFRESH_TOKEN";
	public static final String TENCENT_WEIBO_AUTHORIZETIME="TENCENT_WEIBO_AUTHORIZETIME";
	public final static String WECHAT_APP_ID="YOUR_WECHAT_APP_ID";
	public static Context context;
	public static void attentionTencentWeibo(Context context, String accessToken) {
		QQConstants.context=context.getApplicationContext();
		AccountModel model = new AccountModel(accessToken);
		FriendAPI FAPI = new FriendAPI(model);
		FollowTencentWeiboCallback callback = new FollowTencentWeiboCallback();
		// The outcome goes to FollowTencentWeiboCallback, not back to the caller, because this
		// method returns nothing.
		FAPI.addFriend(QQConstants.context, "json", "api_weibo", null, callback, null, 4);
	}
}
