/*
 * Holds the game's shared assets as statics: one texture atlas cut into button, label and digit
 * regions, the background music player, the sound effects, and their volume and on/off settings.
 * load cuts the texture, reads the music settings and loads the sounds; reload only re-uploads the
 * atlas, so the regions keep pointing at the same Texture object. Each setting lives in its own
 * SharedPreferences file named after its key; getters re-read it into the cached field and setters
 * commit it. setMusic builds the looping player, playMusic and pauseMusic drive it, and playSound
 * plays an effect at the stored volume.
 */
package jp.vallenor.freecell;

import android.content.Context;

import java.io.File;

import jp.syrebex.and.MyMusic;
import jp.syrebex.and.MySound;
import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl11_2d.Texture;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.syrebex.and.gl_view.GLGame;

public class MainAssets {

	public static final int MAX_TEX = 34;

	/**
	 * Button cells are 80 px, so GRID is 80*4/5 = 64 (the digit cell) and HALF is 80*2/5 = 32 (the
	 * narrow symbol width).
	 */
	public static final int BT_LENGTH = 80;
	public static final int GRID = BT_LENGTH * 4 / 5;
	public static final int HALF = BT_LENGTH * 2 / 5;

	/**
	 * Each key also names its own preferences file, so changing these strings would lose the saved
	 * settings.
	 */
	public static final String KEY_MUSIC_VOLUME = "config.music_vorume";
	public static final String KEY_MUSIC_ENABLE = "config.music_eneble";
	public static final String KEY_SOUND_VOLUME = "config.sound_vorume";
	public static final String KEY_SOUND_ENABLE = "config.sound_eneble";

	/**
	 * The single atlas that every region below is cut from.
	 */
	public static Texture tx_items;
	public static TextureRegion tr_dum;

	public static TextureRegion tr_bg_futter;

	public static TextureRegion tr_bt_music_on;
	public static TextureRegion tr_bt_music_off;
	public static TextureRegion tr_bt_close;
	public static TextureRegion tr_bt_sound_on;
	public static TextureRegion tr_bt_sound_off;
	public static TextureRegion tr_bt_option;
	public static TextureRegion tr_bt_on;
	public static TextureRegion tr_bt_off;
	
	public static TextureRegion tr_bt_back;
	public static TextureRegion tr_bt_score;
	public static TextureRegion tr_bt_ranking;
	public static TextureRegion tr_bt_undo;
	public static TextureRegion tr_bt_menu;
	public static TextureRegion tr_bt_more;
	
	public static TextureRegion tr_bt2_start;
	public static TextureRegion tr_bt2_start_on;

	public static TextureRegion tr_lg_time;
	public static TextureRegion tr_lg_move;
	public static TextureRegion tr_lg_taptostart;
	public static TextureRegion tr_lg_congratulations;

	public static TextureRegion tr_sym_0, tr_sym_1, tr_sym_2, tr_sym_3, tr_sym_4,
	tr_sym_5, tr_sym_6, tr_sym_7, tr_sym_8, tr_sym_9, tr_sym_sc, tr_sym_co,
	tr_sym_no;



	public static MyMusic music;
	public static String music_main;
	public static String currentMusic;
	public static boolean musicEnable;
	/**
	 * Volumes run from 0 to 100 and are divided by 100 when applied, so 60 plays at 0.6.
	 */
	public static int musicVolume = 100;

	public static MySound se_click_down;
	public static MySound se_click_up;
	public static MySound se_card_oku;
	public static MySound se_card_mekuru;
	public static MySound se_clear;
	public static boolean sonudEnable;
	public static int soundVolume = 100;


	public static void load(GLGame parent){
		loadTexture(parent);
		loadMusic();
		loadSound(parent);
	}

	public static void reload(GLGame parent){
		reloadTexture(parent);
	}

