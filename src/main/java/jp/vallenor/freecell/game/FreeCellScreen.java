/*
 * Runs the FreeCell game screen on the GL screen framework. Each frame, update converts pointer-0
 * touches to world coordinates, passes them to the game, then advances it by the capped elapsed
 * time. present draws the background, cards and item sprites in three texture batches. Menu items,
 * the settings dialog and the result text all route to the shared FreeCell instance. The static
 * flags firstTimeCreated and dosound carry across screen instances until destroy resets them.
 */
package jp.vallenor.freecell.game;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jp.syrebex.and.MyInput;
import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl_view.GLScreen;
import jp.syrebex.and.sqlite.SQLiteManager;
import jp.syrebex.and.sqlite.UserScoreBean;
import jp.syrebex.and.utillity.MyFAnalytics;
import jp.vallenor.freecell.MainActivity;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.MainConst;
import jp.vallenor.freecell.R;
import jp.vallenor.freecell.dialogs.SettingDialog;
import jp.vallenor.freecell.dialogs.UtilRec;
import jp.vallenor.freecell.graphics.CardsAssets;
import jp.vallenor.freecell.graphics.CardsConfig;

public class FreeCellScreen extends GLScreen {
	public static FreeCell freecell;
	public static boolean firstTimeCreated = true;
	public static boolean dosound = false;

	public int kikiudeId;
	final SpriteBatcher batcher;
	final FreeCellBackground background;
	
	float deltaStateTime;
	/**
	 * Cap on the time step passed to the game, so a long stall advances it by under one second.
	 */
	final float maxUpdateIntSec = 0.999f;
	
	static MainActivity mAct;
	
	public FreeCellScreen(MainActivity game) {
		super(game);
		MainAssets.setMusic(this.game, MainAssets.music_main);
		mAct = game;
		deltaStateTime = 0;
		// The constructor order matters: setCurrentConfig calls both the background and the game,
		// so both must exist first. loadLastGame then runs with settings already applied.
		batcher = new SpriteBatcher(glGraphics, 1000);
		background = new FreeCellBackground(this, screenWidth * 0.5f, screenHeight * 0.5f,
				screenWidth, screenHeight, false, false, 0f);
		freecell = new FreeCell(this);
		firstTimeCreated = false;
		sState = GLScreen.ScreenState.Running;
		setCurrentConfig();
        freecell.loadLastGame();
	}

	@Override
	public void setCurrentConfig() {
		// Reloads the handedness id and tells the background and the game to re-read their
		// settings.
		kikiudeId = CardsConfig.getCurrentKikiudeConfigId();
		background.onSettingEnd();
		freecell.onSettingEnd();
	}
	
	@Override
	public void update(float deltaTime) {
		deltaStateTime += deltaTime;
		if(deltaStateTime > maxUpdateIntSec) deltaStateTime = maxUpdateIntSec;
		List<MyInput.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		// The touch point is reset each frame, so it reads (0,0) when no event arrives.
		touchPoint.set(0, 0);
		for(int j=0; j<touchEvents.size(); j++){
			MyInput.TouchEvent event = touchEvents.get(j);
			// Only pointer 0 is handled, so a second finger is ignored.
			if(event == null || event.pointer != 0) continue;
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			// Negates the vertical velocity in place on the event object before the game receives
			// it.
			event.vy *= -1f;
			freecell.onTouchEvent(event, touchPoint);
		}
             
		freecell.update(deltaStateTime);
        // The step is reset after each update, so time is not counted twice.
        deltaStateTime = 0;
	}
	
	@Override
	public void present(float deltaTime) {
		// Alpha blending is on for all three draws and turned off afterwards. Each batch binds one
		// texture, so everything drawn inside it must come from that texture: first the
		// background's own batch, then cards (present), then items (present2).
		guiCam.setViewportAndMatrices();
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		background.present(batcher);
		
		batcher.beginBatch(CardsAssets.tx_go);
		freecell.present(batcher);
		batcher.endBatch();
		
		batcher.beginBatch(MainAssets.tx_items);
		freecell.present2(batcher);
		batcher.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);

