/*
 * Runs the game as an Activity that hosts one OpenGL surface, renders it itself and drives a
 * single current screen from the render thread, with a footer banner and a rectangle ad laid out
 * around the game view. onCreate builds the view tree and then the ads; setStartScreen moves the
 * state to Running. Each frame, onDrawFrame reads the state under the stateChanged lock and either
 * updates and presents the screen, or pauses it (and on Finished also disposes it) and then sets
 * Idle and notifies. onPause sets Paused or Finished and waits for that handshake, unless
 * firstTimeCreate is still true, in which case it finishes the activity at once.
 */
package jp.syrebex.and.gl_view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.syrebex.and.MyAudio;
import jp.syrebex.and.MyDisplay;
import jp.syrebex.and.MyFileIO;
import jp.syrebex.and.MyInput;
import jp.syrebex.and.MyUtil;
import jp.syrebex.and.sqlite.UserInfoBean;
import jp.syrebex.and.utillity.MyAdMob;
import jp.syrebex.and.utillity.MyFAnalytics;
import jp.vallenor.freecell.MainActivity;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.R;
import jp.vallenor.freecell.title.TitleScreen;

/**
 * Lifecycle methods run on the UI thread while onSurfaceCreated and onDrawFrame run on the GL
 * thread, so state is only read or written inside synchronized(stateChanged).
 */
public abstract class GLGame extends Activity implements GLSurfaceView.Renderer {
	
	/***************************************************************************************************/
	// フィールド変数　

	/** Game state enum */
	enum GLGameState {
		/**
		 * Only in this state does setStartScreen ask the subclass for a start screen.
		 */
		Initialized,
		Running,
		Paused,
		Finished,
		/**
		 * Set by the render thread after it has handled Paused or Finished, so pause and dispose
		 * run once and later frames do nothing.
		 */
		Idle
	}

	/** 画像表示ビューグループ */
	protected GLGraphics glGraphics;
	/** ビュー */
	GLSurfaceView glView;
	/** サウンド関連 */
	MyAudio audio;
	/** ファイル関連 */
	MyFileIO fileIO;
	/** タッチパネル */
	MyInput input;
	/** ゲーム状態 */
	GLGameState state = GLGameState.Initialized;
	/** 現在の画面 */
	GLScreen cScreen;
	/** ゲーム時間 */
	long startTime = System.nanoTime();
	
	/** アプリ 初回起動判定 */
	public boolean firstTimeCreate = true;

	public boolean firstTimeCreate_act = true;

	public static UserInfoBean userInfo;

	/** ロックオブジェクト（スレッド競合防止戦略） */
	Object stateChanged = new Object();
	
	/**
	 * Root of the view tree; it holds the game view group and the footer group.
	 */
	RelativeLayout main_layout;
	/** メインのビューグループの左端ポジション、相対位置 */
	RelativeLayout.LayoutParams main_layout_param;
	/** ゲーム描画のビューグループの左端ポジション、相対位置 */
	RelativeLayout.LayoutParams gameView_layout_param;
	/** フッター表示位置のビューグループの左端ポジション、相対位置 */
	RelativeLayout.LayoutParams futter_layout_param;
	
	/** フッター表示位置のビューグループ */
	LinearLayout futterViewlayout;
	/** フッターバナー */
	public LinearLayout adView;
	/** 矩形広告 */
	public LinearLayout adViewRect;

	/***************************************************************************************************/
	// override メソッド

	/** Activity オーバーライド */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyFAnalytics.init(this);

		// 初回起動のみ有効
		firstTimeCreate = true;
		firstTimeCreate_act = true;

		// インスタンス生成
		MyUtil.init(((MainActivity)this));
		// setLayout must run before setAd, because setAd adds the banner to futterViewlayout and
		// sets main_layout's background, both created in setLayout.
		MyDisplay.init(this);

		// XMLでレイアウトしない場合
		setLayout();
		
