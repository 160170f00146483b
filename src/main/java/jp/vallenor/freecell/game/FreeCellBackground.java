/*
 * Draws the settings-selected background picture over one rectangle. The constructor and
 * onSettingEnd both read the current texture and region from KlondikeConfig and fix that region on
 * a single BraneObject. present then draws the object in a batch of its own, bound to that
 * texture.
 */
package jp.vallenor.freecell.game;

import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl11_2d.Texture;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.syrebex.and.graphics.BraneObject;
import jp.vallenor.freecell.dialogs.KlondikeConfig;

public class FreeCellBackground {
	private BraneObject background;
	private Texture cTex;
	private TextureRegion cReg;
	
	public FreeCellBackground(FreeCellScreen screen, float x, float y, float width, float height,
			boolean replace, boolean revolve, float rad) {
		
		background = new BraneObject(x, y, width, height, rad,
				1.0f, 1.0f, 1.0f, 1.0f, replace, revolve);
		// cTex and cReg must come from the same setting, because present binds cTex and draws cReg
		// from it.
		cTex = KlondikeConfig.getCurrentBackgroundTexture();
		cReg = KlondikeConfig.getCurrentBackgroundTextureRegion();
		background.setFix((short) 1, cReg);
	}
	
	/**
	 * Call this after a background setting changes; until then present keeps drawing the picture
	 * read earlier.
	 */
	public void onSettingEnd(){
		cTex = KlondikeConfig.getCurrentBackgroundTexture();
		cReg = KlondikeConfig.getCurrentBackgroundTextureRegion();
		background.setFix((short) 1, cReg);
	}
	
	public void present(SpriteBatcher batcher) {
		batcher.beginBatch(cTex);
		background.present(batcher, cReg);
		batcher.endBatch();
	}
}
