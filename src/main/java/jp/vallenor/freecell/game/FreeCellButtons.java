/*
 * Builds the footer strip: a background band plus six image buttons in one row, each one sixth of
 * the screen wide. setCurrentConfig lays the row out again and mirrors it for left-hand play.
 * onTouchEvent feeds each touch to the buttons, then runs the game or screen action of the first
 * button left in the on state. The first four buttons start locked and hidden, so only undo and
 * menu show. The screen and game references and the button array are static, so a newer instance
 * replaces what an older one set.
 */
package jp.vallenor.freecell.game;

import jp.syrebex.and.MyInput;
import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.syrebex.and.graphics.BraneObject;
import jp.syrebex.and.graphics.ImageButton;
import jp.syrebex.and.graphics.Vector2;
import jp.syrebex.and.utillity.MyFAnalytics;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.graphics.CardsConfig;

public class FreeCellButtons {
	private static FreeCellScreen screen;
	private static FreeCell freeCell;
	private static final int BT_FUTTER_01 = 0;
	private static final int BT_FUTTER_02 = 1;
	private static final int BT_FUTTER_03 = 2;
	private static final int BT_FUTTER_04 = 3;
	private static final int BT_FUTTER_05 = 4;
	private static final int BT_FUTTER_06 = 5;
	private static final int BT_FUTTER_0M = 6;
	/**
	 * BT_FUTTER_0M is the button count (6), so it sizes the array and bounds every loop over it.
	 */
	private static final ImageButton[] imageButtons = new ImageButton[BT_FUTTER_0M];

	final float futterHeight3;
	final float futterHeight2;
	final float futterHeight1;
	final BraneObject backImageArea;
	final TextureRegion backImageTextureRegion;
	final float button_width;
	final float button_hight;
	final float bt_c_x;
	final float bt_c_y;
	
	public FreeCellButtons(FreeCellScreen screen, FreeCell freeCell) {
		FreeCellButtons.screen = screen;
		FreeCellButtons.freeCell = freeCell;

		// The footer uses the bottom 30% of the height. At a height of 800, h30 is 240,
		// futterHeight3 is 120, futterHeight2 is 40 and futterHeight1 is -40. The band below is
		// 240 high and centred at y 40, so it spans -80 to 160.
		float h30 = screen.screenHeight * 0.3f;
		futterHeight3 = h30 * 0.5f;
		futterHeight2 = futterHeight3 - h30 / 3.0f;
		futterHeight1 = futterHeight3 - h30 / 3.0f * 2.0f;
		backImageArea = new BraneObject(screen.screenWidth * 0.5f, futterHeight2,
				screen.screenWidth, screen.screenHeight * 0.3f, 0.0f,
				1.0f, 1.0f, 1.0f, 1.0f, false, false);
		backImageTextureRegion = MainAssets.tr_bg_futter;
		
		// Buttons are square and one sixth of the width, so six fill the row. At a width of 480,
		// each is 80 and the centres fall at 40, 120, ... 440.
		button_width = screen.screenWidth / 6f;
		button_hight = button_width;
		//draw y is center so add /2.
		float tmpy = screen.screenHeight * 0.1f;
		bt_c_x = button_hight * 0.5f;
		bt_c_y = button_hight * 0.5f;
		// Each button's centre y is half a button above 10% of the height. Its x is the slot
		// centre: button_hight times the slot index, which equals button_width.
		imageButtons[BT_FUTTER_01] = new ImageButton(
				bt_c_x + button_hight * 0f,
				bt_c_y + tmpy, button_hight, button_hight, 0f, 
				MainAssets.tr_bt_music_on,
				MainAssets.tr_bt_on,
				null, false, false, 0);
		imageButtons[BT_FUTTER_02] = new ImageButton(
				bt_c_x + button_hight * 1f,
				bt_c_y + tmpy, button_hight, button_hight, 0f, 
				MainAssets.tr_bt_music_off,
				MainAssets.tr_bt_on,
				null, false, false, 0);
		imageButtons[BT_FUTTER_03] = new ImageButton(
				bt_c_x + button_hight * 2f,
				bt_c_y + tmpy, button_hight, button_hight, 0f, 
				MainAssets.tr_bt_close,
				MainAssets.tr_bt_on,
				null, false, false, 0);
		imageButtons[BT_FUTTER_04] = new ImageButton(
				bt_c_x + button_hight * 3f,
				bt_c_y + tmpy, button_hight, button_hight, 0f, 
				MainAssets.tr_bt_sound_on,
				MainAssets.tr_bt_on,
				null, false, false, 0);
		imageButtons[BT_FUTTER_05] = new ImageButton(
				bt_c_x + button_hight * 4f,
				bt_c_y + tmpy, button_hight, button_hight, 0f, 
				MainAssets.tr_bt_undo,
				MainAssets.tr_bt_on,
				null, false, false, 0);
		imageButtons[BT_FUTTER_06] = new ImageButton(
				bt_c_x + button_hight * 5f,
				bt_c_y + tmpy, button_hight, button_hight, 0f, 
				MainAssets.tr_bt_menu,
				MainAssets.tr_bt_on,
				null, false, false, 0);
		// Shrinks each button to 85% of its slot, so gaps appear between neighbours while the
		// centres stay put.
		for(int i=0; i<BT_FUTTER_0M; i++){
			imageButtons[i].setwh(imageButtons[i].getw() * 0.85f, imageButtons[i].geth() * 0.85f);
			imageButtons[i].setFix((short) 0);
		}
		
		//hide the unused buttons
		imageButtons[BT_FUTTER_01].setLock(true);
		imageButtons[BT_FUTTER_01].setVisible(false);
		imageButtons[BT_FUTTER_02].setLock(true);
		imageButtons[BT_FUTTER_02].setVisible(false);
		imageButtons[BT_FUTTER_03].setLock(true);
		imageButtons[BT_FUTTER_03].setVisible(false);
		imageButtons[BT_FUTTER_04].setLock(true);
		imageButtons[BT_FUTTER_04].setVisible(false);
	}
	
