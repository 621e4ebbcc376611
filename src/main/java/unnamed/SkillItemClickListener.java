/*
 * Opens SkillDetailActivity for one skill on click, passing the skill id and title captured at
 * construction plus type 1. These are the same extras HomeTaskCallback sends for status "2".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prirora.activity.SkillDetailActivity;
import com.prirora.fragment.SkillFragment;

public class SkillItemClickListener implements View.OnClickListener {

	final SkillFragment fragment;

	private final String skillId;

	private final String title;

	public SkillItemClickListener(SkillFragment fragment, String skillId, String title) {
		this.fragment = fragment;
		this.skillId = skillId;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SkillDetailActivity.class);
		intent.putExtra("skillId", skillId);
		intent.putExtra("type", 1);
		intent.putExtra("title", title);
		fragment.startActivity(intent);
	}

}
