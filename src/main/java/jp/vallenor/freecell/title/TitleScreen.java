/*
 * Title screen run by the GL game loop: update feeds touches to TitleButtons, and present draws
 * the background and buttons in two texture batches. Button callbacks forward to the activity or
 * game, and dialog opening is posted to the UI thread. Title assets are loaded in resume and freed
 * in dispose through TitleAssets.
 */
package jp.vallenor.freecell.title;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jp.syrebex.and.MyInput;
import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl_view.GLScreen;
import jp.syrebex.and.utillity.MyNotificationManager;
import jp.vallenor.freecell.MainActivity;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.MainConst;
import jp.vallenor.freecell.dialogs.ScoreDialog;
import jp.vallenor.freecell.dialogs.SettingDialog;

public class TitleScreen extends GLScreen {

	/**
	 * Static so it outlives screen instances; TitleLoader sets it false after the first screen,
	 * which switches TitleAssets.load to reloading.
	 */
	public static boolean firstTimeCreated = true;
	final MainActivity mAct;
	TitleButtons menuButtons;
	final SpriteBatcher batcher;
	TitleBackground background;

	public TitleScreen(MainActivity mAct) {
		super(mAct);
		MainAssets.setMusic(game, MainAssets.music_main);
		this.mAct = mAct;
		batcher = new SpriteBatcher(glGraphics, 100);

		// Both are centred on the screen and sized to it; the buttons use screenWidth and
		// screenHeight as their drawing area.
		background = new TitleBackground(this, screenWidth*0.5f,screenHeight*0.5f,   screenWidth, screenHeight, 1.0f, 1.0f, 1f, 1f, false, false, 0.0f);
		menuButtons = new TitleButtons(this,screenWidth*0.5f,screenHeight*0.5f , screenWidth, screenHeight);
		sState = ScreenState.Running;

		MainAssets.playMusic();

		MyNotificationManager.init(mAct);
	}

	@Override
	public void update(float deltaTime) {
		// Caps a long frame, so 0.25 s becomes 0.1 s.
		if (deltaTime > 0.1f) {
			deltaTime = 0.1f;
		}

		List<MyInput.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Resets the shared touch point each frame. Only pointer-0 events are converted to world
		// coordinates and passed on, so extra fingers are ignored.
		touchPoint.set(0,0);
		for (int i = 0; i < touchEvents.size(); i++) {
			MyInput.TouchEvent event = touchEvents.get(i);
			if(event.pointer == 0 ){	// singleTouch のみ対応
				touchPoint.set(event.x,event.y);
				guiCam.touchToWorld(touchPoint);
				menuButtons.touchEvent(event,touchPoint);
			}
		}
		menuButtons.update(deltaTime);

	}

	@Override
	public void present(float deltaTime) {
		guiCam.setViewportAndMatrices();
		GL10 gl = glGraphics.getGL();

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Background and buttons come from different textures, so each needs its own batch.
		// Drawing the background first keeps the buttons on top, and alpha blending lets the
		// background show through their transparent parts.
		batcher.beginBatch(TitleAssets.tx_title);
		background.present(batcher);
		batcher.endBatch();

		batcher.beginBatch(MainAssets.tx_items);
		menuButtons.present(batcher);
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Creates the texture on the first run and reloads it afterwards, as chosen by
		// firstTimeCreated.
		TitleAssets.load(game);
	}

	@Override
	public void dispose() {
		TitleAssets.dispose();
	}

	@Override
	public void orientationChange(){
		super.orientationChange();
		// After the base handling, the activity switches to its home screen.
		mAct.setHomeScreen();
	}

	public void	onStartButton(){
		mAct.setFreeCellScreen();
	}
	public void	onRankParkButton(){}
	public void	onSoundButton(){
		game.onSoundButton();
	}
	public void	onMusicButton(){
		game.onMusicButton();
	}
	public void	onOptionButton(){
		// Dialogs are Android views, so opening is posted to the UI thread instead of running
		// inside the touch handling in update.
		MyUtil.postUIThread(new Runnable() {
			@Override
			public void run() {
				SettingDialog.open(mAct);
			}
		});
	}
	public void	onScoreButton(){
		MyUtil.postUIThread(new Runnable() {
			@Override
			public void run() {
				ScoreDialog.open(mAct);
			}
		});
	}
	public void	onMoreButton(){
		mAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainConst.URI_DEVLINK))); // アプリ一覧
	}
	public void onTwitterButton(){
	}

	public void onFacebookButton(){
	}

	@Override
	public void onBackButton(){

		MyUtil.postUIThread(new Runnable() {
			@Override
			public void run() {
				mAct.openExitDialog();
			}
		});
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
	}

	@Override
	public void onOptionsItemSelected(MenuItem item) {
	}

	@Override
	public void setCurrentConfig() {}
	@Override
	public void setResultText(TextView view0, TextView view1) {}



}
