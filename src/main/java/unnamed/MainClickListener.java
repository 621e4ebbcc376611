/*
 * Click handler on the main screen: with a stored user it calls MainActivity.loginStoredUser with
 * flags true, false; without one it goes straight to LoginActivity.
 */
package unnamed;

import android.view.View;

import com.prirora.activity.LoginActivity;
import com.prirora.activity.MainActivity;

public class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    public MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.user != null) {
            MainActivity.loginStoredUser(activity, true, false);
        } else {
            activity.skipActivity(activity, LoginActivity.class);
        }
    }
}
