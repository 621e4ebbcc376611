/*
 * Countdown that locks the withdraw screen's send-code button. Each tick disables the button, sets
 * the disabled background and shows the remaining seconds. When the countdown finishes, the
 * button's text, clickability and normal background are restored. The total time and the tick
 * interval come from the constructor, in milliseconds.
 */
package unnamed;

import android.os.CountDownTimer;

import com.prirora.R;
import com.prirora.activity.WithdrawCashActivity;

/* 设置倒计时器*/
public class VerifyCodeCountDownTimer extends CountDownTimer
{
    final WithdrawCashActivity activity;
    
    public VerifyCodeCountDownTimer(WithdrawCashActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        WithdrawCashActivity.getSendCodeButton(activity).setText("获取验证码");
        WithdrawCashActivity.getSendCodeButton(activity).setClickable(true);
        WithdrawCashActivity.getSendCodeButton(activity).setBackgroundResource(R.drawable.default_btn_style);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        WithdrawCashActivity.getSendCodeButton(activity).setClickable(false);
        WithdrawCashActivity.getSendCodeButton(activity).setBackgroundResource(R.drawable.default_btn_disable_style);
        // Integer division truncates, so 59999 ms shows as 59.
        WithdrawCashActivity.getSendCodeButton(activity).setText(millisUntilFinished / 1000 + "秒后重发");
    }
}