	public static void loadTexture(GLGame parent){
		tx_items = new Texture(parent, "texture" + File.separator + "tx_items.png");

		tr_bg_futter = new TextureRegion(tx_items, 0, 384, 480, 192);

		tr_bt_music_on = new TextureRegion(tx_items, 0, 0, 80, 80);
		tr_bt_music_off = new TextureRegion(tx_items, 80, 0, 80, 80);
		tr_bt_close = new TextureRegion(tx_items, 160, 0, 80, 80);
		tr_bt_sound_on = new TextureRegion(tx_items, 240, 0, 80, 80);
		tr_bt_sound_off = new TextureRegion(tx_items, 320, 0, 80, 80);
		tr_bt_option = new TextureRegion(tx_items, 400, 0, 80, 80);
		tr_bt_on = new TextureRegion(tx_items, 480, 0, 80, 80);
		tr_bt_off = new TextureRegion(tx_items, 560, 0, 80, 80);

		tr_bt_back = new TextureRegion(tx_items, 0, 80, 80, 80);
		tr_bt_score = new TextureRegion(tx_items, 80, 80, 80, 80);
		tr_bt_ranking = new TextureRegion(tx_items, 480, 80, 80, 80);
		tr_bt_undo = new TextureRegion(tx_items, 240, 80, 80, 80);
		tr_bt_menu = new TextureRegion(tx_items, 320, 80, 80, 80);
		tr_bt_more = new TextureRegion(tx_items, 400, 80, 80, 80);
		
		tr_bt2_start = new TextureRegion(tx_items, 640, 0, 384, 96);
		tr_bt2_start_on = new TextureRegion(tx_items, 640, 96, 384, 96);

		tr_lg_time = new TextureRegion(tx_items, 5, 613, 123, 22);
		tr_lg_move = new TextureRegion(tx_items, 133, 613, 123, 22);
		tr_lg_taptostart = new TextureRegion(tx_items, 0, 640, 507, 64);
		tr_lg_congratulations = new TextureRegion(tx_items, 5, 706, 497, 62);

		// Digits sit in two rows of 64 px cells starting at x 640: 0 to 5 at y 192, and 6 to 9 at
		// y 256. The three narrow symbols follow at x 896, 928 and 960, 32 px apart.
		tr_sym_0 = new TextureRegion(tx_items, 640, 192, GRID, GRID);
		tr_sym_1 = new TextureRegion(tx_items, 704, 192, GRID, GRID);
		tr_sym_2 = new TextureRegion(tx_items, 768, 192, GRID, GRID);
		tr_sym_3 = new TextureRegion(tx_items, 832, 192, GRID, GRID);
		tr_sym_4 = new TextureRegion(tx_items, 896, 192, GRID, GRID);
		tr_sym_5 = new TextureRegion(tx_items, 960, 192, GRID, GRID);
		tr_sym_6 = new TextureRegion(tx_items, 640, 256, GRID, GRID);
		tr_sym_7 = new TextureRegion(tx_items, 704, 256, GRID, GRID);
		tr_sym_8 = new TextureRegion(tx_items, 768, 256, GRID, GRID);
		tr_sym_9 = new TextureRegion(tx_items, 832, 256, GRID, GRID);
		tr_sym_sc = new TextureRegion(tx_items, 896, 256, HALF, GRID);
		tr_sym_co = new TextureRegion(tx_items, 928, 256, HALF, GRID);
		tr_sym_no = new TextureRegion(tx_items, 960, 256, HALF, GRID);

		// A 1x1 region at the far corner of the atlas.
		tr_dum = new TextureRegion(tx_items, 1023, 1023, 1, 1);
	}

	public static void reloadTexture(GLGame parent){
		// Re-uploads the same Texture in place, so every region made in loadTexture stays valid
		// after a new GL surface.
		tx_items.reload(parent);
	}

	/**
	 * Reads the stored settings and picks the main track's path; the player itself is built only
	 * by setMusic.
	 */
	private static void loadMusic(){
		// 保存した音量の取得
		musicVolume = MyUtil.mAct.getSharedPreferences(KEY_MUSIC_VOLUME, Context.MODE_PRIVATE).
				getInt(KEY_MUSIC_VOLUME, 100);
		musicEnable = MyUtil.mAct.getSharedPreferences(KEY_MUSIC_ENABLE, Context.MODE_PRIVATE).
				getBoolean(KEY_MUSIC_ENABLE, true);

		// 再生ファイル指定
		music_main = "music" + File.separator + "tw037.ogg";
	}

	/**
	 * Re-reads the stored value on each call, overwriting the cached musicVolume; an unset key
	 * gives 100.
	 */
	public static int getMusicVorume(){
		// 保存した音量の取得
		musicVolume = MyUtil.mAct.getSharedPreferences(KEY_MUSIC_VOLUME, Context.MODE_PRIVATE).
				getInt(KEY_MUSIC_VOLUME, 100);
		return musicVolume;
	}

	public static void setMusicVorume(int musicVorume){
		musicVolume = musicVorume;
		if(music != null){
			// Changes a playing track at once. With no player, the value is only stored and is
			// read again by the next setMusic.
			music.setVolume(musicVolume / 100f);
		}

		// commit writes synchronously, so the caller waits for the write to finish.
		MyUtil.mAct.getSharedPreferences(KEY_MUSIC_VOLUME, Context.MODE_PRIVATE).edit().
		putInt(KEY_MUSIC_VOLUME, musicVolume).commit();
	}

