/*
 * Reads and stores two integer preferences, the card-back type and the kikiude setting, in Android
 * SharedPreferences through MyUtil.mAct, which must be set before any method here runs. Each
 * preference lives in a private file named after its own key. Cards.onSettingEnd reads both to
 * choose the card-back region and its isMirrer flag.
 */
package jp.vallenor.freecell.graphics;

import android.app.Activity;
import android.content.SharedPreferences;

import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl11_2d.TextureRegion;

public class CardsConfig {
	public static final String TAG = "CardsConfig";

	private static final String KEY_INIPART = "prefkey.solitaire3.cards.config.";
	private static final String KEY_CARDBACK = KEY_INIPART + "cardback";
	private static final String KEY_KIKIUDE = KEY_INIPART + "kikiude";

	public static final int TB_TYPE01 = 0;
	public static final int TB_TYPE02 = 1;
	public static final int TB_TYPE03 = 2;
	public static final int TB_TYPE04 = 3;
	public static final int TB_TYPE05 = 4;
	public static final int TB_TYPE06 = 5;

	public static final int DA_RIGHT = 0;
	public static final int DA_LEFT = 1;

	/**
	 * Returns TB_TYPE01 when nothing has been stored yet.
	 */
	public static int getCurrentCardBackConfigId() {
		SharedPreferences sp = MyUtil.mAct.getSharedPreferences(KEY_CARDBACK,
				Activity.MODE_PRIVATE);
		return sp.getInt(KEY_CARDBACK, TB_TYPE01);
	}

	/**
	 * Maps types 0 to 5 to tr_trump_ex indexes 1 to 6. The default label shares the TB_TYPE01
	 * branch, so an unknown stored value also yields index 1. CardsAssets must be loaded first, or
	 * the slot is still null.
	 */
	public static TextureRegion getCurrentCardbackTextureRegion() {
		SharedPreferences sp = MyUtil.mAct.getSharedPreferences(KEY_CARDBACK,
				Activity.MODE_PRIVATE);
		TextureRegion ret;
		switch (sp.getInt(KEY_CARDBACK, TB_TYPE01)) {
			default:
			case TB_TYPE01:
				ret = CardsAssets.tr_trump_ex[1];
				break;
			case TB_TYPE02:
				ret = CardsAssets.tr_trump_ex[2];
				break;
			case TB_TYPE03:
				ret = CardsAssets.tr_trump_ex[3];
				break;
			case TB_TYPE04:
				ret = CardsAssets.tr_trump_ex[4];
				break;
			case TB_TYPE05:
				ret = CardsAssets.tr_trump_ex[5];
				break;
			case TB_TYPE06:
				ret = CardsAssets.tr_trump_ex[6];
				break;
		}
		return ret;
	}

	/**
	 * Any type outside TB_TYPE01 to TB_TYPE06 is stored as TB_TYPE01; commit writes synchronously
	 * and its boolean result is ignored.
	 */
	public static void setCurrentCardbackTexturePattern(int type) {
		switch (type) {
			default:
			case TB_TYPE01:
				MyUtil.mAct.getSharedPreferences(KEY_CARDBACK, Activity.MODE_PRIVATE)
						.edit().putInt(KEY_CARDBACK, TB_TYPE01).commit();
				break;
			case TB_TYPE02:
				MyUtil.mAct.getSharedPreferences(KEY_CARDBACK, Activity.MODE_PRIVATE)
						.edit().putInt(KEY_CARDBACK, TB_TYPE02).commit();
				break;
			case TB_TYPE03:
				MyUtil.mAct.getSharedPreferences(KEY_CARDBACK, Activity.MODE_PRIVATE)
						.edit().putInt(KEY_CARDBACK, TB_TYPE03).commit();
				break;
			case TB_TYPE04:
				MyUtil.mAct.getSharedPreferences(KEY_CARDBACK, Activity.MODE_PRIVATE)
						.edit().putInt(KEY_CARDBACK, TB_TYPE04).commit();
				break;
			case TB_TYPE05:
				MyUtil.mAct.getSharedPreferences(KEY_CARDBACK, Activity.MODE_PRIVATE)
						.edit().putInt(KEY_CARDBACK, TB_TYPE05).commit();
				break;
			case TB_TYPE06:
				MyUtil.mAct.getSharedPreferences(KEY_CARDBACK, Activity.MODE_PRIVATE)
						.edit().putInt(KEY_CARDBACK, TB_TYPE06).commit();
				break;
		}
	}

	public static int getCurrentKikiudeConfigId() {
		SharedPreferences sp = MyUtil.mAct.getSharedPreferences(KEY_KIKIUDE,
				Activity.MODE_PRIVATE);
		return sp.getInt(KEY_KIKIUDE, DA_RIGHT);
	}

	/**
	 * Any stored value other than DA_LEFT, including the unset default, becomes DA_LEFT, and
	 * DA_LEFT becomes DA_RIGHT.
	 */
	public static void switchCurrentKikiude() {
		SharedPreferences sp = MyUtil.mAct.getSharedPreferences(KEY_KIKIUDE,
				Activity.MODE_PRIVATE);
		final int ret = sp.getInt(KEY_KIKIUDE, DA_RIGHT);
		if (ret != DA_LEFT) {
			MyUtil.mAct.getSharedPreferences(KEY_KIKIUDE, Activity.MODE_PRIVATE).edit()
					.putInt(KEY_KIKIUDE, DA_LEFT).commit();
		} else {
			MyUtil.mAct.getSharedPreferences(KEY_KIKIUDE, Activity.MODE_PRIVATE).edit()
					.putInt(KEY_KIKIUDE, DA_RIGHT).commit();
		}

	}
}
