package jp.syrebex.and.gl11_2d;

/**
 * A pixel rectangle of a texture, kept as its size and its u/v corners.
 */
public class TextureRegion {
	/** The size in pixels */
	public final float width;
	public final float height;
	/** u1/v1 is the top-left corner of the image, u2/v2 the bottom-right */
	final float u1, v1, u2, v2;

	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
		u1 = x / texture.width;
		v1 = y / texture.height;
		u2 = u1 + width / texture.width;
		v2 = v1 + height / texture.height;
	}
}
