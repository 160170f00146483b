/*
 * Hosts the game as its one GL activity. On creation it loads saved user info, and when the GL
 * surface first appears it loads the shared and title assets. The back key and options menu go to
 * whichever GLScreen is current. User info is written back to SQLite on every pause. Lifecycle
 * calls, activity results and connection callbacks are forwarded to MyPGS, and the activity opens
 * the store pages, sharing, and the back-to-title and exit dialogs. Screens switch by passing a
 * loader to setScreenLoader.
 */
package jp.vallenor.freecell;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.syrebex.and.MyDisplay;
import jp.syrebex.and.MyShareCompat;
import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl_view.GLGame;
import jp.syrebex.and.gl_view.GLScreen;
import jp.syrebex.and.sqlite.SQLiteManager;
import jp.syrebex.and.utillity.MyAdMob;
import jp.syrebex.and.utillity.MyFAnalytics;
import jp.syrebex.and.utillity.MyPGS;
import jp.vallenor.freecell.dialogs.ScoreDialog;
import jp.vallenor.freecell.dialogs.SettingDialog;
import jp.vallenor.freecell.game.FreeCellScreenLoader;
import jp.vallenor.freecell.graphics.CardsAssets;
import jp.vallenor.freecell.title.TitleAssets;
import jp.vallenor.freecell.title.TitleLoader;
import jp.vallenor.freecell.title.TitleScreen;

public class MainActivity extends GLGame implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener  {

	/**
	 * These are static so they persist across activity instances. Each flag keeps a second copy of
	 * its dialog from stacking. That dialog's dismiss listener clears it, and so does dialogDispose,
	 * as a dialog left showing by a destroyed activity is never dismissed.
	 */
	private static boolean backDialogOpenFlg = false;
	private static boolean exitDialogOpenFlg = false;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// The flag is static and may survive from an earlier activity instance in the same
		// process, so it is raised again for this one.
		CardsAssets.isFirstLoad = true;

		// Clears dialog state left by an earlier instance, so stale open flags cannot block the
		// dialogs of this one.
		dialogDispose();

		//設定の読込み
		SQLiteManager.open();
		// The database is opened only around each read or write. userInfo is filled here before
		// any screen exists and is saved again in onPause.
		userInfo = SQLiteManager.loadUserInfoById();
		SQLiteManager.close();
		
