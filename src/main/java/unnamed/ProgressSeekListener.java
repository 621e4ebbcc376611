/*
 * Links the seek bar to the answer audio player. Each progress change turns the bar position into
 * a playback time in milliseconds and keeps it in progress. Releasing the thumb then seeks the
 * player to that time.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.prirora.activity.SkillAnswerActivity;

public class ProgressSeekListener implements OnSeekBarChangeListener {
	
	final SkillAnswerActivity activity;
	/**
	 * Target position in milliseconds, written by onProgressChanged and read by
	 * onStopTrackingTouch.
	 */
	int progress;
	
	private ProgressSeekListener(SkillAnswerActivity act) {
		activity = act;
	}

	public ProgressSeekListener(SkillAnswerActivity act, ProgressSeekListener unused) {
		this(act);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks once when the finger lifts rather than on every move.
		SkillAnswerActivity.getPlayer(activity).mediaPlayer.seekTo(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Example: a duration of 60000 ms, a max of 100 and a progress of 25 give 60000*25/100 = 15000
	 * ms. Multiplying before dividing keeps int precision. Changes not made by the user are
	 * converted too.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// 将进度条位置换算为播放位置（毫秒）
		this.progress = SkillAnswerActivity.getPlayer(activity).mediaPlayer.getDuration() * progress / seekBar.getMax();
	}
}
