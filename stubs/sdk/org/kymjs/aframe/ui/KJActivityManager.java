// Stand-in for the KJFrame (org.kymjs.aframe) activity stack: the BaseActivity screens alive.
package org.kymjs.aframe.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class KJActivityManager {
    private static final KJActivityManager instance = new KJActivityManager();

    private final List<Activity> activities = new ArrayList<Activity>();

    private KJActivityManager() {
    }

    public static KJActivityManager create() {
        return instance;
    }

    public synchronized int getCount() {
        return activities.size();
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
