/*
 * Drives the resend countdown on AlipayBindActivity's send-code button: each tick disables the
 * button, switches it to the counting background and shows the remaining seconds, and the finish
 * restores the ready label, background and clickability. The caller chooses total duration and
 * tick interval through the constructor and must start the timer itself.
 */
package unnamed;

import android.os.CountDownTimer;

import com.prirora.R;
import com.prirora.activity.AlipayBindActivity;

public class AlipayCodeTimer extends CountDownTimer {
    final AlipayBindActivity activity;

    public AlipayCodeTimer(final AlipayBindActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        AlipayBindActivity.getSendCodeButton(activity).setText("获取验证码");
        AlipayBindActivity.getSendCodeButton(activity).setClickable(true);
        AlipayBindActivity.getSendCodeButton(activity).setBackgroundResource(R.drawable.btn_code_ready);
    }

    @Override
    public void onTick(long millis) {
        AlipayBindActivity.getSendCodeButton(activity).setClickable(false);
        AlipayBindActivity.getSendCodeButton(activity).setBackgroundResource(R.drawable.btn_code_counting);
        // Integer division truncates, so with 59,500 ms left the label reads "59秒后重发".
        AlipayBindActivity.getSendCodeButton(activity).setText(String.valueOf(millis / 1000) + "秒后重发");
    }
}
