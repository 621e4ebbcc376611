/*
 * Countdown that locks the activity's get-code button while a resend is pending. Each tick
 * disables the button, switches it to the pressed background and shows the whole seconds left.
 * onFinish restores the original label, clickability and background. Duration and tick interval
 * come from the constructor.
 */
package unnamed;

import android.os.CountDownTimer;

import com.prirora.R;
import com.prirora.activity.ForgetPasswordActivity;

public class ForgetPasswordCountDownTimer extends CountDownTimer {
    final ForgetPasswordActivity activity;

    public ForgetPasswordCountDownTimer(ForgetPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ForgetPasswordActivity.getCodeButton(activity).setText("获取验证码");
        ForgetPasswordActivity.getCodeButton(activity).setClickable(true);
        ForgetPasswordActivity.getCodeButton(activity).setBackgroundResource(R.drawable.common_black_button);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //设置等待时大的按钮的展现形式
        ForgetPasswordActivity.getCodeButton(activity).setClickable(false);
        ForgetPasswordActivity.getCodeButton(activity).setBackgroundResource(R.drawable.common_black_button_click);
        // Integer division truncates, so 59500 ms left shows as 59.
        ForgetPasswordActivity.getCodeButton(activity).setText(millisUntilFinished / 1000 + "秒后重发");
    }
}
