/*
 * Builds the title screen's eight image buttons, lays them out from the drawing size, and routes
 * touches to TitleScreen actions, sound and music toggles, analytics events and game-service
 * calls. TitleScreen passes each pointer-0 touch, already in world coordinates, to touchEvent. It
 * draws the buttons with present inside its batch on MainAssets.tx_items. The sound and music
 * icons are chosen from the MainAssets settings at construction and again after each toggle.
 */
package jp.vallenor.freecell.title;

import jp.syrebex.and.MyInput;
import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.graphics.ImageButton;
import jp.syrebex.and.graphics.Vector2;
import jp.syrebex.and.utillity.MyFAnalytics;
import jp.syrebex.and.utillity.MyPGS;
import jp.vallenor.freecell.MainAssets;

public class TitleButtons {
	/**
	 * Indices into imageButton, whose values do not follow the on-screen layout; BUTTON_MAX is the
	 * array length.
	 */
	private static final int	BUTTON_SOUND = 0;
	private static final int	BUTTON_MUSIC = 1;
	private static final int	BUTTON_OPTION = 3;
	private static final int	BUTTON_END = 7;
	private static final int	BUTTON_RANKING = 4;
	private static final int	BUTTON_MORE = 5;
	private static final int	BUTTON_SCORE= 2;
	private static final int	BUTTON_START = 6;
	private static final int	BUTTON_MAX = 8;
	private ImageButton[] imageButton;
	private float screen_bottom;
	private float button_width;
	private float button_hight;
	private TitleScreen screen;

	public TitleButtons(TitleScreen screen,float x_center, float y_center,float drawWidth,float drawHeight) {
		imageButton = new ImageButton[BUTTON_MAX];
		this.screen = screen;

		// The start button size comes from the drawing area: 480 by 800 gives 456 by 112, before
		// the later 0.9, 0.8 and 0.85 scaling.
		float start_btw = drawWidth * 0.95f;
		float start_bth = drawHeight * 0.14f;
		screen_bottom = screen.screenHeight * 0.1f;
		// The int cast truncates before dividing, so the width splits into six square slots with
		// the remainder dropped: both 480 and 485 give 80.
		button_width =  (int)drawWidth / 6;
		button_hight = button_width;

		// Bottom-row centres sit at slot times w plus w/2, above a margin of 10% of screen height.
		// Music is slot 0, sound 1, more 3, ranking 4 and score 5, leaving slot 2 empty; with w 80
		// the score centre is at x 440.
		imageButton[BUTTON_SOUND] = new ImageButton(
				button_width*(1)+button_width/2, button_hight/2+screen_bottom, button_width, button_hight, 0.0f,
				MainAssets.tr_bt_sound_on,
				MainAssets.tr_bt_on,
				MainAssets.tr_bt_off,
				false, false,
				0);

		imageButton[BUTTON_MUSIC] = new ImageButton(
				button_width*(0)+button_width/2, button_hight/2+screen_bottom, button_width, button_hight, 0.0f,
				MainAssets.tr_bt_music_on,
				MainAssets.tr_bt_on,
				MainAssets.tr_bt_off,
				false, false,
				0);

		imageButton[BUTTON_SCORE] = new ImageButton(
				button_width*5+button_width/2, button_hight/2+screen_bottom, button_width, button_hight, 0.0f,
				MainAssets.tr_bt_score,
				MainAssets.tr_bt_on,
				MainAssets.tr_bt_off,
				false, false,
				0);

		// Option shares score's column but sits one row higher, at 1.5 button heights above the
		// margin.
		imageButton[BUTTON_OPTION] = new ImageButton(
				button_width*5+button_width/2, button_hight/2*3+screen_bottom, button_width, button_hight, 0.0f,
				MainAssets.tr_bt_option,
				MainAssets.tr_bt_on,
				MainAssets.tr_bt_off,
				false, false,
				0);

		imageButton[BUTTON_RANKING] = new ImageButton(
				button_width*4+button_width/2, button_hight/2+screen_bottom, button_width, button_hight, 0.0f,
				MainAssets.tr_bt_ranking,
				MainAssets.tr_bt_on,
				MainAssets.tr_bt_off,
				false, false,
				0);

		imageButton[BUTTON_MORE] = new ImageButton(
				button_width*3+button_width/2, button_hight/2+screen_bottom, button_width, button_hight, 0.0f,
				MainAssets.tr_bt_more,
				MainAssets.tr_bt_on,
				MainAssets.tr_bt_off,
				false, false,
				0);

		// The close button is 60% size near the top-left corner, its centre 0.3 button sizes in
		// from the left and top edges.
		imageButton[BUTTON_END] = new ImageButton(
				button_width*0.3f, drawHeight - button_hight*0.3f, button_width*0.6f, button_hight*0.6f, 0.0f,
				MainAssets.tr_bt_close,
				MainAssets.tr_bt_on,
				MainAssets.tr_bt_off,
				false, false,
				0);

		imageButton[BUTTON_START] = new ImageButton(x_center, y_center - start_bth * 0.35f,
				start_btw * 0.90f, start_bth * 0.80f, 0.0f,
				MainAssets.tr_bt2_start,
				MainAssets.tr_bt2_start_on,
				null,
				false, false,
				1);

		// Every button is shrunk to 85% of its size after placement; for w 80 the bottom buttons
		// become 68 wide, leaving gaps inside their slots.
		for (int i = 0; i < BUTTON_MAX; i++) {
			if(imageButton[i] != null){
				imageButton[i].setwh(imageButton[i].getw() * 0.85f,imageButton[i].geth() * 0.85f);
				imageButton[i].setFix((short) 0);
			}
		}
		// The icon follows the stored setting, and the two frame regions are passed in swapped
		// order between the enabled and disabled cases.
		if(MainAssets.getSoundEnable()){
			imageButton[BUTTON_SOUND].setImage(
					MainAssets.tr_bt_sound_on,
					MainAssets.tr_bt_off,
					MainAssets.tr_bt_on);
		} else{
			imageButton[BUTTON_SOUND].setImage(
					MainAssets.tr_bt_sound_off,
					MainAssets.tr_bt_on,
					MainAssets.tr_bt_off);
		}
		if(MainAssets.getMusicEnable()){
			imageButton[BUTTON_MUSIC].setImage(
					MainAssets.tr_bt_music_on,
					MainAssets.tr_bt_off,
					MainAssets.tr_bt_on);
		} else{
			imageButton[BUTTON_MUSIC].setImage(
					MainAssets.tr_bt_music_off,
					MainAssets.tr_bt_on,
					MainAssets.tr_bt_off);
		}
	}

