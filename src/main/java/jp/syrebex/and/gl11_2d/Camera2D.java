package jp.syrebex.and.gl11_2d;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

import jp.syrebex.and.gl_view.GLGraphics;
import jp.syrebex.and.graphics.Vector2;

/**
 * Orthographic 2D camera that shows the world from (0, 0) at the bottom left to
 * (frustumWidth, frustumHeight) at the top right over the whole view.
 */
public class Camera2D {
	final GLGraphics glGraphics;
	final float frustumWidth;
	final float frustumHeight;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
	}

	/** Sets the viewport to the view and the projection to the world. Call on the GL thread. */
	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		GLSurfaceView view = glGraphics.getGLSurfaceView();
		gl.glViewport(0, 0, view.getWidth(), view.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Turns a touch in view pixels (y down from the top) into world coordinates (y up from the
	 * bottom), in place. A view not laid out yet (size 0) counts as the size of the world.
	 */
	public void touchToWorld(Vector2 touch) {
		GLSurfaceView view = glGraphics.getGLSurfaceView();
		float viewWidth = view.getWidth() > 0 ? view.getWidth() : frustumWidth;
		float viewHeight = view.getHeight() > 0 ? view.getHeight() : frustumHeight;
		touch.x = touch.x * frustumWidth / viewWidth;
		touch.y = (1 - touch.y / viewHeight) * frustumHeight;
	}
}
