/*
 * Stores and reads the Klondike game settings as integer ids in Android SharedPreferences. Each
 * setting lives in its own private preferences file whose name equals its key, reached through the
 * activity held in MyUtil.mAct, which must be set before any call. Getters return a default when
 * nothing is stored. The set methods write any unrecognised id as that setting's default, and the
 * switch methods cycle or toggle the stored id. Other getters turn stored ids into values the game
 * uses: a card count, two animation floats, and background textures from CardsAssets, whose arrays
 * must be loaded before those getters run.
 */
package jp.vallenor.freecell.dialogs;

import android.content.Context;

import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl11_2d.Texture;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.vallenor.freecell.graphics.CardsAssets;

public class KlondikeConfig
{
  /**
   * Ids stored under KEY_MEKURI_MAISIU; getCurrentMekuriNum maps them to card counts of 1, 3 and
   * 5.
   */
  public static final int			MEKURI_01				    = 0;
  public static final int			MEKURI_03					  = 1;
  public static final int			MEKURI_05					  = 2;
  /**
   * Ids stored under KEY_ANISUPI, turned into float pairs by getCurrentAnisupiTValue and
   * getCurrentAnisupiDValue.
   */
  public static final int			ANI_SUPI_01					= 0;
  public static final int			ANI_SUPI_02					= 1;
  public static final int			ANI_SUPI_03					= 2;
  public static final int			ACOMP_ON					  = 0;
  public static final int			ACOMP_OFF					  = 1;
  public static final int			AUT_MOV_OFF				  = 0;
  public static final int			AUT_MOV_DT					= 1;
  public static final int			AUT_MOV_LP					= 2;
  public static final int			TMP_SAVE_OFF				= 0;
  public static final int			TMP_SAVE_ON				  = 1;
  public static final int			TMP_SAVE_ON_2				= 2;
  /**
   * Four background ids served from only two textures in tx_bg but from four separate regions in
   * tr_bg.
   */
  public static final int			BG_PATTERN_01				= 0;
  public static final int			BG_PATTERN_02				= 1;
  public static final int			BG_PATTERN_03				= 2;
  public static final int			BG_PATTERN_04				= 3;
  /**
   * Each key is this prefix followed directly by a suffix, with no separator. Changing either part
   * leaves already stored settings unread, since every getter would then fall back to its default.
   */
  private static final String	KEY_INIPART					= "pkey.solitaire.klondike.config";
  private static final String	KEY_MEKURI_MAISIU	  = KEY_INIPART + "drawnumber";
  private static final String	KEY_ANISUPI					= KEY_INIPART + "gamespeed";
  private static final String	KEY_AUTO_COMPLETE		= KEY_INIPART + "autocomp";
  private static final String	KEY_AUTOMOVE				= KEY_INIPART + "automove";
  private static final String	KEY_TMPSAVE					= KEY_INIPART + "autosave";
  private static final String	KEY_BACKGROUND			= KEY_INIPART + "background";

  public static int getCurrentBackgroundConfigId() {
    return MyUtil.mAct.getSharedPreferences(KEY_BACKGROUND, Context.MODE_PRIVATE).getInt(KEY_BACKGROUND, BG_PATTERN_01);
  }

  public static Texture getCurrentBackgroundTexture() {
    int t = getCurrentBackgroundConfigId();
    // Ids 0 and 1 share tx_bg[0] and ids 2 and 3 share tx_bg[1]; an unknown stored id falls
    // through to tx_bg[0].
    switch(t) {
    case BG_PATTERN_01:
    default:
      return CardsAssets.tx_bg[0];
    case BG_PATTERN_02:
      return CardsAssets.tx_bg[0];
    case BG_PATTERN_03:
      return CardsAssets.tx_bg[1];
    case BG_PATTERN_04:
      return CardsAssets.tx_bg[1];
    }
  }
  public static TextureRegion getCurrentBackgroundTextureRegion() {
    int t = getCurrentBackgroundConfigId();
    // Unlike the texture getter, each id has its own region, at an index equal to the id; unknown
    // ids use tr_bg[0].
    switch(t) {
    case BG_PATTERN_01:
    default:
      return CardsAssets.tr_bg[0];
    case BG_PATTERN_02:
      return CardsAssets.tr_bg[1];
    case BG_PATTERN_03:
      return CardsAssets.tr_bg[2];
    case BG_PATTERN_04:
      return CardsAssets.tr_bg[3];
    }
  }