	public void update(float delta) {
	}



	/**
	 * Each button sees the event first; then at most one button that reports on is handled,
	 * checked in the order sound, music, score, ranking, more, start, option, end. Its status is
	 * cleared before the action runs, so it fires once.
	 */
	public void touchEvent(MyInput.TouchEvent event, Vector2 touchPoint) {

		for (int i = 0; i < BUTTON_MAX; i++) {
			imageButton[i].update(event.type, touchPoint);
		}
		if(imageButton[BUTTON_SOUND].isStatusOn()){
			imageButton[BUTTON_SOUND].setStatusOff();
			// The icon is picked after the callback so it shows the setting as the game has just
			// changed it.
			screen.onSoundButton();
			if(MainAssets.getSoundEnable()){
				imageButton[BUTTON_SOUND].setImage(
						MainAssets.tr_bt_sound_on,
						MainAssets.tr_bt_off,
						MainAssets.tr_bt_on);
			} else{
				imageButton[BUTTON_SOUND].setImage(
						MainAssets.tr_bt_sound_off,
						MainAssets.tr_bt_on,
						MainAssets.tr_bt_off);
			}
		}else if(imageButton[BUTTON_MUSIC].isStatusOn()){
			imageButton[BUTTON_MUSIC].setStatusOff();
			screen.onMusicButton();
			if(MainAssets.getMusicEnable()){
				imageButton[BUTTON_MUSIC].setImage(
						MainAssets.tr_bt_music_on,
						MainAssets.tr_bt_off,
						MainAssets.tr_bt_on);
			} else{
				imageButton[BUTTON_MUSIC].setImage(
						MainAssets.tr_bt_music_off,
						MainAssets.tr_bt_on,
						MainAssets.tr_bt_off);
			}
		}else if(imageButton[BUTTON_SCORE].isStatusOn()){
			imageButton[BUTTON_SCORE].setStatusOff();
			MyFAnalytics.logEvent("screen_footer","onScore","");
			screen.onScoreButton();
		}else if(imageButton[BUTTON_RANKING].isStatusOn()){
			imageButton[BUTTON_RANKING].setStatusOff();
			MyFAnalytics.logEvent("title_footer","onRanking_PGS","");
			// Ranking and more both hand the activity to MyPGS; the more button calls MyPGS's
			// achievements entry.
			MyPGS.onGPS_RankingButton(screen.mAct);
		}else if(imageButton[BUTTON_MORE].isStatusOn()){
			imageButton[BUTTON_MORE].setStatusOff();
			MyFAnalytics.logEvent("title_footer","onAchieve_PGS","");
			MyPGS.onGPS_AchieveButton(screen.mAct);
		}else if(imageButton[BUTTON_START].isStatusOn()){
			imageButton[BUTTON_START].setStatusOff();
			MyFAnalytics.logEvent("screen_footer","onStart","");
			screen.onStartButton();
		}else if(imageButton[BUTTON_OPTION].isStatusOn()){
			imageButton[BUTTON_OPTION].setStatusOff();
			MyFAnalytics.logEvent("screen_footer","onOption","");
			screen.onOptionButton();
		}else if(imageButton[BUTTON_END].isStatusOn()){
			imageButton[BUTTON_END].setStatusOff();
			screen.onBackButton();
		}
	}

	/**
	 * Drawn in this fixed order, so the close button comes last. The caller must already have
	 * begun a batch on the texture holding the MainAssets regions.
	 */
	public void present(SpriteBatcher spriteBatcher) {
		imageButton[BUTTON_SOUND].draw(spriteBatcher);
		imageButton[BUTTON_MUSIC].draw(spriteBatcher);
		imageButton[BUTTON_OPTION].draw(spriteBatcher);
		imageButton[BUTTON_SCORE].draw(spriteBatcher);
		imageButton[BUTTON_MORE].draw(spriteBatcher);
		imageButton[BUTTON_RANKING].draw(spriteBatcher);
		imageButton[BUTTON_START].draw(spriteBatcher);
		imageButton[BUTTON_END].draw(spriteBatcher);
	}
}
