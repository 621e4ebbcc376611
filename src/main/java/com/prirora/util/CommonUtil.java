/*
 * Static helpers shared by the screens. post is the single request path: both httpPost overloads
 * turn their JSON into text. post can open a ProgressDialog and give it to the callback, then
 * AES-encrypts the text and posts it to the server_url resource with KJHttp. Preferences always
 * use the one file named by SHARE_NAME, so reads and writes see the same values. The rest are
 * standalone formatters and converters.
 */
package com.prirora.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirora.R;
import com.prirora.bean.User;
import com.prirora.http.StringCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.http.KJHttp;

/**
 * 公共方法：服务器请求、本地存储、格式化。
 */
public class CommonUtil {
	/** 第三方登录类型，task_check_open_user 的 type */
	public static final String LOGIN_TYPE_SINA = "sina";
	public static final String LOGIN_TYPE_QQ = "qq";
	public static final String LOGIN_TYPE_LINKEDIN = "linkedin";

	/** startActivityForResult 的请求码（CashFragment 自用 1、2） */
	public static final int REQUEST_BIND_PHONE = 10;
	public static final int REQUEST_LINKEDIN = 11;
	public static final int REQUEST_BIND_ALIPAY = 12;
	public static final int REQUEST_CASH_OUT = 13;

	/**
	 * Every preferences call here opens this file in private mode.
	 */
	private static final String SHARE_NAME = "prirora";

	public static String getServerUrl(Context ctx) {
		return ctx.getString(R.string.server_url);
	}

	/**
	 * 把参数 AES 加密后 POST 到服务器；回复在主线程交给 callBack。showWaiting 时显示等待框（message 为空用默认文字），
	 * 由 callBack 在回复后关闭。
	 */
	public static void httpPost(Context ctx, com.alibaba.fastjson.JSONObject params, boolean showWaiting,
			String message, StringCallBack callBack) {
		post(ctx, params.toString(), showWaiting, message, callBack);
	}

	/**
	 * Same path as the fastjson overload. Both rely on toString giving the JSON text.
	 */
	public static void httpPost(Context ctx, org.json.JSONObject params, boolean showWaiting, String message,
			StringCallBack callBack) {
		post(ctx, params.toString(), showWaiting, message, callBack);
	}

	private static void post(Context ctx, String params, boolean showWaiting, String message,
			StringCallBack callBack) {
		if (showWaiting) {
			Dialog dialog = ProgressDialog.show(ctx, null, message == null ? "请稍候..." : message);
			// Without showWaiting no dialog is set, so the callback has nothing to cancel.
			callBack.setDialog(dialog);
		}
		// The encrypted text is the whole body, and each request makes a new KJHttp.
		new KJHttp().post(getServerUrl(ctx), AES.encrypt(params), callBack);
	}

	public static String getSharePersistent(Context ctx, String key) {
		// null when the key was never saved. Callers treat that as a default, such as push being
		// on.
		return ctx.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void saveSharePersistent(Context ctx, String key, String value) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously and reports success, unlike apply.
		editor.commit();
	}

	public static String getVersion(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to "" rather than null.
			return "";
		}
	}

	/** 本地保存的用户，没有则为 null */
	public static User getUser(KJDB db) {
		// Only the first row is read.
		List<User> users = db.findAll(User.class);
		return users == null || users.isEmpty() ? null : users.get(0);
	}

	/** 手机号中间四位显示为 * */
	public static String hiddenPhone(String tel) {
		// A null or shorter-than-7 value comes back unchanged.
		if (tel == null || tel.length() < 7) {
			return tel;
		}
		// "13812345678" becomes "138****5678". With exactly 7 digits, substring(7) is empty, so
		// "1234567" becomes "123****".
		return tel.substring(0, 3) + "****" + tel.substring(7);
	}

	/** 只编码地址中的非 ASCII 字符（中文），其余原样保留；没有地址（null）时返回 null */
	public static String urlEncodeForCN(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// ASCII is kept as is, including '%' and '/'. For example, "a/中" becomes
			// "a/%E4%B8%AD".
			if (c < 0x80) {
				sb.append(c);
			} else if (Character.isHighSurrogate(c) && i + 1 < url.length()) {
				sb.append(encode(url.substring(i, i + 2)));
				i++;
			} else {
				sb.append(encode(String.valueOf(c)));
			}
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this fallback is not expected to run.
			return s;
		}
	}

	public static String dateFormat(Date date, String pattern) {
		// A new formatter is made on each call, so calls on different threads share no formatter.
		// The default locale applies.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 圆角图片 */
	public static Bitmap toRoundCorner(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// Paints an opaque rounded rectangle as the mask.
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps the bitmap's pixels only where the mask is opaque, so the corners come out
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** 列表下拉/上拉时的提示文字 */
	public static void initIndicator(PullToRefreshListView listView) {
		listView.setLabels("下拉刷新", "正在加载...", "松开刷新");
	}

	public static int dp2px(Context ctx, int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}
}
