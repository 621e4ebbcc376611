// Stand-in for the KJFrame (org.kymjs.aframe) LoadBitmapCallback: receives a loaded Bitmap.
package org.kymjs.aframe.bitmap;

import android.graphics.Bitmap;

public interface LoadBitmapCallback {
    void doSomething(Bitmap bitmap);
}