	public static boolean getMusicEnable(){
		// 保存した有効設定の取得
		musicEnable = MyUtil.mAct.getSharedPreferences(KEY_MUSIC_ENABLE, Context.MODE_PRIVATE).
				getBoolean(KEY_MUSIC_ENABLE, true);
		return musicEnable;
	}

	public static void setMusicEnable(boolean musicEneble){
		musicEnable = musicEneble;
		MyUtil.mAct.getSharedPreferences(KEY_MUSIC_ENABLE, Context.MODE_PRIVATE).edit().
		putBoolean(KEY_MUSIC_ENABLE, musicEnable).commit();

		// playMusic still does nothing until setMusic has built a player.
		if(musicEnable){
			playMusic();
		}else{
			pauseMusic();
		}
	}

	public static String getMusic(){
		return currentMusic;
	}

	public static void setMusic(GLGame parent, String musicName){

		// 変更か無いなら処理をしない
		if(currentMusic != null && currentMusic.equals(musicName)){
			return;
		}

		// メモリオープンしてたらクローズする
		if(music != null){
			// The old player is released before the new one replaces it.
			disposeMusic();
		}

		// 再生ファイル指定
		currentMusic = musicName;

		music = parent.getAudio().newMusic(musicName);
		music.setLooping(true);
		// The player is not started here; playMusic starts it, and only while musicEnable is true.
		music.setVolume(getMusicVorume() / 100f);
	}

	public static void playMusic(){
		if(musicEnable && music != null){
			music.play();
		}
	}

	public static void pauseMusic(){
		if(music!=null){
			if(music.isPlaying()){
				music.pause();
			}
		}
	}

	public static void disposeMusic(){
		if(music!=null){
			// Clearing currentMusic makes a later setMusic with the same name load it again.
			currentMusic = null;
			music.dispose();
			music = null;
		}
	}


	public static void loadSound(GLGame parent){
		// 保存した音量の取得
		soundVolume = MyUtil.mAct.getSharedPreferences(KEY_SOUND_VOLUME, Context.MODE_PRIVATE).
				getInt(KEY_SOUND_VOLUME, 100);
		sonudEnable = MyUtil.mAct.getSharedPreferences(KEY_SOUND_ENABLE, Context.MODE_PRIVATE).
				getBoolean(KEY_SOUND_ENABLE, true);

		// 読み込み
		se_click_down = parent.getAudio().newSound("sound" + File.separator + "se_click_down.ogg");
		se_click_up = parent.getAudio().newSound("sound" + File.separator + "se_click_up.ogg");
		se_card_oku = parent.getAudio().newSound("sound" + File.separator + "se_tp_oku.ogg");
		se_card_mekuru = parent.getAudio().newSound("sound" + File.separator + "se_tp_mekuru.ogg");
		se_clear = parent.getAudio().newSound("sound" + File.separator + "people-stadium-cheer1.ogg");

	}

	public static int getSoundVorume(){
		// 保存した音量の取得
		soundVolume = MyUtil.mAct.getSharedPreferences(KEY_SOUND_VOLUME, Context.MODE_PRIVATE).
				getInt(KEY_SOUND_VOLUME, 100);
		return soundVolume;
	}

	public static void setSoundVorume(int soundVorume){
		// Effects are not adjusted in place; the new volume is used from the next playSound call.
		soundVolume = soundVorume;

		MyUtil.mAct.getSharedPreferences(KEY_SOUND_VOLUME, Context.MODE_PRIVATE).edit().
		putInt(KEY_SOUND_VOLUME, soundVolume).commit();
	}

	public static boolean getSoundEnable(){
		// 保存した有効設定の取得
		sonudEnable = MyUtil.mAct.getSharedPreferences(KEY_SOUND_ENABLE, Context.MODE_PRIVATE).
				getBoolean(KEY_SOUND_ENABLE, true);
		return sonudEnable;
	}

	public static void setSoundEnable(boolean soundEneble){
		sonudEnable = soundEneble;
		MyUtil.mAct.getSharedPreferences(KEY_SOUND_ENABLE, Context.MODE_PRIVATE).edit().
		putBoolean(KEY_SOUND_ENABLE, sonudEnable).commit();
	}

	public static void playSound(MySound sound){
		// Disabled sound, zero volume or a null sound plays nothing; otherwise a volume of 50
		// plays at 0.5.
		if(sonudEnable && soundVolume > 0 && sound != null){
			sound.play(soundVolume / 100f);
		}
	}

}
