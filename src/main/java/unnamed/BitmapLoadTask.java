/*
 * Loads a bitmap from a path at a requested width and height through
 * BitmapUtil.loadBmpMustInThread in doInBackground, then gives the Bitmap handed to onPostExecute
 * to the stored callback.
 */
package unnamed;

import android.graphics.Bitmap;

import com.prirora.util.BitmapUtil;

import org.kymjs.aframe.bitmap.LoadBitmapCallback;
import org.kymjs.aframe.core.KJTaskExecutor;

public class BitmapLoadTask extends KJTaskExecutor<Void, Void, Bitmap> {
	final BitmapUtil bitmapUtil;
	
	private LoadBitmapCallback callback;
	private String path;
	private int width;
	private int height;
	
	public BitmapLoadTask(BitmapUtil bitmapUtil, String path, int width, int height, LoadBitmapCallback callback) {
		super();
		this.bitmapUtil = bitmapUtil;
		this.callback = callback;
		this.path = path;
		this.width = width;
		this.height = height;
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		return bitmapUtil.loadBmpMustInThread(path, width, height);
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// callback must be non-null here; it receives the Bitmap exactly as passed in, null
		// included.
		callback.doSomething(bitmap);
	}
}
