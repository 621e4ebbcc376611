/*
 * One listener per answer option row: a tap enables the Next button, stores this row's index on
 * SkillAnswerActivity, and repaints every row so only the tapped one looks selected.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirora.R;
import com.prirora.activity.SkillAnswerActivity;

public class AnswerOptionClickListener implements OnClickListener {

	final SkillAnswerActivity activity;
	/**
	 * Position of this row in the activity's answer views; the loop compares it with each
	 * position, so index 2 of four rows lights row 2 and turns rows 0, 1 and 3 off.
	 */
	private int index;
	
	public AnswerOptionClickListener(SkillAnswerActivity act, int i) {
		activity = act;
		index = i;
	}

	/**
	 * Picking any option enables the Next button and records the chosen index.
	 */
	@Override
	public void onClick(View v) {
		SkillAnswerActivity.getNextButton(activity).setClickable(true);
		SkillAnswerActivity.getNextButton(activity).setBackgroundResource(R.drawable.btn_orange);
		SkillAnswerActivity.setSelectedIndex(activity, index);
		// Rows are matched by their "image" and "text" tags; only the row at index is highlighted
		// orange, and all others are reset to black.
		for (int i=0; i<SkillAnswerActivity.getAnswerViews(activity).size(); i++) {
			// Every answer view needs children tagged image and text, or findViewWithTag gives
			// null and the setter call on it throws.
			ImageView imageView = (ImageView)((View) SkillAnswerActivity.getAnswerViews(activity).get(i)).findViewWithTag("image");
			TextView textView = (TextView)((View) SkillAnswerActivity.getAnswerViews(activity).get(i)).findViewWithTag("text");
			if (i == index) {
				imageView.setImageResource(R.drawable.ic_select_on);
				textView.setTextColor(Color.parseColor("#ff9614"));
			} else {
				imageView.setImageResource(R.drawable.ic_select_off);
				textView.setTextColor(Color.parseColor("#000000"));
			}
		}
	}
}
