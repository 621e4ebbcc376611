/*
 * Click handler for an extended-skill item that only shows a toast asking the user to take the
 * extended skill test in a desktop browser. It keeps the activity and skill id it was built with.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.prirora.activity.SkillTaskActivity;

import org.kymjs.aframe.ui.ViewInject;

/**
 * 拓展技能点击事件
 */
public class ExtendSkillClickListener implements OnClickListener {
	final SkillTaskActivity activity;
	private String skillId;
	
	public ExtendSkillClickListener(SkillTaskActivity act, String skillId) {
		activity = act;
		this.skillId = skillId;
	}

	@Override
	public void onClick(View v) {
		ViewInject.toast("请通过电脑端浏览器完成拓展技能测试");
	}
}
