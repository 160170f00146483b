package jp.syrebex.and.gl_view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the GL view and the GL10 that the renderer hands in on surface creation.
 */
public class GLGraphics {
	/** ビュー */
	final GLSurfaceView glView;
	/** Set on the GL thread by onSurfaceCreated, so use it only there. */
	GL10 gl;

	public GLGraphics(GLSurfaceView glView) {
		this.glView = glView;
	}

	/** Getter */
	public GL10 getGL() {
		return gl;
	}

	/** Setter */
	public void setGL(GL10 gl) {
		this.gl = gl;
	}

	/** Getter */
	public GLSurfaceView getGLSurfaceView() {
		return glView;
	}
}
