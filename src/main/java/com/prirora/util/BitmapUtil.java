/*
 * display starts a BitmapLoadTask with this util, the url and the size. Its callback rounds the
 * corners through CommonUtil.toRoundCorner and sets the result on the ImageView.
 * loadBmpMustInThread is the blocking download-and-decode step.
 */
package com.prirora.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.kymjs.aframe.bitmap.LoadBitmapCallback;

import unnamed.BitmapLoadTask;

/**
 * 网络图片加载：后台下载，回到主线程显示为圆角图片。
 */
public class BitmapUtil {

	public static BitmapUtil create() {
		return new BitmapUtil();
	}

	/** 显示 url 的图片，圆角半径 roundPx；width、height 为 0 时保持原尺寸 */
	public void display(final float roundPx, final ImageView imageView, String url, int width, int height) {
		new BitmapLoadTask(this, url, width, height, new LoadBitmapCallback() {
			@Override
			public void doSomething(Bitmap bitmap) {
				// A null bitmap leaves the ImageView's current image in place.
				if (bitmap != null) {
					imageView.setImageBitmap(CommonUtil.toRoundCorner(bitmap, roundPx));
				}
			}
		}).execute();
	}

	/** 下载并解码图片，必须在后台线程调用；失败返回 null */
	public Bitmap loadBmpMustInThread(String url, int width, int height) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			// Both sizes must be positive to scale; for example, 80 and 0 keeps the original size.
			// Passing filter true smooths the scaled result.
			if (bitmap != null && width > 0 && height > 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
