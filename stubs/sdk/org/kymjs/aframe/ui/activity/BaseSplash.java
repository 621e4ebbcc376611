// Stand-in for the KJFrame (org.kymjs.aframe) splash screen: one full-screen ImageView, then redirectTo().
package org.kymjs.aframe.ui.activity;

import android.widget.ImageView;

public abstract class BaseSplash extends BaseActivity {

    @Override
    protected void setRootView() {
        ImageView root = new ImageView(this);
        root.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(root);
        setRootBackground(root);
    }

    /** Puts the splash picture on the root view. */
    protected abstract void setRootBackground(ImageView view);

    /** Leaves the splash; the subclass decides where to and when. */
    protected abstract void redirectTo();

    @Override
    protected void initWidget() {
        super.initWidget();
        redirectTo();
    }
}