  /**
   * commit() writes synchronously, so this blocks the calling thread until the value is stored; an
   * id outside 0..3 is stored as BG_PATTERN_01.
   */
  public static void setCurrentBackgroundTexturePattern(int p) {
    switch(p) {
    case BG_PATTERN_01:
      MyUtil.mAct.getSharedPreferences(KEY_BACKGROUND, Context.MODE_PRIVATE).edit().putInt(KEY_BACKGROUND, BG_PATTERN_01).commit();
      break;
    case BG_PATTERN_02:
      MyUtil.mAct.getSharedPreferences(KEY_BACKGROUND, Context.MODE_PRIVATE).edit().putInt(KEY_BACKGROUND, BG_PATTERN_02).commit();
      break;
    case BG_PATTERN_03:
      MyUtil.mAct.getSharedPreferences(KEY_BACKGROUND, Context.MODE_PRIVATE).edit().putInt(KEY_BACKGROUND, BG_PATTERN_03).commit();
      break;
    case BG_PATTERN_04:
      MyUtil.mAct.getSharedPreferences(KEY_BACKGROUND, Context.MODE_PRIVATE).edit().putInt(KEY_BACKGROUND, BG_PATTERN_04).commit();
      break;
    default:
      MyUtil.mAct.getSharedPreferences(KEY_BACKGROUND, Context.MODE_PRIVATE).edit().putInt(KEY_BACKGROUND, BG_PATTERN_01).commit();
    }
  }

  public static int getCurrentMekuriId() {
    return MyUtil.mAct.getSharedPreferences(KEY_MEKURI_MAISIU, Context.MODE_PRIVATE).getInt(KEY_MEKURI_MAISIU, MEKURI_01);
  }

  public static int getCurrentMekuriNum() {
    int t = MyUtil.mAct.getSharedPreferences(KEY_MEKURI_MAISIU, Context.MODE_PRIVATE).getInt(KEY_MEKURI_MAISIU, MEKURI_01);
    // A missing value reads as MEKURI_01 and yields 1. A stored value outside 0..2 yields 3,
    // through the default branch shared with MEKURI_03.
    switch(t) {
    case MEKURI_01:
      return 1;
    case MEKURI_03:
    default:
      return 3;
    case MEKURI_05:
      return 5;
    }
  }

  public static void switchCurrentMekuriId() {
    int c = MyUtil.mAct.getSharedPreferences(KEY_MEKURI_MAISIU, Context.MODE_PRIVATE).getInt(KEY_MEKURI_MAISIU, MEKURI_01);
    // Cycles 0 to 1 to 2 and back to 0; an unrecognised stored id matches no case and is written
    // back unchanged.
    switch(c) {
    case MEKURI_01:
      c = MEKURI_03;
      break;
    case MEKURI_03:
      c = MEKURI_05;
      break;
    case MEKURI_05:
      c = MEKURI_01;
      break;
    }
    MyUtil.mAct.getSharedPreferences(KEY_MEKURI_MAISIU, Context.MODE_PRIVATE).edit().putInt(KEY_MEKURI_MAISIU, c).commit();
  }
  public static int getCurrentAnisupiId() {
    return MyUtil.mAct.getSharedPreferences(KEY_ANISUPI, Context.MODE_PRIVATE).getInt(KEY_ANISUPI, ANI_SUPI_02);
  }
  public static float getCurrentAnisupiTValue() {
    int t = MyUtil.mAct.getSharedPreferences(KEY_ANISUPI, Context.MODE_PRIVATE).getInt(KEY_ANISUPI, ANI_SUPI_02);
    // Missing or unknown ids give the ANI_SUPI_02 value 0.07, and ANI_SUPI_03 gives 0.
    switch(t) {
    case ANI_SUPI_01:
      return 0.14f;
    case ANI_SUPI_02:
    default:
      return 0.07f;
    case ANI_SUPI_03:
      return 0f;
    }
  }
  public static float getCurrentAnisupiDValue() {
    int t = MyUtil.mAct.getSharedPreferences(KEY_ANISUPI, Context.MODE_PRIVATE).getInt(KEY_ANISUPI, ANI_SUPI_02);
    // Pairs with the T value for the same id: 0.12 with 0.14, 0.05 with 0.07, and 0.01 with 0.
    switch(t) {
    case ANI_SUPI_01:
      return 0.12f;
    case ANI_SUPI_02:
    default:
      return 0.05f;
    case ANI_SUPI_03:
      return 0.01f;
    }
  }

  /**
   * Any id other than the three constants is stored as ANI_SUPI_02, the same default the getters
   * use.
   */
  public static void setCurrentAnisupiId(int p) {
    switch(p) {
    case ANI_SUPI_01:
      MyUtil.mAct.getSharedPreferences(KEY_ANISUPI, Context.MODE_PRIVATE).edit().putInt(KEY_ANISUPI, ANI_SUPI_01).commit();
      break;
    case ANI_SUPI_02:
      MyUtil.mAct.getSharedPreferences(KEY_ANISUPI, Context.MODE_PRIVATE).edit().putInt(KEY_ANISUPI, ANI_SUPI_02).commit();
      break;
    case ANI_SUPI_03:
      MyUtil.mAct.getSharedPreferences(KEY_ANISUPI, Context.MODE_PRIVATE).edit().putInt(KEY_ANISUPI, ANI_SUPI_03).commit();
      break;
    default:
      MyUtil.mAct.getSharedPreferences(KEY_ANISUPI, Context.MODE_PRIVATE).edit().putInt(KEY_ANISUPI, ANI_SUPI_02).commit();
    }
  }

