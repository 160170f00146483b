package jp.syrebex.and.gl11_2d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.syrebex.and.gl_view.GLGraphics;

/**
 * Gathers sprites of one texture and draws them with one call. Use beginBatch, drawSprite and
 * endBatch on the GL thread; a batch holds at most maxSprites sprites.
 */
public class SpriteBatcher {
	/** x, y, r, g, b, a, u, v */
	private static final int VERTEX_SIZE = 8;

	final GLGraphics glGraphics;
	/** The queued vertices, copied into vertices by endBatch */
	final float[] verticesBuffer;
	int bufferIndex;
	int numSprites;
	final FloatBuffer vertices;
	/** Two triangles per sprite, over its four vertices */
	final ShortBuffer indices;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		verticesBuffer = new float[maxSprites * 4 * VERTEX_SIZE];
		vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
				.order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0; i < maxSprites; i++) {
			short j = (short) (i * 4);
			indices.put(new short[] { j, (short) (j + 1), (short) (j + 2),
					(short) (j + 2), (short) (j + 3), j });
		}
		indices.flip();
	}

	/** Binds the texture and starts an empty batch. */
	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	/** Draws the queued sprites. */
	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		vertices.clear();
		vertices.put(verticesBuffer, 0, bufferIndex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
		vertices.position(2);
		gl.glColorPointer(4, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
		vertices.position(6);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
		indices.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/** Queues the region, untinted, centred at (x, y). */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x, y, width, height, 0, 1, 1, 1, 1, region, false, false);
	}

	/** Queues the region centred at (x, y), tinted by r, g, b, a and mirrored by the flips. */
	public void drawSprite(float x, float y, float width, float height,
			float r, float g, float b, float a, TextureRegion region, boolean flipH, boolean flipV) {
		drawSprite(x, y, width, height, 0, r, g, b, a, region, flipH, flipV);
	}

	/**
	 * Queues the region centred at (x, y), turned by angle degrees counterclockwise, tinted by
	 * r, g, b, a and mirrored by the flips: flipH swaps left and right, flipV top and bottom.
	 */
	public void drawSprite(float x, float y, float width, float height, float angle,
			float r, float g, float b, float a, TextureRegion region, boolean flipH, boolean flipV) {
		float u1 = flipH ? region.u2 : region.u1;
		float u2 = flipH ? region.u1 : region.u2;
		// The world's y runs up while the image's v runs down, so the top edge takes v1.
		float vTop = flipV ? region.v2 : region.v1;
		float vBottom = flipV ? region.v1 : region.v2;

		double rad = Math.toRadians(angle);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		// Half of the sprite's width and half of its height as turned vectors.
		float wx = width / 2 * cos;
		float wy = width / 2 * sin;
		float hx = -height / 2 * sin;
		float hy = height / 2 * cos;

		putVertex(x - wx - hx, y - wy - hy, r, g, b, a, u1, vBottom);
		putVertex(x + wx - hx, y + wy - hy, r, g, b, a, u2, vBottom);
		putVertex(x + wx + hx, y + wy + hy, r, g, b, a, u2, vTop);
		putVertex(x - wx + hx, y - wy + hy, r, g, b, a, u1, vTop);
		numSprites++;
	}

	private void putVertex(float x, float y, float r, float g, float b, float a, float u, float v) {
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		verticesBuffer[bufferIndex++] = r;
		verticesBuffer[bufferIndex++] = g;
		verticesBuffer[bufferIndex++] = b;
		verticesBuffer[bufferIndex++] = a;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
