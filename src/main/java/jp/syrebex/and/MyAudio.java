package jp.syrebex.and;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Makes music and sounds from asset files. The sounds share one SoundPool, and the volume keys
 * control the music stream.
 */
public class MyAudio {

	AssetManager assets;
	SoundPool soundPool;

	public MyAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	/** A prepared player of the asset, not started. */
	public MyMusic newMusic(String fileName) {
		try {
			return new MyMusic(assets.openFd(fileName));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
		}
	}

	/** Loads the asset into the shared SoundPool. */
	public MySound newSound(String fileName) {
		try {
			AssetFileDescriptor afd = assets.openFd(fileName);
			int soundId = soundPool.load(afd, 1);
			afd.close();
			return new MySound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
