package unnamed;

import android.os.CountDownTimer;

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
        BindPhoneActivity.getSendButton(activity).setBackgroundResource(2130837685);
    }

    @Override
    public void onTick(long millis) {
        BindPhoneActivity.getSendButton(activity).setClickable(false);
        BindPhoneActivity.getSendButton(activity).setBackgroundResource(2130837686);
        BindPhoneActivity.getSendButton(activity).setText(String.valueOf(millis / 1000) + "秒后重发");
    }
}