  /**
   * Defaults to ACOMP_OFF when nothing is stored.
   */
  public static int getCurrentAcompId() {
    return MyUtil.mAct.getSharedPreferences(KEY_AUTO_COMPLETE, Context.MODE_PRIVATE).getInt(KEY_AUTO_COMPLETE, ACOMP_OFF);
  }
  public static void switchCurrentAcompId() {
    int c = MyUtil.mAct.getSharedPreferences(KEY_AUTO_COMPLETE, Context.MODE_PRIVATE).getInt(KEY_AUTO_COMPLETE, ACOMP_OFF);
    // Only ACOMP_OFF turns into ACOMP_ON; ACOMP_ON or any unknown value becomes ACOMP_OFF.
    c = c == ACOMP_OFF ? ACOMP_ON : ACOMP_OFF;
    MyUtil.mAct.getSharedPreferences(KEY_AUTO_COMPLETE, Context.MODE_PRIVATE).edit().putInt(KEY_AUTO_COMPLETE, c).commit();
  }

  /**
   * Defaults to AUT_MOV_DT, the same value setCurrentAuMoId stores for unknown ids.
   */
  public static int getCurrentAuMoId() {
    return MyUtil.mAct.getSharedPreferences(KEY_AUTOMOVE, Context.MODE_PRIVATE).getInt(KEY_AUTOMOVE, AUT_MOV_DT);
  }
  public static void setCurrentAuMoId(int p) {
    switch(p) {
    case AUT_MOV_OFF:
      MyUtil.mAct.getSharedPreferences(KEY_AUTOMOVE, Context.MODE_PRIVATE).edit().putInt(KEY_AUTOMOVE, AUT_MOV_OFF).commit();
      break;
    case AUT_MOV_DT:
      MyUtil.mAct.getSharedPreferences(KEY_AUTOMOVE, Context.MODE_PRIVATE).edit().putInt(KEY_AUTOMOVE, AUT_MOV_DT).commit();
      break;
    case AUT_MOV_LP:
      MyUtil.mAct.getSharedPreferences(KEY_AUTOMOVE, Context.MODE_PRIVATE).edit().putInt(KEY_AUTOMOVE, AUT_MOV_LP).commit();
      break;
    default:
      MyUtil.mAct.getSharedPreferences(KEY_AUTOMOVE, Context.MODE_PRIVATE).edit().putInt(KEY_AUTOMOVE, AUT_MOV_DT).commit();
    }
  }

  /**
   * Defaults to TMP_SAVE_ON, which setCurrentTmSaveId also stores for unknown ids.
   */
  public static int getCurrentTmSaveId() {
    return MyUtil.mAct.getSharedPreferences(KEY_TMPSAVE, Context.MODE_PRIVATE).getInt(KEY_TMPSAVE, TMP_SAVE_ON);
  }
  public static void setCurrentTmSaveId(int p) {
    switch(p) {
    case TMP_SAVE_OFF:
      MyUtil.mAct.getSharedPreferences(KEY_TMPSAVE, Context.MODE_PRIVATE).edit().putInt(KEY_TMPSAVE, TMP_SAVE_OFF).commit();
      break;
    case TMP_SAVE_ON:
      MyUtil.mAct.getSharedPreferences(KEY_TMPSAVE, Context.MODE_PRIVATE).edit().putInt(KEY_TMPSAVE, TMP_SAVE_ON).commit();
      break;
    case TMP_SAVE_ON_2:
      MyUtil.mAct.getSharedPreferences(KEY_TMPSAVE, Context.MODE_PRIVATE).edit().putInt(KEY_TMPSAVE, TMP_SAVE_ON_2).commit();
      break;
    default:
      MyUtil.mAct.getSharedPreferences(KEY_TMPSAVE, Context.MODE_PRIVATE).edit().putInt(KEY_TMPSAVE, TMP_SAVE_ON).commit();
    }
  }

  /**
   * These three regions ignore the stored settings and use fixed indices: tableau 0, foundation 1,
   * stock 2.
   */
  public static TextureRegion getTableauTexture(){
    return CardsAssets.tr_trump_sym[0];
  }
  public static TextureRegion getStockTexture(){
    return CardsAssets.tr_trump_sym[2];
  }
  public static TextureRegion getFoundationTexture(){
    return CardsAssets.tr_trump_sym[1];
  }

}
