package jp.syrebex.and;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A music track played by a MediaPlayer from an asset.
 */
public class MyMusic {

	MediaPlayer mediaPlayer;

	/** Prepares the player on the asset; it is not started. */
	public MyMusic(AssetFileDescriptor afd) throws IOException {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		afd.close();
		mediaPlayer.prepare();
	}

	/** Starts or resumes it, unless it already plays. */
	public void play() {
		if(!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	/** volume is 0 to 1. */
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	/** Stops it and frees the player. */
	public void dispose() {
		if(mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.release();
	}
}
