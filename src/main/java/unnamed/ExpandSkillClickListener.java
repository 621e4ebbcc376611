/*
 * Opens MsgDialogActivity with a fixed message and button label on every click; the clicked view
 * is not used, so one instance can serve any number of views.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prirora.activity.dialog.MsgDialogActivity;
import com.prirora.fragment.SkillFragment;

public class ExpandSkillClickListener implements View.OnClickListener {

	final SkillFragment fragment;
	
	public ExpandSkillClickListener(SkillFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), MsgDialogActivity.class);
		intent.putExtra("msg", "拓展技能请访问www.skillportal.example进行认证测试");
		intent.putExtra("buttonText", "我知道了");
		fragment.startActivity(intent);
	}
}
