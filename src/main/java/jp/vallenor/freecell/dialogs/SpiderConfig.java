/*
 * Stores and reads the Spider difficulty id in SharedPreferences, and hands out card symbol
 * textures for the tableau, stock and foundation slots.
 */
package jp.vallenor.freecell.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.vallenor.freecell.graphics.CardsAssets;

public class SpiderConfig {

	public final static String TAG = "SpiderConfig";

	private final static String KEY_INIPART = "prefkey.solitaire3.spider.config.";

	private final static String KEY_NANIDO = KEY_INIPART + "nanido";
	/**
	 * The four ids are not in name order: NANIDO_03 is 3 and NANIDO_04 is 2.
	 */
	public  final static int	NANIDO_01 = 0x0000;
	public  final static int	NANIDO_02 = 0x0001;
	public  final static int	NANIDO_03 = 0x0003;
	public  final static int	NANIDO_04 = 0x0002;


	public static int getCurrentNanidoId() {
		SharedPreferences sharedPreferences;
		// The preferences file has the same name as the key stored inside it.
		sharedPreferences = MyUtil.mAct.getSharedPreferences(KEY_NANIDO, Context.MODE_PRIVATE);
		// When nothing has been stored yet, the result is NANIDO_02, which is 1.
		return sharedPreferences.getInt(KEY_NANIDO, NANIDO_02);
	}


	public static void setCurrentNanidoId(int id) {
		SharedPreferences sharedPreferences;
		// Any id other than the four constants is stored as NANIDO_02; for example, 7 saves 1.
		// commit writes synchronously.
		switch (id) {
		case NANIDO_01:
			sharedPreferences = MyUtil.mAct.getSharedPreferences(KEY_NANIDO, Context.MODE_PRIVATE);
				sharedPreferences.edit().putInt(KEY_NANIDO, NANIDO_01).commit();
			break;
		case NANIDO_02:
			sharedPreferences = MyUtil.mAct.getSharedPreferences(KEY_NANIDO, Context.MODE_PRIVATE);
				sharedPreferences.edit().putInt(KEY_NANIDO, NANIDO_02).commit();
			break;
		case NANIDO_04:
			sharedPreferences = MyUtil.mAct.getSharedPreferences(KEY_NANIDO, Context.MODE_PRIVATE);
				sharedPreferences.edit().putInt(KEY_NANIDO, NANIDO_04).commit();
			break;
		case NANIDO_03:
			sharedPreferences = MyUtil.mAct.getSharedPreferences(KEY_NANIDO, Context.MODE_PRIVATE);
				sharedPreferences.edit().putInt(KEY_NANIDO, NANIDO_03).commit();
			break;
		default:
			sharedPreferences = MyUtil.mAct.getSharedPreferences(KEY_NANIDO, Context.MODE_PRIVATE);
				sharedPreferences.edit().putInt(KEY_NANIDO, NANIDO_02).commit();
			break;
		}
	}

	/**
	 * The tableau and the foundation both use symbol 1 of tr_trump_sym, and the stock uses symbol
	 * 2.
	 */
	public static TextureRegion getTableauTexture() {
		return CardsAssets.tr_trump_sym[1];
	}

	public static TextureRegion getStockTexture() {
		return CardsAssets.tr_trump_sym[2];
	}

	public static TextureRegion getFoundationTexture() {
		return CardsAssets.tr_trump_sym[1];
	}
}