	/**
	 * Positions are rebuilt from the slot index on every call, so mirroring never stacks. When the
	 * handedness id is DA_LEFT, each x becomes screenWidth - x, for example 40 becomes 440 at a width of
	 * 480.
	 */
	public void setCurrentConfig(){
		//place buttons, mirrored for the other hand setting
		for(int i=0; i<imageButtons.length; i++){
			imageButtons[i].x = bt_c_x + button_width * i;
			imageButtons[i].setHitArea();
		}
		if(CardsConfig.getCurrentKikiudeConfigId() == CardsConfig.DA_LEFT){
			for(int i=0; i<imageButtons.length; i++){
				imageButtons[i].x = screen.screenWidth - imageButtons[i].x;
				imageButtons[i].setHitArea();
			}
		}
	}
	
	/**
	 * Every button except BT_FUTTER_03 gets the event. Then the if-chain checks the slots in
	 * order, clears the on state of the first one set, runs its action, and returns true. It
	 * returns false when no button is on.
	 */
	public boolean onTouchEvent(MyInput.TouchEvent event, Vector2 touchPoint) {
		for(ImageButton ibt : imageButtons){
			if(!ibt.equals(imageButtons[BT_FUTTER_03]))ibt.update(event.type, touchPoint);
		}
		// Clearing the on state before acting means one press triggers its action once, not again
		// on the next touch.
		if(imageButtons[BT_FUTTER_01].isStatusOn()){
			imageButtons[BT_FUTTER_01].setStatusOff();
			freeCell.onNewGameButton();
		}else if(imageButtons[BT_FUTTER_02].isStatusOn()){
			imageButtons[BT_FUTTER_02].setStatusOff();
			freeCell.onRestart();
		}else if(imageButtons[BT_FUTTER_03].isStatusOn()){
			imageButtons[BT_FUTTER_03].setStatusOff();
			freeCell.onHints();
		}else if(imageButtons[BT_FUTTER_04].isStatusOn()){
			imageButtons[BT_FUTTER_04].setStatusOff();
			MyFAnalytics.logEvent("screen_footer","onUndo","");
			freeCell.onUndo();
		}else if(imageButtons[BT_FUTTER_05].isStatusOn()){
			imageButtons[BT_FUTTER_05].setStatusOff();
			MyFAnalytics.logEvent("screen_footer","onUndo","");
			freeCell.onUndo();
		}else if(imageButtons[BT_FUTTER_06].isStatusOn()){
			imageButtons[BT_FUTTER_06].setStatusOff();
			MyFAnalytics.logEvent("screen_footer","onMenu","");
			screen.onOptionButton();
		}else{
			return false;
		}
		return true;
	}
	
	public void update(float deltaTime) {
	}
	
	/**
	 * The band is drawn first so the buttons appear on top of it. Each button's draw receives the
	 * same batcher, so the caller must have begun a batch with a texture that holds these regions.
	 */
	public void present(SpriteBatcher batcher) {
		backImageArea.present(batcher, backImageTextureRegion);
		imageButtons[BT_FUTTER_01].draw(batcher);
		imageButtons[BT_FUTTER_02].draw(batcher);
		imageButtons[BT_FUTTER_03].draw(batcher);
		imageButtons[BT_FUTTER_04].draw(batcher);
		imageButtons[BT_FUTTER_05].draw(batcher);
		imageButtons[BT_FUTTER_06].draw(batcher);
	}
	
	/**
	 * Only the screen reference is cleared. The buttons are disposed in place and stay in the
	 * static array.
	 */
	public void dispose() {
		screen = null;
		for(ImageButton ibt : imageButtons){
			ibt.dispose();
		}
	}
}
