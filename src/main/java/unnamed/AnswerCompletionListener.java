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

	/**
	 * When playback ends, the icon goes back to play and the state is reset to 0.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.getPlayButton().setImageResource(R.drawable.ic_play2);
		activity.setPlayState(0);
	}
}
