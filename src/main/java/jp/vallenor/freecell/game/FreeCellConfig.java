/*
 * Stores the difficulty choice in Android SharedPreferences and names the card-symbol regions for
 * the three kinds of card pile. The preference file and the key inside it share the same string.
 * Reads fall back to NANIDO_02 when nothing is saved.
 */
package jp.vallenor.freecell.game;

import android.content.Context;
import android.content.SharedPreferences;

import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.vallenor.freecell.graphics.CardsAssets;

public class FreeCellConfig {
	private static final String KEY_INIPART = "prefkey.solitaire.freecell.config.";
	private static final String KEY_NANIDO = KEY_INIPART + "nanido";
	public static final int NANIDO_01 = 0;
	public static final int NANIDO_02 = 1;
	
	public static int getCurrentNanidoId(){
		SharedPreferences data;
		data = MyUtil.mAct.getSharedPreferences(KEY_NANIDO, Context.MODE_PRIVATE);
		return data.getInt(KEY_NANIDO, NANIDO_02);
	}
	/**
	 * Any value other than NANIDO_01, including unknown ones, is stored as NANIDO_02. commit
	 * writes synchronously before returning.
	 */
	public static void setCurrentNanidoId(int nanido){
		SharedPreferences data;
		switch(nanido){
		case NANIDO_01:
			data = MyUtil.mAct.getSharedPreferences(KEY_NANIDO, Context.MODE_PRIVATE);
			data.edit().putInt(KEY_NANIDO, NANIDO_01).commit();
			break;
		case NANIDO_02:
		default:
			data = MyUtil.mAct.getSharedPreferences(KEY_NANIDO, Context.MODE_PRIVATE);
			data.edit().putInt(KEY_NANIDO, NANIDO_02).commit();
			break;
		}
	}
	
	/**
	 * The tableau uses symbol region 0. The free cells and foundations both use region 1.
	 */
	public static TextureRegion getTableauTexture(){
		return CardsAssets.tr_trump_sym[0];
	}

	public static TextureRegion getFreeCellTexture(){
		return CardsAssets.tr_trump_sym[1];
	}

	public static TextureRegion getFoundationTexture(){
		return CardsAssets.tr_trump_sym[1];
	}
}
