package jp.syrebex.and.gl11_2d;

/**
 * An image for the software drawing contract Graphics.
 */
public interface Pixmap {
}
