/*
 * Holds the game's textures and the regions cut from them as static state. load creates everything
 * on its first call. Later calls only reload the three Texture objects, so the regions and
 * animations built the first time keep pointing at them. The card sheet uses 65 × 97 cells. Rows
 * 0–3 and rows 4–7 each hold a 4 × 13 face set, row 8 holds thirteen extra cells and row 9 holds
 * six symbol cells. The 32-pixel animation frames sit further down.
 */
package jp.vallenor.freecell.graphics;

import java.io.File;
import java.util.Random;

import jp.syrebex.and.gl11_2d.Animation;
import jp.syrebex.and.gl11_2d.Texture;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.syrebex.and.gl_view.GLGame;

public class CardsAssets {
	public static boolean isFirstLoad = true;

	/**
	 * Pixel size of one card cell on the sheet; Cards also uses this ratio to derive card height.
	 */
	public static final int deffCardWidthPix = 65, deffCardHeightPix = 97;

	public static final Texture[] tx_bg = new Texture[2];

	public static TextureRegion[] tr_bg = new TextureRegion[4];

	/**
	 * Indexed [set][symbol][rank - 1], where the symbol index is a CardsConst suit code from 0 to
	 * 3.
	 */
	public static TextureRegion[][][] tr_trump = new TextureRegion[2][4][13];
	public static TextureRegion[] tr_trump_ex = new TextureRegion[13];
	public static TextureRegion[] tr_trump_sym = new TextureRegion[6];

	public static Texture tx_go;

	public static Animation[] an_ef;

	public static void load(GLGame game) {
		if (isFirstLoad) {
			loadTexture(game);
			isFirstLoad = false;
		} else {
			reloadTexture(game);
		}
	}

	/**
	 * Leaves isFirstLoad false, so a later load call goes through reloadTexture on these same
	 * Texture objects.
	 */
	public static void dispose() {
		deleteTexture();
	}

