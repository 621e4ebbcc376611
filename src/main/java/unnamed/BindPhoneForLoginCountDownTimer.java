/*
 * Drives the resend delay of the send code button: each tick keeps the button disabled with its
 * pressed background and the seconds left, and the finish restores its label, clickability and
 * normal background.
 */
package unnamed;

import android.os.CountDownTimer;

import com.prirora.R;
import com.prirora.activity.BindPhoneForLoginActivity;

public class BindPhoneForLoginCountDownTimer extends CountDownTimer {
    final BindPhoneForLoginActivity activity;

    public BindPhoneForLoginCountDownTimer(BindPhoneForLoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Restoring the label, click state and background together undoes all three changes that
        // every tick made.
        BindPhoneForLoginActivity.getSendButton(activity).setText("获取验证码");
        BindPhoneForLoginActivity.getSendButton(activity).setClickable(true);
        BindPhoneForLoginActivity.getSendButton(activity).setBackgroundResource(R.drawable.common_black_button);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //设置等待时大的按钮的展现形式
        BindPhoneForLoginActivity.getSendButton(activity).setClickable(false);
        BindPhoneForLoginActivity.getSendButton(activity).setBackgroundResource(R.drawable.common_black_button_click);
        // Integer division drops the fraction, so 59500 ms left shows 59.
        BindPhoneForLoginActivity.getSendButton(activity).setText(millisUntilFinished / 1000 + "秒后重发");
    }
}
