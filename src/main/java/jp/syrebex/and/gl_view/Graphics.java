/*
 * Declares a 2D drawing contract: loading pixmaps in one of three pixel formats, clearing, drawing
 * pixels, lines, rectangles and whole or partial pixmaps, and reporting the target's width and
 * height.
 */
package jp.syrebex.and.gl_view;

import jp.syrebex.and.gl11_2d.Pixmap;

public interface Graphics {
	public static enum PixmapFormat {
		ARGB8888,
		ARGB4444,
		RGB565
	}
	public Pixmap newPixmap(String fileName, PixmapFormat format);
	public void clear(int color);
	public void drawPixel(int x, int y, int color);
	public void drawLine(int x, int y, int x2, int y2, int color);
	public void drawRect(int x, int y, int width, int height, int color);
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);
	public void drawPixmap(Pixmap pixmap, int x, int y);
	public int getWidth();
	public int getHeight();
}