		MyPGS.init(this);
	}

	public static void postNewThread(final Runnable proc) {
		// Each call starts a new, unpooled thread. The runnable runs off the UI and GL threads, so
		// it must handle its own synchronization.
		new Thread(proc).start();
	}


	///////////////////////////////////////////////////////////////////////////
	// 各スクリーン生成時処理
	///////////////////////////////////////////////////////////////////////////
	@Override
	public GLScreen getStartScreen() {
		return new TitleScreen(this);
	}


	///////////////////////////////////////////////////////////////////////////
	// ライフサイクル
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);

		// firstTimeCreate is true only until this branch runs once. Later surface creations only
		// reload the MainAssets texture in place and go back to the start screen.
		if (firstTimeCreate) {
			MainAssets.load(this);
			TitleAssets.load(this);
			super.setStartScreen();
			MyPGS.start(this);
			firstTimeCreate = false;
		} else {
			MainAssets.reload(this);
			super.setStartScreen();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The first onStart after creation skips MyPGS.onStart, because MyPGS.start runs from
		// onSurfaceCreated on first creation. Later starts, such as returning from the background,
		// forward it.
		if (firstTimeCreate_act) {
			firstTimeCreate_act = false;
		} else {
			MyPGS.onStart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Saved on every pause, so user info is kept even if the process is killed while in the
		// background.
		SQLiteManager.open();
		SQLiteManager.saveUserInfo(userInfo);
		SQLiteManager.close();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyPGS.onStop();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		MyPGS.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		dialogDispose();

		MyPGS.onDestroy();
	}



	///////////////////////////////////////////////////////////////////////////
	// リンク・共有系処理
	///////////////////////////////////////////////////////////////////////////

	public void onRateButton(){
		// nextFloat is uniform in [0,1), so each of the two store pages opens about half the time.
		if(MyUtil.random.nextFloat() < 0.5){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainConst.URI_APPLINK)));
		}else{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.vallenor.klondike")));
		}
	}

	public void onMoreButton(){
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainConst.URI_DEVLINK)));
	}

	public void onTwitterButton(){
		MyShareCompat.open(this, null, null);
	}

	private void dialogDispose(){
		ScoreDialog.dispose();
		SettingDialog.dispose();
		backDialogOpenFlg = exitDialogOpenFlg = false;
	}

	public void setHomeScreen(){
		setScreenLoader(new TitleLoader(this));
	}
	public void setFreeCellScreen(){
		setScreenLoader(new FreeCellScreenLoader(this));
	}

	public void onSettingEnd(){
		// Has the current screen pick up the current configuration.
		getCurrentScreen().setCurrentConfig();
	}




	///////////////////////////////////////////////////////////////////////////
	// 戻るボタン処理
	///////////////////////////////////////////////////////////////////////////
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Only the key-up of BACK is taken, and super never sees it, so the platform's default
		// back handling does not run. The key-down and all other keys still go to super.
		if(event.getAction() == KeyEvent.ACTION_UP){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				onKeyBack(getCurrentScreen());
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	private void onKeyBack(final GLScreen currentScreen){
		// With no screen set yet, back opens the exit dialog instead.
		if(currentScreen != null){
			currentScreen.onBackButton();
		}else{
			openExitDialog();
		}
	}



	///////////////////////////////////////////////////////////////////////////
	// オプションメニュー処理
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void openOptionsMenu() {
		final Configuration config = getResources().getConfiguration();
		// For sizes above LARGE, the layout is briefly replaced by SCREENLAYOUT_SIZE_LARGE alone,
		// so super opens the menu as it would on a large screen. The original value, with all its
		// other bits, is restored right after.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			final int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Each screen fills the menu itself; returning true keeps the menu shown whatever super
		// returned.
		getCurrentScreen().onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		super.onOptionsItemSelected(item);
		// The current screen handles the item, and true reports it handled whatever super
		// returned.
		getCurrentScreen().onOptionsItemSelected(item);
		return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
		// Clearing lets the next onPrepareOptionsMenu rebuild the items for whichever screen is
		// current then, with no leftovers from this one.
		menu.clear();
		MyDisplay.setNavigationState();
	}



	///////////////////////////////////////////////////////////////////////////
	// ダイアログ表示処理
	///////////////////////////////////////////////////////////////////////////

	public void openBackHomeDialog(){
		if(backDialogOpenFlg){
			return;
		}
		backDialogOpenFlg = true;

		// アラートダイアログの生成
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.mssg_play_back);
		// アラートダイアログのYESボタンがクリックされた時に呼び出されるコールバックリスナー(処理)を登録
		builder.setPositiveButton(R.string.sys_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainAssets.playSound(MainAssets.se_click_up);
				dialog.dismiss();
				setHomeScreen();
			}
		});

		// アラートダイアログのNOボタンがクリックされた時に呼び出されるコールバックリスナー(処理)を登録
		builder.setNegativeButton(R.string.sys_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainAssets.playSound(MainAssets.se_click_up);
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		// The dismiss listener runs however the dialog closes, by a button or by cancel, so the
		// flag is cleared and the navigation state restored each time.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				MyDisplay.setNavigationState();
				backDialogOpenFlg = false;
			}
		});
		dialog.show();
	}

	public void openExitDialog(){

		if(exitDialogOpenFlg){
			return;
		}

		exitDialogOpenFlg = true;

		// アラートダイアログの生成
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// アラートダイアログのYESボタンがクリックされた時に呼び出されるコールバックリスナー(処理)を登録
		builder.setPositiveButton(R.string.dlm_exit_posi, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainAssets.playSound(MainAssets.se_click_up);
				dialog.dismiss();
				closeApp();
			}
		});

		// アラートダイアログのNOボタンがクリックされた時に呼び出されるコールバックリスナー(処理)を登録
		builder.setNegativeButton(R.string.dlm_exit_nega, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainAssets.playSound(MainAssets.se_click_up);
				dialog.dismiss();
			}
		});

		builder.setNeutralButton(R.string.dlm_exit_neut, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				MainAssets.playSound(MainAssets.se_click_up);
				dialog.dismiss();
				// Logs the choice before leaving for the developer page.
				MyFAnalytics.logEvent("exit_dialog", "onMoreGame", "");
				onMoreButton();
			}
		});


		builder.setCancelable(true);
		AlertDialog dialog = builder.create();

		// adViewRect is one shared view. It is wrapped in a new layout for each dialog and removed
		// again on dismiss, because a view that already has a parent cannot be added to another.
		final LinearLayout adView = new LinearLayout(this);
		{
			adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			adView.setGravity(Gravity.CENTER);
			adView.addView(adViewRect);

			dialog.setView(adView);
		}

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Detaches adViewRect so the next exit dialog can add it again.
				adView.removeAllViews();
				MyDisplay.setNavigationState();
				exitDialogOpenFlg = false;
			}
		});

		dialog.show();

		// Width is set after show() and capped to the display. If cnvDp2Px turns 380dp into 760 px
		// and MyUtil.displayWidth is 720, the dialog gets 720.
		final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) Math.min(MyAdMob.cnvDp2Px(this, 380), MyUtil.displayWidth);
		dialog.getWindow().setAttributes(params);
	}

	private void closeApp(){
		finish();
	}



	///////////////////////////////////////////////////////////////////////////
	// Google Play Services セットアップ処理
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void onConnected(Bundle connectionHint) {
		// The Play Services connection callbacks are passed straight to MyPGS.
		MyPGS.onConnected(connectionHint);
	}
	
	@Override
	public void onConnectionSuspended(int cause) {
		MyPGS.onConnectionSuspended(cause);
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		MyPGS.onConnectionFailed(result);
	}	
}
