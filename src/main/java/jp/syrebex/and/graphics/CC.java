package jp.syrebex.and.graphics;

/**
 * Hit tests on the rectangles of BraneObjects, whose x, y is the centre.
 */
public class CC {

	/** Whether the point lies in the object's rectangle, edges included. */
	public static boolean isHit(BraneObject o, Vector2 p) {
		return Math.abs(p.x - o.x) <= o.w / 2 && Math.abs(p.y - o.y) <= o.h / 2;
	}

	/** Whether the two rectangles overlap; touching edges do not count. */
	public static boolean isHit(BraneObject o1, BraneObject o2) {
		return Math.abs(o1.x - o2.x) < (o1.w + o2.w) / 2 && Math.abs(o1.y - o2.y) < (o1.h + o2.h) / 2;
	}
}
