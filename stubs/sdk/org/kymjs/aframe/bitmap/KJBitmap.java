// Stand-in for the KJFrame (org.kymjs.aframe) KJBitmap: fetches an image over HTTP off the main thread and shows it.
package org.kymjs.aframe.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import org.kymjs.aframe.core.KJTaskExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class KJBitmap {

    public static KJBitmap create() {
        return new KJBitmap();
    }

    /**
     * Loads url and shows it in view: an ImageView's image, any other view's background.
     * width and height above 0 scale the picture to that size.
     */
    public void display(final View view, final String url, final int width, final int height) {
        new KJTaskExecutor<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    // Nothing is cached in this stub: every call downloads again, unlike the
                    // library, which keeps memory and disk caches.
                    InputStream in = new URL(url).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null && width > 0 && height > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                    return bitmap;
                } catch (IOException e) {
                    Log.w("KJBitmap", "can't load " + url, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                } else {
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                }
            }
        }.execute();
    }
}
