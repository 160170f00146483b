package jp.syrebex.and;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.syrebex.and.gl11_2d.Camera2D;
import jp.syrebex.and.gl_view.GLHost;
import jp.syrebex.and.gl_view.GLScreen;
import jp.syrebex.and.graphics.ImageButton;
import jp.syrebex.and.graphics.Vector2;
import jp.vallenor.freecell.MainAssets;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	GLHost host;
	long t = SystemClock.uptimeMillis();

	void touch(int action, float[] p, long dt) {
		t += dt;
		MotionEvent e = MotionEvent.obtain(t, t, action, p[0], p[1], 0);
		host.activity.getGLGraphics().getGLSurfaceView().dispatchTouchEvent(e);
		e.recycle();
	}

	List<Integer> types() {
		List<Integer> l = new ArrayList<>();
		for (MyInput.TouchEvent e : host.activity.getInput().getTouchEvents()) l.add(e.type);
		return l;
	}

	// Job 2: the title's sound button follows the press/release rules through the view, guiCam and ImageButton
	@Test
	public void titleButtonPressRules() throws Exception {
		host = new GLHost();
		GLScreen s = host.activity.getCurrentScreen();
		float bw = (int) s.screenWidth / 6;
		float[] in = host.toView(bw * 1.5f, bw / 2 + s.screenHeight * 0.1f);
		float[] out = host.toView(s.screenWidth * 0.5f, s.screenHeight * 0.8f);
		boolean on = MainAssets.getSoundEnable();
		// down inside, up inside: toggles
		touch(ACTION_DOWN, in, 0);
		touch(ACTION_UP, in, 50);
		host.frame();
		assertEquals(!on, MainAssets.getSoundEnable());
		// drag outside releases; down outside does not press; an up elsewhere releases
		touch(ACTION_DOWN, in, 1000);
		touch(ACTION_MOVE, out, 20);
		touch(ACTION_UP, in, 20);
		touch(ACTION_DOWN, out, 1000);
		touch(ACTION_UP, in, 50);
		touch(ACTION_DOWN, in, 1000);
		touch(ACTION_UP, out, 50);
		touch(ACTION_UP, in, 1000);
		host.frame();
		assertEquals(!on, MainAssets.getSoundEnable());
		// touchToWorld: y flips, x and y scale with the view's size
		Field f = GLScreen.class.getDeclaredField("guiCam");
		f.setAccessible(true);
		Camera2D cam = (Camera2D) f.get(s);
		View v = host.activity.getGLGraphics().getGLSurfaceView();
		v.layout(0, 0, (int) s.screenWidth / 2, (int) s.screenHeight / 2);
		Vector2 p = new Vector2(v.getWidth() / 2f, 0);
		cam.touchToWorld(p);
		assertEquals(s.screenWidth / 2, p.x, 1);
		assertEquals(s.screenHeight, p.y, 1);
		// a locked button ignores touches
		ImageButton b = new ImageButton(50, 50, 20, 20, 0, null, null, null, false, false, 0);
		b.setLock(true);
		b.update(1, new Vector2(50, 50));
		b.update(0, new Vector2(50, 50));
		assertFalse(b.isStatusOn());
	}

	// Jobs 4 and 2: a fling comes before its up, a double tap gives type 2 after its second up
	@Test
	public void inputEventOrder() {
		host = new GLHost();
		types();
		touch(ACTION_DOWN, new float[] { 100, 100 }, 0);
		touch(ACTION_MOVE, new float[] { 100, 200 }, 10);
		touch(ACTION_MOVE, new float[] { 100, 300 }, 10);
		touch(ACTION_UP, new float[] { 100, 400 }, 10);
		assertEquals(List.of(1, 6, 6, 7, 0), types());
		touch(ACTION_DOWN, new float[] { 200, 200 }, 1000);
		touch(ACTION_UP, new float[] { 200, 200 }, 50);
		touch(ACTION_DOWN, new float[] { 200, 200 }, 100);
		touch(ACTION_UP, new float[] { 200, 200 }, 50);
		assertEquals(List.of(1, 0, 1, 0, 2), types());
	}
}
