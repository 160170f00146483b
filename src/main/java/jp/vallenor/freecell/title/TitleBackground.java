/*
 * Draws the title picture through a BraneObject that holds its centre, size, tint, flip flags and
 * angle. The constructor binds TitleAssets.tr_bg_title, so the title texture must be loaded before
 * one is built.
 */
package jp.vallenor.freecell.title;

import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.syrebex.and.graphics.BraneObject;

public class TitleBackground {

	private TextureRegion		image;
	private BraneObject		background;

	public TitleBackground(TitleScreen screen,
			float px, float py, float pw, float ph,
			float cr, float cg, float cb, float ca,
			boolean reverseS, boolean reverseT, float angle) {
		background = new BraneObject(px,py,pw,ph,angle, cr, cg, cb, ca, reverseS, reverseT);
		image = TitleAssets.tr_bg_title;
		background.setFix((short) 0, image);
	}

	public void present(SpriteBatcher spriteBatcher) {
		background.present(spriteBatcher, image);
	}
}
