/*
 * Startup task for MainActivity. A stored user is passed to loginStoredUser with flags false,
 * true. Otherwise it calls awaitSplashDelay first and opens LoginActivity only after that call
 * returns.
 */
package unnamed;

import com.prirora.activity.LoginActivity;
import com.prirora.activity.MainActivity;

public class MainStartRunnable implements Runnable {
    final MainActivity activity;

    public MainStartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.user != null) {
            MainActivity.loginStoredUser(activity, false, true);
        } else {
            MainActivity.awaitSplashDelay(activity);
            activity.skipActivity(activity, LoginActivity.class);
        }
    }
}
