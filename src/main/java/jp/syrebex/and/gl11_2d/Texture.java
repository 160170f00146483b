package jp.syrebex.and.gl11_2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import jp.syrebex.and.gl_view.GLGame;
import jp.syrebex.and.gl_view.GLGraphics;

/**
 * An image asset uploaded as a GL texture. Build, reload and dispose it on the GL thread.
 */
public class Texture {
	/** The asset path */
	final String fileName;
	/** Where the GL10 in use is read from; reload switches to the given game's */
	GLGraphics glGraphics;
	int textureId;
	/** The image size in pixels */
	int width;
	int height;

	public Texture(GLGame game, String fileName) {
		this.fileName = fileName;
		load(game);
	}

	/** Decodes the asset and uploads it to a new texture id with linear filters. */
	private void load(GLGame game) {
		glGraphics = game.getGLGraphics();
		GL10 gl = glGraphics.getGL();
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];

		InputStream in = null;
		try {
			in = game.getFileIO().readAsset(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			bitmap.recycle();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {}
			}
		}
	}

	/**
	 * Uploads the image again to a new id. The GL context and its textures are lost while the
	 * app is paused, so the old id is not deleted.
	 */
	public void reload(GLGame game) {
		load(game);
	}

	/** Binds the texture for drawing. */
	void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	/** Deletes the texture from GL. */
	public void dispose() {
		GL10 gl = glGraphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}
}
