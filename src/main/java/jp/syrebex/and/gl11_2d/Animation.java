package jp.syrebex.and.gl11_2d;

/**
 * A sequence of frames shown for frameDuration seconds each.
 */
public class Animation {
	final float frameDuration;
	final TextureRegion[] keyFrames;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}
}
