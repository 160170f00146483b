package jp.syrebex.and.gl_view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.vallenor.freecell.MainActivity;

/**
 * Stand-in for what a device gives and Robolectric lacks: the OpenGL ES renderer and the GL thread.
 * GL calls go to a GL10 that draws nothing and hands out texture ids. The GL thread's part is
 * played here: MainActivity gets its surface (again after each resume, as the context is lost on
 * pause), and each frame is drawn only after the events queued with glView.queueEvent have run,
 * with the main looper idled so that posted dialogs open. It also gives ShadowMediaPlayer the
 * media info that music needs to load.
 */
public class GLHost {

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	/** The same activity, seen as GLGame for its package's fields. */
	final GLGame game;
	final GL10 gl;
	final AtomicInteger textureIds = new AtomicInteger();
	/** Event time of the next touch, in ms. */
	long touchTime = SystemClock.uptimeMillis();

	/** Starts MainActivity, hands it its surface and draws the first frame. */
	public GLHost() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "toString":
						return "GLHost.GL10";
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					case "glGenTextures":
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (int) args[0]; i++) {
							ids[(int) args[2] + i] = textureIds.incrementAndGet();
						}
						return null;
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					return null;
				});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		game = activity;
		activity.onSurfaceCreated(gl, null);
		frame();
	}

	/** Runs what glView.queueEvent has queued, draws one frame and idles the main looper. */
	public void frame() {
		idle();
		CountDownLatch done = new CountDownLatch(1);
		game.glView.queueEvent(done::countDown);
		try {
			if (!done.await(10, TimeUnit.SECONDS)) {
				throw new IllegalStateException("GL thread did not run its events");
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		activity.onDrawFrame(gl);
		idle();
	}

	/** Draws n frames. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Runs what is posted to the main looper. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pauses the activity while the GL thread draws the frame that GLGame.onPause waits for. */
	public void pause() {
		Thread glThread = new Thread(() -> {
			long end = System.currentTimeMillis() + 2000;
			while (System.currentTimeMillis() < end) {
				GLGame.GLGameState state;
				synchronized (game.stateChanged) {
					state = game.state;
				}
				if (state == GLGame.GLGameState.Paused || state == GLGame.GLGameState.Finished) {
					activity.onDrawFrame(gl);
					return;
				}
				Thread.yield();
			}
		});
		glThread.start();
		controller.pause();
		try {
			glThread.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Resumes the activity; the lost GL context gives a new surface. */
	public void resume() {
		controller.resume();
		activity.onSurfaceCreated(gl, null);
		frame();
	}

	/** Sends a finger's touch, in view pixels, through the GL view's touch listener. */
	public void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(touchTime, touchTime, action, x, y, 0);
		game.glView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps a point given in world coordinates (y up) as a finger would, and draws a frame. */
	public void tapWorld(float worldX, float worldY) {
		float[] p = toView(worldX, worldY);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touchTime += 50;
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		touchTime += 400;
		frame();
	}

	/** A world point in view pixels. */
	public float[] toView(float worldX, float worldY) {
		GLScreen screen = activity.getCurrentScreen();
		float w = game.glView.getWidth() > 0 ? game.glView.getWidth() : screen.screenWidth;
		float h = game.glView.getHeight() > 0 ? game.glView.getHeight() : screen.screenHeight;
		return new float[] { worldX * w / screen.screenWidth, h - worldY * h / screen.screenHeight };
	}
}
