/*
 * Adds fragment swapping and an exit prompt to the base activity. When back is pressed with an
 * empty fragment back stack and fewer than two activities tracked by the framework manager, it
 * opens the exit dialog. The key is still passed on to super in every case.
 */
package com.prirora.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.KeyEvent;

import org.kymjs.aframe.ui.KJActivityManager;
import org.kymjs.aframe.ui.ViewInject;
import org.kymjs.aframe.ui.fragment.BaseFragment;

public abstract class BaseFragmentActivity extends BaseActivity {

    private boolean backListener = false;

    /**
     * Saves the framework's back-listener setting when the object is built, then turns the
     * framework's own setting off, so only onKeyDown here acts on it.
     */
    public BaseFragmentActivity() {
        backListener = getBackListener();
        setBackListener(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (backListener && keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFragmentManager().getBackStackEntryCount() == 0
                    && KJActivityManager.create().getCount() < 2) {
                ViewInject.create().getExitDialog(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换碎片
     */
    protected void changeFragment(int id, BaseFragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replaces whatever is in the container and tags the fragment with its class name. The
        // commit is scheduled by the fragment manager rather than applied immediately.
        ft.replace(id, fragment, fragment.getClass().getName());
        ft.commit();
    }

    public abstract void changeFragment(BaseFragment fragment);
}
