// Stand-in for the KJFrame (org.kymjs.aframe) activity stack: the BaseActivity screens alive.
package org.kymjs.aframe.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KJActivityManager {
    private static final KJActivityManager instance = new KJActivityManager();

    /** Weak, so a screen dropped without onDestroy is not held. */
    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    private KJActivityManager() {
    }

    public static KJActivityManager create() {
        return instance;
    }

    public synchronized int getCount() {
        removeActivity(null);
        return activities.size();
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    /** Drops activity, and any screen already collected. */
    public synchronized void removeActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity held = it.next().get();
            if (held == null || held == activity) {
                it.remove();
            }
        }
    }
}
