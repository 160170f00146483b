package jp.syrebex.and.graphics;

import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl11_2d.TextureRegion;

/**
 * A drawn rectangle centred at (x, y), turned by angle degrees, with a tint and flips.
 */
public class BraneObject {
	public float x;
	public float y;
	public float w;
	public float h;
	float angle;
	float r, g, b, a;
	boolean flipH;
	boolean flipV;
	/** How a region fills the rectangle: 0 stretched over it, 1 keeping its proportion and covering it */
	short fix;
	/** Width / height of the region given to setFix */
	float fixAspect;

	public BraneObject(float x, float y, float w, float h, float angle,
			float r, float g, float b, float a, boolean flipH, boolean flipV) {
		setxywhrgbafhfvab(x, y, w, h, angle, r, g, b, a, flipH, flipV);
	}

	public void setxy(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void addxy(float dx, float dy) {
		x += dx;
		y += dy;
	}

	public void setxyag(float x, float y, float angle) {
		this.x = x;
		this.y = y;
		this.angle = angle;
	}

	public void setxywhag(float x, float y, float w, float h, float angle) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.angle = angle;
	}

	/** Sets everything the constructor takes. */
	public void setxywhrgbafhfvab(float x, float y, float w, float h, float angle,
			float r, float g, float b, float a, boolean flipH, boolean flipV) {
		setxywhag(x, y, w, h, angle);
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		this.flipH = flipH;
		this.flipV = flipV;
	}

	/**
	 * Sets how a region fills the rectangle. With 1 the region keeps the proportion of this one
	 * and is drawn just large enough to cover the rectangle; its overflow is cut by the screen.
	 */
	public void setFix(short fix, TextureRegion region) {
		this.fix = fix;
		fixAspect = region.width / region.height;
	}

	/** The left edge */
	public float getImagex() {
		return x - w / 2;
	}

	public float getw() {
		return w;
	}

	public float gety() {
		return y;
	}

	public void present(SpriteBatcher batcher, TextureRegion region) {
		present(batcher, region, x, y, 1);
	}

	/** Draws the region scaled about the centre. */
	public void present(SpriteBatcher batcher, TextureRegion region, float scale) {
		present(batcher, region, x, y, scale);
	}

	/** Draws the region moved by (dx, dy). */
	public void presentxy(SpriteBatcher batcher, TextureRegion region, float dx, float dy) {
		present(batcher, region, x + dx, y + dy, 1);
	}

	private void present(SpriteBatcher batcher, TextureRegion region, float cx, float cy, float scale) {
		float dw = w;
		float dh = h;
		if (fix == 1) {
			// The side that the region's proportion leaves short grows to it.
			if (w / h > fixAspect) {
				dh = w / fixAspect;
			} else {
				dw = h * fixAspect;
			}
		}
		batcher.drawSprite(cx, cy, dw * scale, dh * scale, angle, r, g, b, a, region, flipH, flipV);
	}
}
