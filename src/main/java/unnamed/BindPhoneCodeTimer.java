/*
 * Counts down the resend delay on BindPhoneActivity's send button: while ticking the button is
 * unclickable, shows the counting background and the whole seconds left, and when finished it
 * returns to the "获取验证码" label, ready background and clickable state. Duration and interval come
 * from the constructor; starting is the caller's job.
 */
package unnamed;

import android.os.CountDownTimer;

import com.prirora.R;
import com.prirora.activity.BindPhoneActivity;

public class BindPhoneCodeTimer extends CountDownTimer {
    final BindPhoneActivity activity;

    public BindPhoneCodeTimer(final BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        BindPhoneActivity.getSendButton(activity).setText("获取验证码");
        BindPhoneActivity.getSendButton(activity).setClickable(true);
        BindPhoneActivity.getSendButton(activity).setBackgroundResource(R.drawable.btn_code_ready);
    }

    @Override
    public void onTick(long millis) {
        BindPhoneActivity.getSendButton(activity).setClickable(false);
        BindPhoneActivity.getSendButton(activity).setBackgroundResource(R.drawable.btn_code_counting);
        // Remaining milliseconds are truncated to whole seconds, e.g. 4,900 ms shows "4秒后重发".
        BindPhoneActivity.getSendButton(activity).setText(String.valueOf(millis / 1000) + "秒后重发");
    }
}
