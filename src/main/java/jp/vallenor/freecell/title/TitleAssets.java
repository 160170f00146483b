/*
 * Keeps the title texture and the regions cut from it in static fields that TitleBackground and
 * TitleScreen read. The first load builds the texture and its regions; later loads only reload the
 * existing texture, and dispose frees it.
 */
package jp.vallenor.freecell.title;

import java.io.File;

import jp.syrebex.and.gl11_2d.Texture;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.syrebex.and.gl_view.GLGame;

public class TitleAssets {
	public static Texture tx_title;
	public static TextureRegion tr_lg_start;
	public static TextureRegion tr_lg_start_on;

	public static TextureRegion tr_bg_title;

	/**
	 * The reload path needs the tx_title made by an earlier first load. TitleLoader clears the
	 * flag once the first title screen is set.
	 */
	public static void load(GLGame game) {
		if (TitleScreen.firstTimeCreated) {
			TitleAssets.loadTexture(game);
		} else {
			TitleAssets.reloadTexture(game);
		}
	}

	public static void dispose(){
		deleteTexture();
	}

	private static void loadTexture(GLGame game) {
		tx_title = new Texture(game, "texture" + File.separator + "tx_title_bg01.jpg");
		tr_bg_title = new TextureRegion(tx_title, 1, 1, 479, 851);
		tr_lg_start = new TextureRegion(tx_title, 0,800,480,32);
		tr_lg_start_on = new TextureRegion(tx_title, 0,800,480,32);
	}

	private static void reloadTexture(GLGame game) {
		tx_title.reload(game);
	}

	private static void deleteTexture() {
		tx_title.dispose();
	}
}
