/*
 * Wraps one MediaPlayer and serves as its own prepare listener and progress task. playUrl resets
 * and prepares asynchronously, onPrepared starts playback, and run reschedules itself on the
 * handler while playing. play, pause and stop each remove pending runs first, so at most one is
 * queued. After stop the player is released, and a new Player is needed.
 */
package com.prirora.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * 答题的复读机：播放网络音频，播放时每秒把进度显示到 SeekBar。
 */
public class Player implements MediaPlayer.OnPreparedListener, Runnable {
	public MediaPlayer mediaPlayer;
	private SeekBar seekBar;
	/**
	 * Bound to the looper of the thread that builds the Player. Build it on the UI thread so that
	 * run may update the SeekBar.
	 */
	private Handler handler = new Handler();

	public Player(SeekBar seekBar) {
		this.seekBar = seekBar;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
	}

	/** 从头播放 url，准备好后开始 */
	public void playUrl(String url) {
		try {
			// reset lets a new source be set whatever state the player is in.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			// On a bad source the error is only printed, and nothing plays.
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		play();
	}

	public void play() {
		mediaPlayer.start();
		// Removing before posting keeps a second progress loop from starting on repeated play
		// calls.
		handler.removeCallbacks(this);
		handler.post(this);
	}

	public void pause() {
		mediaPlayer.pause();
		handler.removeCallbacks(this);
	}

	public void stop() {
		handler.removeCallbacks(this);
		mediaPlayer.stop();
		mediaPlayer.release();
	}

	/** 更新进度条，播放中每秒一次 */
	@Override
	public void run() {
		int duration = mediaPlayer.getDuration();
		if (duration > 0) {
			// With max 100, position 30000 and duration 120000, the progress is 100 * 30000 /
			// 120000 = 25.
			seekBar.setProgress(seekBar.getMax() * mediaPlayer.getCurrentPosition() / duration);
		}
		// When playback ends or pauses, no new run is scheduled and updates stop.
		if (mediaPlayer.isPlaying()) {
			handler.postDelayed(this, 1000);
		}
	}
}
