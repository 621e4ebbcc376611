/*
 * Same countdown behaviour as the send-button timer but bound to BindPhoneActivity's resend
 * button: each tick locks the button, swaps to the counting background and shows remaining
 * seconds, and the finish unlocks it with the "获取验证码" label and ready background. Total duration
 * and tick interval are set by whoever constructs and starts it.
 */
package unnamed;

import android.os.CountDownTimer;

import com.prirora.R;
import com.prirora.activity.BindPhoneActivity;

public class BindPhoneResendTimer extends CountDownTimer {
    final BindPhoneActivity activity;

    public BindPhoneResendTimer(final BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        BindPhoneActivity.getResendButton(activity).setText("获取验证码");
        BindPhoneActivity.getResendButton(activity).setClickable(true);
        BindPhoneActivity.getResendButton(activity).setBackgroundResource(R.drawable.btn_code_ready);
    }

    @Override
    public void onTick(long millis) {
        BindPhoneActivity.getResendButton(activity).setClickable(false);
        BindPhoneActivity.getResendButton(activity).setBackgroundResource(R.drawable.btn_code_counting);
        // With 29,999 ms remaining the division gives 29, so the shown count is never rounded up.
        BindPhoneActivity.getResendButton(activity).setText(String.valueOf(millis / 1000) + "秒后重发");
    }
}