	public static void loadTexture(GLGame game) {
		tx_bg[0] = new Texture(game, "texture" + File.separator + "tx_game_bg01.jpg");
		tx_bg[1] = new Texture(game, "texture" + File.separator + "tx_game_bg02.jpg");

		// Each background texture is split into a left and a right 479 × 851 region, starting at x
		// = 1 and x = 481 with y = 1.
		tr_bg[0] = new TextureRegion(tx_bg[0], 1, 1, 479, 851);
		tr_bg[1] = new TextureRegion(tx_bg[0], 480 + 1, 1, 479, 851);
		tr_bg[2] = new TextureRegion(tx_bg[1], 1, 1, 479, 851);
		tr_bg[3] = new TextureRegion(tx_bg[1], 480 + 1, 1, 479, 851);

		tx_go = new Texture(game, "texture" + File.separator + "tx_game_trump01.png");

		for (int i = 0; i < CardsAssets.tr_trump[0].length; i++) {
			for (int j = 0; j < CardsAssets.tr_trump[0][i].length; j++) {
				// Cell origin is column j, row i; e.g. i = 2, j = 4 starts at x = 260, y = 194.
				CardsAssets.tr_trump[0][i][j] = new TextureRegion(
						tx_go, j * CardsAssets.deffCardWidthPix + 0,
						i * CardsAssets.deffCardHeightPix + 0,
						CardsAssets.deffCardWidthPix, CardsAssets.deffCardHeightPix);
			}
		}
		for (int i = 0; i < CardsAssets.tr_trump[1].length; i++) {
			for (int j = 0; j < CardsAssets.tr_trump[1][i].length; j++) {
				// Same grid shifted down four card rows (388 pixels), so [1][2][4] starts at x =
				// 260, y = 582.
				CardsAssets.tr_trump[1][i][j] = new TextureRegion(
						tx_go, j * CardsAssets.deffCardWidthPix + 0,
						i * CardsAssets.deffCardHeightPix + CardsAssets.deffCardHeightPix * 4,
						CardsAssets.deffCardWidthPix, CardsAssets.deffCardHeightPix);
			}
		}

		for (int i = 0; i < CardsAssets.tr_trump_ex.length; i++) {
			// Row 8 starts at y = 776; CardsConfig picks card-back regions from indexes 1 to 6 of
			// this array.
			CardsAssets.tr_trump_ex[i] = new TextureRegion(
					tx_go, i * CardsAssets.deffCardWidthPix + 0,
					CardsAssets.deffCardHeightPix * 8 + 0,
					CardsAssets.deffCardWidthPix, CardsAssets.deffCardHeightPix);
		}

		// Row 9 starts at y = 873; CardsUtil returns indexes 3, 4 and 5 for focus on, focus off
		// and the shadow.
		tr_trump_sym[0] = new TextureRegion(tx_go, 0.0f,
				CardsAssets.deffCardHeightPix * 9.0f, CardsAssets.deffCardWidthPix,
				CardsAssets.deffCardHeightPix);
		tr_trump_sym[1] = new TextureRegion(tx_go, CardsAssets.deffCardWidthPix * 1.0f,
				CardsAssets.deffCardHeightPix * 9.0f, CardsAssets.deffCardWidthPix,
				CardsAssets.deffCardHeightPix);
		tr_trump_sym[2] = new TextureRegion(tx_go, CardsAssets.deffCardWidthPix * 2.0f,
				CardsAssets.deffCardHeightPix * 9.0f, CardsAssets.deffCardWidthPix,
				CardsAssets.deffCardHeightPix);
		tr_trump_sym[3] = new TextureRegion(tx_go, CardsAssets.deffCardWidthPix * 3.0f,
				CardsAssets.deffCardHeightPix * 9.0f, CardsAssets.deffCardWidthPix,
				CardsAssets.deffCardHeightPix);
		tr_trump_sym[4] = new TextureRegion(tx_go, CardsAssets.deffCardWidthPix * 4.0f,
				CardsAssets.deffCardHeightPix * 9.0f, CardsAssets.deffCardWidthPix,
				CardsAssets.deffCardHeightPix);
		tr_trump_sym[5] = new TextureRegion(tx_go, CardsAssets.deffCardWidthPix * 5.0f,
				CardsAssets.deffCardHeightPix * 9.0f, CardsAssets.deffCardWidthPix,
				CardsAssets.deffCardHeightPix);

		an_ef = new Animation[8];
		// These four animations each have five 32 × 32 frames at 0.1 s per frame, taken from one
		// 32-pixel row: row 28 starts at y = 896, and rows 29 to 31 follow below it.
		an_ef[0] = new Animation(0.1f, new TextureRegion(tx_go, 0, 32 * 28, 32, 32),
				new TextureRegion(tx_go, 32 * 1, 32 * 28, 32, 32), new TextureRegion(
				tx_go, 32 * 2, 32 * 28, 32, 32), new TextureRegion(tx_go, 32 * 3,
				32 * 28, 32, 32), new TextureRegion(tx_go, 32 * 4, 32 * 28, 32, 32));
		an_ef[1] = new Animation(0.1f, new TextureRegion(tx_go, 0, 32 * 29, 32, 32),
				new TextureRegion(tx_go, 32 * 1, 32 * 29, 32, 32), new TextureRegion(
				tx_go, 32 * 2, 32 * 29, 32, 32), new TextureRegion(tx_go, 32 * 3,
				32 * 29, 32, 32), new TextureRegion(tx_go, 32 * 4, 32 * 29, 32, 32));
		an_ef[2] = new Animation(0.1f, new TextureRegion(tx_go, 0, 32 * 30, 32, 32),
				new TextureRegion(tx_go, 32 * 1, 32 * 30, 32, 32), new TextureRegion(
				tx_go, 32 * 2, 32 * 30, 32, 32), new TextureRegion(tx_go, 32 * 3,
				32 * 30, 32, 32), new TextureRegion(tx_go, 32 * 4, 32 * 30, 32, 32));
		an_ef[3] = new Animation(0.1f, new TextureRegion(tx_go, 0, 32 * 31, 32, 32),
				new TextureRegion(tx_go, 32 * 1, 32 * 31, 32, 32), new TextureRegion(
				tx_go, 32 * 2, 32 * 31, 32, 32), new TextureRegion(tx_go, 32 * 3,
				32 * 31, 32, 32), new TextureRegion(tx_go, 32 * 4, 32 * 31, 32, 32));
		// Eleven face regions are picked at random once, at first load, so tr_trump must already
		// be filled above; reloads never pick again. Each index draws from its own new Random.
		an_ef[4] = new Animation(0.1f, tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)],
				tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)],
				tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)],
				tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)],
				tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)],
				tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)],
				tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)],
				tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)],
				tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)],
				tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)],
				tr_trump[new Random().nextInt(2)][new Random().nextInt(4)][new Random().nextInt(13)]);
	}

	/**
	 * Expects loadTexture to have run, since it dereferences the existing Texture objects instead
	 * of creating them.
	 */
	public static void reloadTexture(GLGame game) {
		tx_bg[0].reload(game);
		tx_bg[1].reload(game);

		tx_go.reload(game);
	}

	public static void deleteTexture() {
		tx_bg[0].dispose();
		tx_bg[1].dispose();

		tx_go.dispose();
	}
}
