package jp.syrebex.and.graphics;

import jp.syrebex.and.MyInput;
import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl11_2d.TextureRegion;

/**
 * A button that a finger presses. Type 0 draws the image over a backing, imageOff while idle and
 * imageOn while pressed (a null backing is not drawn). Type 1 draws image while idle and imageOn
 * while pressed. A release inside the pressed button turns its status on until setStatusOff.
 */
public class ImageButton extends BraneObject {
	TextureRegion image;
	TextureRegion imageOn;
	TextureRegion imageOff;
	final int type;
	/** The touch rectangle, set from x, y, w, h by setHitArea */
	final BraneObject hitArea = new BraneObject(0, 0, 0, 0, 0, 1, 1, 1, 1, false, false);
	boolean pressed;
	boolean statusOn;
	boolean lock;
	boolean visible = true;

	public ImageButton(float x, float y, float w, float h, float angle,
			TextureRegion image, TextureRegion imageOn, TextureRegion imageOff,
			boolean flipH, boolean flipV, int type) {
		super(x, y, w, h, angle, 1, 1, 1, 1, flipH, flipV);
		setImage(image, imageOn, imageOff);
		this.type = type;
		setHitArea();
	}

	public void setImage(TextureRegion image, TextureRegion imageOn, TextureRegion imageOff) {
		this.image = image;
		this.imageOn = imageOn;
		this.imageOff = imageOff;
	}

	/** Takes the touch rectangle from the current x, y, w, h. setwh leaves it as it was. */
	public void setHitArea() {
		hitArea.setxywhag(x, y, w, h, 0);
	}

	public float geth() {
		return h;
	}

	public void setwh(float w, float h) {
		this.w = w;
		this.h = h;
	}

	/** Sets how the image fills the button, as BraneObject.setFix. */
	public void setFix(short fix) {
		setFix(fix, image);
	}

	/** A locked button ignores touches. */
	public void setLock(boolean lock) {
		this.lock = lock;
	}

	/** A hidden button is not drawn. */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * A down (1) inside presses the button, a drag (6) outside releases it, and an up (0) releases
	 * it, turning the status on when it comes inside the pressed button.
	 */
	public void update(int touchType, Vector2 point) {
		if (lock) return;
		boolean inside = CC.isHit(hitArea, point);
		switch (touchType) {
		case MyInput.TouchEvent.TOUCH_DOWN:
			if (inside) pressed = true;
			break;
		case MyInput.TouchEvent.TOUCH_DRAGGED:
			if (!inside) pressed = false;
			break;
		case MyInput.TouchEvent.TOUCH_UP:
			if (pressed && inside) statusOn = true;
			pressed = false;
			break;
		}
	}

	public boolean isStatusOn() {
		return statusOn;
	}

	public void setStatusOff() {
		statusOn = false;
	}

	public void draw(SpriteBatcher batcher) {
		if (!visible) return;
		if (type == 0) {
			TextureRegion backing = pressed ? imageOn : imageOff;
			if (backing != null) present(batcher, backing);
			present(batcher, image);
		} else {
			present(batcher, pressed ? imageOn : image);
		}
	}

	/** Nothing to free: the regions belong to the asset classes. */
	public void dispose() {
	}
}
