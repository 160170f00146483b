package jp.syrebex.and.gl_view;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl11_2d.Camera2D;
import jp.syrebex.and.graphics.Vector2;

/**
 * Base of every screen. The world is the game window, screenWidth x screenHeight, with y running
 * up from the bottom; guiCam maps touches and drawing onto it.
 */
public abstract class GLScreen {

	/** Screen state enum */
	public enum ScreenState {
		Running
	}

	/** The game that shows this screen */
	public final GLGame game;
	protected final GLGraphics glGraphics;
	/** The world size: the game window when the screen was built */
	public final float screenWidth;
	public final float screenHeight;
	/** Scratch point for touches, turned into world coordinates by guiCam */
	protected final Vector2 touchPoint;
	protected final Camera2D guiCam;
	protected ScreenState sState;

	public GLScreen(GLGame game) {
		this.game = game;
		glGraphics = game.getGLGraphics();
		screenWidth = MyUtil.windowWidth;
		screenHeight = MyUtil.windowHeight;
		touchPoint = new Vector2(0, 0);
		guiCam = new Camera2D(glGraphics, screenWidth, screenHeight);
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	public abstract void onBackButton();

	public abstract void onPrepareOptionsMenu(Menu menu);

	public abstract void onOptionsItemSelected(MenuItem item);

	/** Applies the current settings to the screen. */
	public abstract void setCurrentConfig();

	/** Writes the result title and message into the result dialog's two views. */
	public abstract void setResultText(TextView title, TextView message);

	/**
	 * Called when the device turns. The base has nothing to change: the world size is fixed when a
	 * screen is built, and the screens build a new screen for the new window.
	 */
	public void orientationChange() {
	}
}
