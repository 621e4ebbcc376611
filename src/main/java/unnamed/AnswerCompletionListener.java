/*
 * When the answer audio finishes playing, resets the answer screen's play button to the ic_play2
 * icon and sets the activity's play state back to 0, so the button and the state agree again.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.prirora.R;
import com.prirora.activity.SkillAnswerActivity;

public class AnswerCompletionListener implements OnCompletionListener {

	final SkillAnswerActivity activity;
	
	public AnswerCompletionListener(SkillAnswerActivity act) {
		activity = act;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		SkillAnswerActivity.getPlayButton(activity).setImageResource(R.drawable.ic_play2);
		SkillAnswerActivity.setPlayState(activity, 0);
	}
}