		// バナーの設置
		setAd();
	}

	/** Activity オーバーライド */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/** Activity オーバーライド */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/** Activity オーバーライド */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Activity オーバーライド */
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/** Activity オーバーライド */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Sizes are re-read and pushed into the existing LayoutParams objects kept from setLayout,
		// so no views are rebuilt.
		if(newConfig != null) { 
			// インスタンス更新
			MyUtil.config = newConfig;
			MyUtil.setWindowSize();
			
			// レイアウト更新
			main_layout.setPadding((int)MyUtil.windowWD, (int)MyUtil.windowHD, (int)MyUtil.windowWD, (int)MyUtil.windowHD);
			// The root takes the full display size; the game view and footer take the window size,
			// centred by padding of windowWD on the sides and windowHD on top and bottom.
			main_layout_param.width		= (int)MyUtil.displayWidth;
			main_layout_param.height	= (int)MyUtil.displayHeight;
			gameView_layout_param.width = (int)MyUtil.windowWidth;
			gameView_layout_param.height= (int)MyUtil.windowHeight;
			futter_layout_param.width = (int)MyUtil.windowWidth;

			// 縦か横判定
			if(MyUtil.config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
				// In portrait the footer is 9% of the window height, e.g. windowHeight 1600 gives
				// 144 px; in landscape 9% of the window width is used instead.
				futter_layout_param.height	= (int)(MyUtil.windowHeight*0.09f);
			}
			else {
				futter_layout_param.height	= (int)(MyUtil.windowWidth*0.09f);
			}

			// 現在の画面に向きの変更を通知
			getCurrentScreen().orientationChange();
		}
	}

	/** デフォルトのレイアウトを設定 */
	public void setLayout() {

		// 表示レイアウトのベースを作成
		main_layout = new RelativeLayout(this);
		main_layout.setId(0);
		main_layout.setBackgroundColor(Color.BLACK);
		main_layout.setGravity(Gravity.CENTER);
		// The root is sized to the full display and centred in the window.
		main_layout_param = new RelativeLayout.LayoutParams((int)MyUtil.displayWidth, (int)MyUtil.displayHeight);
		main_layout_param.addRule(RelativeLayout.CENTER_VERTICAL);
		main_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
		main_layout.setLayoutParams(main_layout_param);
		main_layout.setPadding(0, 0, 0, 0);
		
		// ビューグループを用意
		LinearLayout layout = new LinearLayout(this);
		layout.setId(1);
		layout.setGravity(Gravity.CENTER);
		// The game view is window-sized; at 189 it is shifted down by 10% of the window height,
		// e.g. 1000 px gives 100 px, which makes room for the footer aligned to the top.
		gameView_layout_param = new RelativeLayout.LayoutParams((int)MyUtil.windowWidth, (int)MyUtil.windowHeight);
		gameView_layout_param.addRule(RelativeLayout.CENTER_VERTICAL);
		gameView_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
		gameView_layout_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(gameView_layout_param);
		layout.setTranslationY(MyUtil.windowHeight*0.1f);

		// Viewを用意、初期化
		glView = new GLSurfaceView(this);
		// GLSurfaceView allows setRenderer only once and before the view is used; from here the GL
		// thread calls back into this activity.
		glView.setRenderer(this);
		glGraphics = new GLGraphics(glView);
		fileIO		= new MyFileIO(getAssets()); 
		audio		= new MyAudio(this);
		input		= new MyInput(this, glView, 1, 1); 

		// レイアウトにViewを設置
		layout.addView(glView);
		main_layout.addView(layout);

		// フッターViewの設置位置を変更
		futterViewlayout = new LinearLayout(this);
		futterViewlayout.setId(2);
		futterViewlayout.setGravity(Gravity.CENTER);
		// The footer is at least 320 by 50 dp, otherwise displayWidth by 10% of windowHeight plus
		// windowHD; e.g. windowHeight 1000 and windowHD 40 give 140 px high.
		futter_layout_param = new RelativeLayout.LayoutParams(
				(int)Math.max(MyUtil.displayWidth, (int)MyAdMob.cnvDp2Px(this, 320f)),
				(int)Math.max(MyUtil.windowHeight*0.1f+(int)MyUtil.windowHD, (int)MyAdMob.cnvDp2Px(this, 50f)));
		futter_layout_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		futter_layout_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		futterViewlayout.setLayoutParams(futter_layout_param);
		// Moves the footer up by 20% of windowHD.
		futterViewlayout.setTranslationY(-MyUtil.windowHD*0.2f);

		// レイアウトにViewを設置
		main_layout.addView(futterViewlayout);

		// 表示の基準Viewを設定
		MyDisplay.setAnchorView(main_layout);

		// Viewを設定
		setContentView(main_layout);
	}

	/** 広告を設置 */
	public void setAd() {
		// Admob 初期化
		MyAdMob.init(this);

		// フッターバナーを設置
		adView = new LinearLayout(this);
		adView.setGravity(Gravity.CENTER);
		adView.setBackgroundResource(R.drawable.bg_dum);
		// The banner holder gets the same size as the footer so the size checks below measure the
		// footer's room.
		adView.setLayoutParams(new LinearLayout.LayoutParams(
				(int)Math.max(MyUtil.displayWidth, (int)MyAdMob.cnvDp2Px(this, 320f)),
				(int)Math.max(MyUtil.windowHeight*0.1f+(int)MyUtil.windowHD, (int)MyAdMob.cnvDp2Px(this, 50f))));
		
		// Picks the largest ad format that fits with strict margins: 728x90 dp, then 468x60, then
		// 320x100, else the standard banner. At 2 px per dp, a 1080 by 140 px holder fails 1456 px
		// wide but passes 936 by 120, so it gets the full banner.
		if(adView.getLayoutParams().width > MyAdMob.cnvDp2Px(this, 728f)
			&& adView.getLayoutParams().height > MyAdMob.cnvDp2Px(this, 90f)) {
			adView.addView(MyAdMob.newLeaderBoard(this, "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID"));
		}
		else if(adView.getLayoutParams().width > MyAdMob.cnvDp2Px(this, 468f)
			&& adView.getLayoutParams().height > MyAdMob.cnvDp2Px(this, 60f)) {
			adView.addView(MyAdMob.newFullBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID"));
		}
		else if(adView.getLayoutParams().width > MyAdMob.cnvDp2Px(this, 320f)
			&& adView.getLayoutParams().height > MyAdMob.cnvDp2Px(this, 100f)) {
			adView.addView(MyAdMob.newLargeBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID"));
		}
		else {
			adView.addView(MyAdMob.newBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID"));
		}

		// Only the footer banner is attached here; adViewRect is built below and left for callers
		// to place.
		futterViewlayout.addView(adView);
		
		// 矩形バナーを用意
		adViewRect = new LinearLayout(this);
		adViewRect.setGravity(Gravity.CENTER);
		adViewRect.setBackgroundResource(R.drawable.bg_dum);
		// The rectangle holder is at least 300 by 250 dp and is centred in its parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int)Math.max(MyUtil.windowWidth, (int)MyAdMob.cnvDp2Px(this, 300f)),
				(int)Math.max(MyUtil.windowHeight*0.1f, (int)MyAdMob.cnvDp2Px(this, 250f)));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		adViewRect.setLayoutParams(params);
		adViewRect.addView(MyAdMob.newRectBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/RECT_UNIT_ID"));

		// 背景の画像を設定
		ImageView view = new ImageView(this);
		view.setBackgroundColor(Color.BLACK);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageResource(R.drawable.bg_001);
		main_layout.setBackground(view.getDrawable());

		// インターステイシャルの事前ロード
		MyAdMob.preloadInterstitial(this, "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_UNIT_ID");
	}

	/** 広告表示残り回数 */
	public static int rest = 2;

	/** 残り回数を消費。0になるとインターステイシャル広告を表示 */
	public void loadInterstitial() {
		// rest is static, so the count survives across activity instances in the process: 2 goes
		// to 1 with no ad, then 0 shows the interstitial and resets to 2, so every second call
		// shows one.
		rest--;
		if(rest <= 0) {
			MyAdMob.showInterstitial();
			rest = 2;
		}
	}

	/** Activity オーバーライド */
	@Override
	public void onDestroy() {
		// Resetting the static TitleScreen flag makes a later activity in the same process treat
		// the title screen as first created again.
		super.onDestroy();
		
		// タイトル画面の初回生成フラグを戻す
		TitleScreen.firstTimeCreated = true;
		
		MyFAnalytics.dispose();
	}

	/** Activity オーバーライド */
	@Override
	public void onResume() {
		super.onResume();
		
		// インスタンス最新化
		MyUtil.mAct = (MainActivity)this;
		// Static references are refreshed on each resume so they point at the activity now in the
		// foreground.
		MyUtil.aCnt = getApplicationContext();

		// 音楽再開
		MainAssets.playMusic();
		// ナビゲーションの状態を設定
		MyDisplay.setNavigationState();
		// Viewのレジューム
		glView.onResume();
	}

	/** Activity オーバーライド */
	@Override
	public void onPause() {
		// 音楽一時停止
		MainAssets.pauseMusic();
		
		// The UI thread sets the target state, then blocks until onDrawFrame has paused or
		// disposed the screen and set Idle.
		if(!firstTimeCreate) {
			synchronized (stateChanged) {
				if(this.isFinishing())
					state = GLGameState.Finished;
				else
					state = GLGameState.Paused;
				// 描画スレッドの状態遷移を待つ
				while(true) {
					try {
						// wait returns on notifyAll or after 2 seconds; the loop breaks after the
						// first return and only retries when interrupted.
						stateChanged.wait(2000);
						break;
					} catch (InterruptedException e) {}
				}
			}
		}
		// 初回起動状態のまま一時停止した場合
		else {
			synchronized(stateChanged) {
				// Setting Finished lets a later frame pause and dispose any screen without this
				// thread waiting for it.
				state = GLGameState.Finished;
			}
			MyFAnalytics.logEvent("device", "rapid_close", "");
			// 即座に終了
			this.finish();
		}

		// Viewの一時停止
		glView.onPause();
		// The GL view is paused before super.onPause, after the screen handshake above.
		super.onPause();
	}

	/** Implement GLSurfaceView.Renderer */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// GLインスタンスを設定
		glGraphics.setGL(gl);
	}

	/** Implement GLSurfaceView.Renderer */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {}

	/** Implement GLSurfaceView.Renderer */
	@Override
	public void onDrawFrame(GL10 gl) {
		// A local copy taken under the lock keeps the whole frame working on one value while the
		// UI thread may change the field.
		GLGameState state = null;
		
		synchronized (stateChanged) {
			state = this.state;
		}

		// ゲーム実行中の処理
		if(state == GLGameState.Running) {
			// Nanoseconds become seconds, e.g. 16,666,667 ns since the last frame gives about
			// 0.0167.
			float deltaTime = (System.nanoTime()-startTime) / 1000000000.0f;
			startTime = System.nanoTime();
			if(cScreen != null) {
				cScreen.update(deltaTime);
			}

			if(cScreen != null) {
				cScreen.present(deltaTime);
			}
		}

		// ゲーム一時停止の場合の処理
		if(state == GLGameState.Paused) {
			if(cScreen != null) {
				cScreen.pause();
			}
			synchronized (stateChanged) {
				// Idle stops the pause from repeating on later frames, and notifyAll wakes onPause
				// waiting on the lock.
				this.state = GLGameState.Idle;
				stateChanged.notifyAll();
			}
		}

		// ゲーム終了の場合の処理
		if(state == GLGameState.Finished) {
			if(cScreen != null) {
				cScreen.pause();
			}
			if(cScreen != null) {
				// Unlike Paused, Finished also disposes the screen.
				cScreen.dispose();
			}

			synchronized (stateChanged) {
				this.state = GLGameState.Idle;
				stateChanged.notifyAll();
			}
		}
	}

	/** Getter */
	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	/** Getter */
	public MyInput getInput() {
		return input;
	}

	/** Getter */
	public MyFileIO getFileIO() {
		return fileIO;
	}
	
	/** Getter */
	public MyAudio getAudio() {
		return audio;
	}
	
	/** Getter */
	public GLScreen getCurrentScreen() {
		return cScreen;
	}

	/** Setter 画面の遷移 */
	public void setStartScreen() {
		synchronized (stateChanged) {
			// ゲームの状態が生成状態のときに、開始画面を登録する。
			if(state == GLGameState.Initialized) {
				this.cScreen = getStartScreen();
			}
			// Running is set even when not Initialized, so a later call resumes the existing
			// screen instead of creating a new one.
			state = GLGameState.Running;
			if(cScreen != null) {
				cScreen.resume();	
				// Resetting the clock keeps the first delta from including the time spent stopped.
				startTime = System.nanoTime();
			}
			// 通常は起こらない
			else {
				// Without a screen there is nothing to run, so the activity ends.
				this.finish();
			}
		}
	}
	
	public void setScreenLoader(Runnable runnable) {
		// queueEvent runs the runnable on the GL thread between frames, where the GL context is
		// current.
		glGraphics.getGLSurfaceView().queueEvent(runnable);
	}

	/** Setter 画面の遷移 */
	public void setScreen(GLScreen screen) {
		// A null screen is ignored; otherwise the old screen is paused and disposed before the new
		// one is resumed and updated once with zero delta, all on the caller's thread and outside
		// the lock.
		if(screen != null) {
			cScreen.pause();
			cScreen.dispose();
			screen.resume();
			screen.update(0);
			cScreen = screen;
		}
	}

	/** Abstract 初めの画面を継承先に指定させる */
	public abstract GLScreen getStartScreen();

	/***************************************************************************************************/
	// ユーザー操作

	/** ボタンから呼び出すもの */
	public void onSoundButton() {
		// Flips the stored sound setting; onMusicButton below does the same for music.
		if(MainAssets.getSoundEnable()) {
			MainAssets.setSoundEnable(false);
		}
		else {
			MainAssets.setSoundEnable(true);
		}
	}

	/** ボタンから呼び出すもの */
	public void onMusicButton() {
		if(MainAssets.getMusicEnable()) {
			MainAssets.setMusicEnable(false);
		}
		else {
			MainAssets.setMusicEnable(true);
		}
	}
}
