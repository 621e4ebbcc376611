/*
 * Click handler that closes the GuideActivity it was built with, ending the guide screen.
 */
package unnamed;

import android.view.View;

import com.prirora.activity.GuideActivity;

public class GuideFinishListener implements View.OnClickListener {
    final GuideActivity activity;

    public GuideFinishListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
