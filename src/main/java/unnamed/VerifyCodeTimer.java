/*
 * Countdown for the send-code button during registration. Each tick disables the button, shows it
 * with the gray shape and shows the seconds remaining. When the countdown ends, the button's
 * label, clickability and blue style are restored. Every call gets the button again through the
 * activity's static accessor.
 */
package unnamed;

import android.os.CountDownTimer;

import com.prirora.R;
import com.prirora.activity.RegisterActivity;

//倒数计时
public class VerifyCodeTimer extends CountDownTimer {
	//共有的方法需要传递activity
	final RegisterActivity activity;
	
	public VerifyCodeTimer(RegisterActivity activity, long millisInFuture, long countDownInterval)
    {
		super(millisInFuture, countDownInterval);   //调用父类的构造方法，参数是总的时间和计算两次的时间差(步进长)
		this.activity = activity;
    }

    @Override
    public void onFinish()
    {
    	RegisterActivity.getSendCodeButton(activity).setText("获取验证码");
    	RegisterActivity.getSendCodeButton(activity).setClickable(true);
    	RegisterActivity.getSendCodeButton(activity).setBackgroundResource(R.drawable.btn_blue_selector);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
    	RegisterActivity.getSendCodeButton(activity).setClickable(false);
    	RegisterActivity.getSendCodeButton(activity).setBackgroundResource(R.drawable.shape_btn_gray);
    	// Integer division truncates, so 5999 ms remaining shows as 5 seconds.
    	RegisterActivity.getSendCodeButton(activity).setText(millisUntilFinished / 1000 + "秒后重发");
    }
}
