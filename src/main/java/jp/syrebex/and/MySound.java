package jp.syrebex.and;

import android.media.SoundPool;

/**
 * A short sound loaded into a SoundPool.
 */
public class MySound {

	SoundPool soundPool;
	int soundId;

	public MySound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	/** Plays it once; volume is 0 to 1. */
	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