		// Set after a frame has been drawn, and cleared again only by destroy.
		dosound = true;
	}
	
	@Override
	public void pause() {
		freecell.pause();
	}
	
	@Override
	public void resume() {
		// Card textures are loaded again before the game resumes, so they exist when it next
		// draws.
		CardsAssets.load(game);
		freecell.resume();
	}

	@Override
	public void dispose() {
		freecell.dispose();
		CardsAssets.dispose();
	}
	
	@Override
	public void orientationChange(){
		super.orientationChange();
		// The game is disposed (saved while running) before the activity is asked to set the
		// screen up again.
		freecell.dispose();
		mAct.setFreeCellScreen();
	}

	/**
	 * Resets the statics, so the next screen is treated as newly created and dosound is false
	 * until it draws.
	 */
	public static void destroy() {
		firstTimeCreated = true;
		dosound = false;
	}
	
	//***********menu***************//
	public void onOptionButton(){
		MyUtil.postUIThread(new Runnable() {
			@Override
			public void run() {
				mAct.openOptionsMenu();
			}
		});
	}
	
	public void onSettingsButton(){
		MyUtil.postUIThread(new Runnable() {
			@Override
			public void run() {
				SettingDialog.open(mAct);
			}
		});
	}
	
	@Override
	public void onBackButton(){
		mAct.openBackHomeDialog();
	}
	
	@Override
	public void setResultText(TextView textview01, TextView textview02){
		StringBuilder sb = new StringBuilder();
		String sys_kai = MyUtil.mAct.getString(R.string.sys_kai);
		String sys_kaikai = MyUtil.mAct.getString(R.string.sys_kaikai);
		sb.setLength(0);
		sb.append("Result").append(sys_kaikai);
		sb.append("Free Cell");
		textview01.setText(sb.toString());

		// The database is opened only around the score query and closed before any text is built.
		SQLiteManager.open();
		List<UserScoreBean> beans = SQLiteManager.loadUserScoreListByGameParams(MainConst.GID_FREECELL, freecell.cNanido);
		SQLiteManager.close();
		
		sb.setLength(0);
		// Bests across the stored wins of this game and difficulty (the ids that FreeCell.setClear
		// writes): the lowest time (param 02), moves (01) and undos (04),
		// and the highest points (03). Minimums start at 9999, so a best is never shown above
		// 9999.
		if(beans.size() > 0){
			int minTime = 9999;
			int minMove = 9999;
			int minTact = 9999;
			int maxPont = 0;
			UserScoreBean wBean;
			for(int i=0; i<beans.size(); i++){
				wBean = beans.get(i);
				if(minTime >= wBean.getUserParam02()) minTime = wBean.getUserParam02();
				if(minMove >= wBean.getUserParam01()) minMove = wBean.getUserParam01();
				if(maxPont <= wBean.getUserParam03()) maxPont = wBean.getUserParam03();
				if(minTact >= wBean.getUserParam04()) minTact = wBean.getUserParam04();
			}
			sb.append(sys_kai);
			sb.append("Point: ").append(freecell.gStatus.currentPoint).append("pt");
			sb.append(sys_kai).append("(Best: ").append(maxPont).append("pt)").append(sys_kaikai);
			sb.append("Time: ").append(UtilRec.getHmsBySecond((int) freecell.gStatus.erapsedTime));
			sb.append(sys_kai).append("(Best: ").append(UtilRec.getHmsBySecond(minTime)).append(")").append(sys_kaikai);
			sb.append("Move: ").append(freecell.gStatus.moveCount);
			sb.append(sys_kai).append("(Best: ").append(minMove).append(")").append(sys_kaikai);
			sb.append("Undo: ").append(freecell.gStatus.undoCount);
			sb.append(sys_kai).append("(Best: ").append(minTact).append(")").append(sys_kaikai);
		}else{
			// With no stored results, only the current values are shown, with no best lines.
			sb.append(sys_kai);
			sb.append("Point: ").append(freecell.gStatus.currentPoint).append("pt");
			sb.append(sys_kaikai);
			sb.append("Time: ").append(UtilRec.getHmsBySecond((int) freecell.gStatus.erapsedTime));
			sb.append(sys_kaikai);
			sb.append("Move: ").append(freecell.gStatus.moveCount);
			sb.append(sys_kaikai);
			sb.append("Undo: ").append(freecell.gStatus.undoCount);
			sb.append(sys_kaikai);
		}
		textview02.setText(sb.toString());
	}

	//***********menu***************//

	@Override
	public void onPrepareOptionsMenu(Menu menu){
		menu.add(0, 1, 1, "new");
		menu.add(0, 2, 2, "restart");
		menu.add(0, 3, 3, "undo");
		menu.add(0, 4, 4, "redo");
		menu.add(0, 5, 5, "settings");
		menu.add(0, 6, 6, "back");
	}

	@Override
	public void onOptionsItemSelected(MenuItem item) {
		// Items from other groups are ignored. Every group-0 item plays the click sound, even an
		// id that no case handles.
		if(item.getGroupId() != 0) return;
		MainAssets.playSound(MainAssets.se_click_up);
        switch (item.getItemId()) {
            case 1:
            	MyFAnalytics.logEvent("select_item","onNewGame","");
            	freecell.onNewGameButton();
                break;
            case 2:
            	MyFAnalytics.logEvent("select_item","onRestart","");
                freecell.onRestart();
                break;
            case 3:
            	MyFAnalytics.logEvent("select_item","onUndo","");
                freecell.onUndo();
                break;
            case 4:
            	MyFAnalytics.logEvent("select_item","onRedo","");
            	freecell.onRedo();
            	break;
            case 5:
            	onSettingsButton();
                break;
            case 6:
            	onBackButton();
                break;
        }
    }
}
