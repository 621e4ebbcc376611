/*
 * One listener per skill row, built with that row's type, id and title. A tap compares type with
 * the activity's classify and hot types in that order: classify opens SkillDetailActivity, and hot
 * and every other type open MsgDialogActivity with a fixed message and button text.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.prirora.activity.SkillDetailActivity;
import com.prirora.activity.SkillListActivity;
import com.prirora.activity.dialog.MsgDialogActivity;

/**
 * 技能项点击监听器
 */
public class SkillListItemClickListener implements OnClickListener {
	final SkillListActivity activity;
	private final int type;
	private final String skillId;
	/**
	 * skillId and title reach only the detail page; the dialog branches use neither.
	 */
	private final String title;
	
	public SkillListItemClickListener(SkillListActivity act, int type, String skillId, String title) {
		activity = act;
		this.type = type;
		this.skillId = skillId;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		// The classify type opens the detail page with id, type and title; other types only show a
		// message dialog.
		if (type == SkillListActivity.getClassifyType(activity)) {
			// 点击后进入技能详情页面
			Intent in = new Intent(activity, SkillDetailActivity.class);
			in.putExtra("skillId", skillId);
			in.putExtra("type", type);
			in.putExtra("title", title);
			activity.startActivity(in);
		} else if (type == SkillListActivity.getHotType(activity)) {
			// 拓展技能处理，弹出提示框显示链接
			Intent in = new Intent(activity, MsgDialogActivity.class);
			// The hot and fallback messages differ only in the skill kind they name, and both use
			// the same button text.
			in.putExtra("msg", "拓展技能请访问www.app-site.example进行认证测试");
			in.putExtra("buttonText", "我知道了");
			activity.startActivity(in);
		} else {
			// 引导技能处理，弹出提示框显示链接
			Intent in = new Intent(activity, MsgDialogActivity.class);
			in.putExtra("msg", "引导技能请访问www.app-site.example进行认证测试");
			in.putExtra("buttonText", "我知道了");
			activity.startActivity(in);
		}
	}
}
