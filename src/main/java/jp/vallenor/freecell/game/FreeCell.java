/*
 * Runs one solitaire game on one card set. It builds a deck of four suit sets, either one of each
 * suit or two each of two suits, and lays out four build-up piles, four single-card cells and
 * eight alternating-colour piles, then deals every card into the eight piles. onTouchEvent routes
 * touches by state: in Running it grabs a card run, drags it and drops it through the put-if
 * helpers, and removeCardsFromList takes each accepted move off its source and records it in
 * gStatus for undo. After each handled touch, checkEnd either ends the game or starts a background
 * thread that moves the remaining cards to the build-up piles one at a time. update and present
 * run each frame, and they share the pile lists and the held-card fields in cards with the touch
 * path and that thread.
 */
package jp.vallenor.freecell.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.syrebex.and.MyInput;
import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.syrebex.and.graphics.BraneObject;
import jp.syrebex.and.graphics.CC;
import jp.syrebex.and.graphics.Vector2;
import jp.syrebex.and.sqlite.SQLiteManager;
import jp.syrebex.and.sqlite.UserScoreBean;
import jp.syrebex.and.utillity.MyPGS;
import jp.vallenor.freecell.MainActivity;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.MainConst;
import jp.vallenor.freecell.R;
import jp.vallenor.freecell.dialogs.KlondikeConfig;
import jp.vallenor.freecell.dialogs.ResultDialog;
import jp.vallenor.freecell.graphics.Card;
import jp.vallenor.freecell.graphics.Cards;
import jp.vallenor.freecell.graphics.CardsConfig;
import jp.vallenor.freecell.graphics.CardsConst;
import jp.vallenor.freecell.graphics.CardsUtil;

public class FreeCell
{
	public static final String TAG = FreeCell.class.getSimpleName();
	/**
	 * Milliseconds the auto-clear thread sleeps after each card it moves, so every move can
	 * animate before the next one starts.
	 */
	public static final long autoClearDelayTime = 600;

	// 難易度とデッキ構成
	int cNanido = 2;
	/**
	 * Set counts per suit. The constructor and initGameState overwrite these, and every mix they
	 * pick adds up to four sets.
	 */
	int spadeSetNum = 1;
	int diamondSetNum = 1;
	int clubSetNum = 1;
	int heartSetNum = 1;
	int jokerNum = 0;

	// 削除用一時リスト
	final CopyOnWriteArrayList<Card>				rlist = new CopyOnWriteArrayList<Card>();

	// デッキ（カード） - theDeck
	final int										cMax = (spadeSetNum + diamondSetNum + clubSetNum + heartSetNum) * 13 + jokerNum;
	/**
	 * Owns every Card (cs), the held card and its source list (hCard, hbList), the touch offset,
	 * and the act/deact lists that update keeps in step with animation.
	 */
	final Cards										cards;

	// 場札 - theTableau
	final int										maxTableaus = 4;
	/**
	 * Four piles keyed 0..3, each starting from an ace and built upward within one symbol (see
	 * putIfCardToTableaus). The game is won once every card sits here.
	 */
	final Map<Integer, CopyOnWriteArrayList<Card>>	tableau = new HashMap<Integer, CopyOnWriteArrayList<Card>>();
	/**
	 * Index matches the key in tableau. onSettingEnd moves these x positions and formTableau sends
	 * cards to them.
	 */
	final BraneObject[]								tableauImageArea;		// 全てのカードの基準位置
	final TextureRegion								tableauTextureRegion;

	// 予備札 - theFreeCell
	public static int maxFreeCellLength = 1;
	/**
	 * Also limits how many cards a run can hold: catchIfFromFoundations and
	 * automoveFoundationToFoundation allow one more than the number of empty cells.
	 */
	int maxFreeCell = 4;
	/**
	 * Keys 0..3. Each cell holds at most one card, because putIfCardToFreeCell refuses a cell that
	 * is not empty.
	 */
	final Map<Integer, CopyOnWriteArrayList<Card>>	freeCell = new HashMap<Integer, CopyOnWriteArrayList<Card>>();
	final BraneObject[]								freeCellImageArea;
	final TextureRegion								freeCellTextureRegion;

	// 回収山札 - theFounddations
	final int										maxFoundations = 8;
	/**
	 * Eight piles keyed 0..7 that receive the whole deal. They build down in alternating colours,
	 * and an empty one accepts any card or run (putIfCardToFoundation).
	 */
	final Map<Integer, CopyOnWriteArrayList<Card>>	foundations = new HashMap<Integer, CopyOnWriteArrayList<Card>>();
	final BraneObject[]								foundationImageArea;
	final TextureRegion								foundationTextureRegion;
	
	// 現在の状態 - theGameState
	FreeCellStatus									gStatus = new FreeCellStatus();
	/**
	 * Name of the serialized FreeCellStatus file used by saveCurrentStatus, loadLastGame and
	 * deleteCurrentStatus.
	 */
	public static final String						FNAME_KLONDIKE_STATUS = "freecelltmp.dat";
	
	// ボタン
	final FreeCellButtons							menueButtons;

	// フラグ
	public boolean isMirrer = false;						// ミラーボタン
	public boolean autoClear = false;						// 自動クリアモード
	public boolean isAMDouble = true;						// ダブルタップ
	public boolean isAMLongPl = false;						// 長押し

	// スレッド
	boolean isRest = false;
	/**
	 * Auto-clear loop, run on its own thread by setAutoClear once isGameClearable holds. Each pass
	 * moves at most one top card from the eight piles to a build-up pile, then rescans from the
	 * start.
	 */
	private final Runnable autoClearRunnable = new Runnable() {
		
		@Override
		public void run()
		{
			// isRest is reset to false at the start of each pass and set again whenever some pile
			// still has cards. The loop runs until all eight piles are empty, or until dispose
			// clears mThread.
			while (isRest && mThread != null) {
				// Wait makes onTouchEvent ignore touches, while update still advances the game
				// timer.
				kState = FreeCellState.Wait;
				isRest = false;
				for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
					final CopyOnWriteArrayList<Card> hbList = e.getValue();
					final int basePos = e.getKey();
					
					if (hbList.size() > 0) {
						isRest = true;
						
						// Only the top card is offered, since moving it is what exposes the card
						// beneath for the next pass.
						final Card hCard = hbList.get(hbList.size() - 1);

						boolean isHit = false;
						for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e2 : tableau.entrySet()) {
							final CopyOnWriteArrayList<Card> hb2List = e2.getValue();
							final int b2Pos = e2.getKey();

							// 場札リストに配置
							isHit = putIfCardToTableaus(hb2List, hCard);

							// Same order as a manual drop: the card is appended to the target
							// first, then removed from the source, which also records a history
							// entry.
							if (isHit) {
								// ソースカード削除
								removeCardsFromList(hbList, hCard);
								formFoundation(hbList, basePos);
								formTableau(hb2List, b2Pos);
								
								// Runs on the worker thread, so the frame loop keeps animating the
								// move during this pause.
								try {
									Thread.sleep(FreeCell.autoClearDelayTime);
								} catch (Throwable t) {}

								break;
							}
						}
						
						// Ends the scan of the eight piles so that the next pass starts again from
						// the first pile.
						if (isHit) {
							break;
						}
					}
					
				}
			}
			
			// With all eight piles emptied, every card is on the build-up piles, so the game is
			// scored and closed from this background thread.
			setClear();

			mThread = null;
		}
	};
	/**
	 * Non-null while the auto-clear thread runs. Setting it to null ends the loop at its next
	 * check.
	 */
	Thread mThread;

	// エフェクト
	float currentAlpa = 0.99f;
	/**
	 * Per-frame step for the blinking logo alpha. changeAlfa flips its sign at the MIN_ALPA and
	 * MAX_ALPA bounds.
	 */
	float currentAlpadeff = -0.022f;
	static final float MIN_ALPA = 0.22f;
	static final float MAX_ALPA = 0.99f;

	// ロゴ文字
	final BraneObject logoImageArea;

	// ゲーム状態
	protected enum FreeCellState {
		/**
		 * Ready waits for a tap to start, Running accepts moves, Wait covers auto-clear, and
		 * Result waits for a tap to reset. Loading and Paused ignore touches.
		 */
		Loading, Ready, Running, Wait, Result, Paused
	}
	protected FreeCellState kState;
	/**
	 * Spawn point: new and restored cards start here and then fly to their piles.
	 */
	final float freeCellStx;
	final float freeCellSty;

	// 高さ
	final float futterChangeYAcs;		// フッターが変化する高さ

	// 他クラス
	final FreeCellScoreBoard scoreBoard;
	/**
	 * Gives screen size, and game access for the interstitial, to this class.
	 */
	final FreeCellScreen kScreen;

	/**
	 * Builds the deck and the on-screen base positions of all sixteen piles, then the score board
	 * and buttons, and initialises gStatus. Cards are not dealt here: deal or loadLastGame does
	 * that.
	 */
	public FreeCell(final FreeCellScreen kScreen)
	{
		kState = FreeCellState.Loading;

		this.kScreen = kScreen;

		// デッキの構成
		if ((cNanido = FreeCellConfig.getCurrentNanidoId()) != FreeCellConfig.NANIDO_01) {
			// 4スーツゲーム
			spadeSetNum = 1;
			diamondSetNum = 1;
			clubSetNum = 1;
			heartSetNum = 1;
		} else {
			// 2スーツゲーム
			float rand = MyUtil.random.nextFloat();
			if (rand < 0.25f) {
				// Diamond Spade
				spadeSetNum = 2;	// ♠️
				diamondSetNum = 2;	// ♦️
				clubSetNum = 0;	// ♣
				heartSetNum = 0;	// ❤
			} else if (rand < 0.5f) {
				// Red Blue
				spadeSetNum = 2;	// ♠️
				diamondSetNum = 0;	// ♦️
				clubSetNum = 0;	// ♣
				heartSetNum = 2;	// ❤
			} else if (rand < 0.75f) {
				// Same Color Mix
				spadeSetNum = 0;	// ♠️
				diamondSetNum = 2;	// ♦️
				clubSetNum = 2;	// ♣
				heartSetNum = 0;	// ❤
			} else {
				// Color
				spadeSetNum = 0;	// ♠️
				diamondSetNum = 0;	// ♦️
				clubSetNum = 2;	// ♣
				heartSetNum = 2;	// ❤
			}
		}

		// カード生成
		float mt = kScreen.screenHeight * 0.08f;
		// The min always resolves to width/8, so eight cards fit side by side. For example, a
		// 720-pixel-wide screen gives 90-pixel cards, about 134.3 pixels tall at the 97:65 ratio.
		float cardWidth = Math.min(kScreen.screenWidth / 4f, kScreen.screenWidth / 8f);
		cards = new Cards(spadeSetNum, diamondSetNum, clubSetNum, heartSetNum, jokerNum, cardWidth, cardWidth * 97f / 65f);

		// 基準位置
		tableauImageArea = new BraneObject[maxTableaus];
		// y of the top row, which holds the build-up piles and the cells: half a frame in from the
		// top edge, minus the margin mt (8% of the screen height).
		float push = kScreen.screenHeight - cards.frameHeight / 2 - mt;
		for (int i=0 ; i<maxTableaus ; i++) {
			tableau.put(i, new CopyOnWriteArrayList<Card>());
			// The build-up piles fill the right half: pile 0 is centred half a frame right of the
			// screen centre and each further pile sits one frame width along.
			float px = kScreen.screenWidth / 2 + cards.frameWidth / 2 + (cards.frameWidth * i);
			tableauImageArea[i] = new BraneObject(px, push, cards.baseWidth, cards.baseHeight, 0f , 1f , 1f , 1f , 1f , false , false);
		}
		tableauTextureRegion = FreeCellConfig.getTableauTexture();

		freeCellImageArea = new BraneObject[maxFreeCell];
		for (int i=0 ; i<maxFreeCell ; i++) {
			freeCell.put(i, new CopyOnWriteArrayList<Card>());
			// The cells fill the left half, starting half a frame from the left edge.
			float px = cards.frameWidth / 2 + (cards.frameWidth * i);
			freeCellImageArea[i] = new BraneObject(px, push, cards.baseWidth, cards.baseHeight, 0f , 1f , 1f , 1f , 1f , false , false);
		}
		freeCellTextureRegion = FreeCellConfig.getFreeCellTexture();

		foundationImageArea = new BraneObject[maxFoundations];
		// The eight piles sit one frame height below the top row and span from the left edge.
		push = kScreen.screenHeight - cards.frameHeight / 2 - cards.frameHeight - mt;
		for (int i=0 ; i<maxFoundations ; i++) {
			foundations.put(i, new CopyOnWriteArrayList<Card>());
			float px = cards.frameWidth / 2 + (cards.frameWidth * i);
			foundationImageArea[i] = new BraneObject(px, push, cards.baseWidth, cards.baseHeight, 0f , 1f , 1f , 1f , 1f , false , false);
		}
		foundationTextureRegion = FreeCellConfig.getFoundationTexture();

		// スコア
		scoreBoard = new FreeCellScoreBoard(kScreen, this);

		// ロゴ文字
		final float lw = kScreen.screenWidth * 0.9f;
		final float lh = kScreen.screenHeight * 0.1f;
		final float lx = kScreen.screenWidth * 0.5f;
		final float ly = kScreen.screenHeight * 0.5f;
		logoImageArea = new BraneObject(lx , ly , lw , lh , 0f , 1f, 1f, 1f, 1f , false , false);

		// ボタン生成
		menueButtons = new FreeCellButtons(kScreen, this);

		// フラグ生成
		futterChangeYAcs = MyUtil.displayHeight * 0.4f;

		// カード出現位置
		freeCellStx = kScreen.screenWidth * 0.5f;
		// Spawn point: horizontally centred, two and a half frame heights up from zero.
		freeCellSty = cards.frameHeight * 2.5f;

		// 初期化
		gStatus.init(this);
	}

	/**
	 * Reapplies settings: handedness, auto-clear, and the auto-move gesture (none, long press,
	 * double tap for any other value). Then it recomputes pile x positions and re-lays the cards.
	 */
	public void onSettingEnd()
	{
		// 利きうでスイッチ
		isMirrer = CardsConfig.getCurrentKikiudeConfigId() == CardsConfig.DA_LEFT;

		// 自動クリア
		autoClear = KlondikeConfig.getCurrentAcompId() == KlondikeConfig.ACOMP_ON;

		// オートムーブ
		switch (KlondikeConfig.getCurrentAuMoId())
		{
		case KlondikeConfig.AUT_MOV_OFF:
			isAMDouble = false;
			isAMLongPl = false;
			break;

		case KlondikeConfig.AUT_MOV_LP:
			isAMDouble = false;
			isAMLongPl = true;
			break;

		default:
			isAMDouble = true;
			isAMLongPl = false;
			break;
		}

		// カードの大きさを調整
		cards.onSettingEnd();

		// 場札
		for (int i=0 ; i<tableauImageArea.length ; i++) {
			// x is rebuilt from the unmirrored formula before mirroring, so repeated calls never
			// mirror an already mirrored layout.
			float mx = (kScreen.screenWidth / 2 + cards.frameWidth / 2);
			float px = mx + (cards.frameWidth * i);
			tableauImageArea[i].x = px;
			formTableau(tableau.get(i) , i);
		}

		// 予備札
		for (int i=0 ; i<freeCellImageArea.length ; i++) {
			float mx = (cards.frameWidth / 2);
			float px = mx + (cards.frameWidth * i);
			freeCellImageArea[i].x = px;
			formFreeCell(freeCell.get(i) , i);
		}

		// ミラー配置
		if (isMirrer) {
			// Left-handed layout reflects each base x across the screen width, which swaps the
			// build-up piles and the cells between halves. The eight lower piles are left where
			// they are.
			float mx = 0f;
			for (int i=0 ; i<tableauImageArea.length ; i++) {
				mx = kScreen.screenWidth - tableauImageArea[i].x;
				tableauImageArea[i].x = mx;
				formTableau(tableau.get(i) , i);
			}
			for (int i=0 ; i<freeCellImageArea.length ; i++) {
				mx = kScreen.screenWidth - freeCellImageArea[i].x;
				freeCellImageArea[i].x = mx;
				formFreeCell(freeCell.get(i) , i);
			}
		}
		
		// メニューボタン
		menueButtons.setCurrentConfig();
	}

	/**
	 * ゲームの初期化
	 */
	public void initGameState()
	{
		kState = FreeCellState.Loading;

		// カード生成
		if (cNanido != FreeCellConfig.getCurrentNanidoId()) {
			if ((cNanido = FreeCellConfig.getCurrentNanidoId()) != FreeCellConfig.NANIDO_01) {
				// 4スーツゲーム
				spadeSetNum = 1;
				diamondSetNum = 1;
				clubSetNum = 1;
				heartSetNum = 1;
			} else {
				// 2スーツゲーム
				float rand = MyUtil.random.nextFloat();
				if (rand < 0.25f) {
					// Diamond Spade
					spadeSetNum = 2;	// ♠️
					diamondSetNum = 2;	// ♦️
					clubSetNum = 0;	// ♣
					heartSetNum = 0;	// ❤
				} else if (rand < 0.5f) {
					// Red Blue
					spadeSetNum = 2;	// ♠️
					diamondSetNum = 0;	// ♦️
					clubSetNum = 0;	// ♣
					heartSetNum = 2;	// ❤
				} else if (rand < 0.75f) {
					// Same Color Mix
					spadeSetNum = 0;	// ♠️
					diamondSetNum = 2;	// ♦️
					clubSetNum = 2;	// ♣
					heartSetNum = 0;	// ❤
				} else {
					// Color
					spadeSetNum = 0;	// ♠️
					diamondSetNum = 0;	// ♦️
					clubSetNum = 2;	// ♣
					heartSetNum = 2;	// ❤
				}
			}
			
			cards.cardsRegen(spadeSetNum, diamondSetNum, clubSetNum, heartSetNum, jokerNum);
		}

		// カードステータス
		gStatus.init(this);
		// Every card is reset face down at the spawn point before the pile lists are emptied, so
		// no card stays mid-animation from the last game.
		for (Card c : cards.cs) {
			c.init(freeCellStx , freeCellSty , 0f , CardsConst.ST_URA);
		}
		// Cleared here because update fills act and deact only from cards currently in the piles.
		cards.act.clear();
		cards.deact.clear();

		// 場札
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : tableau.entrySet()) {
			e.getValue().clear();
		}

		// 予備札
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
			e.getValue().clear();
		}

		// 回収山札
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
			e.getValue().clear();
		}

		kState = FreeCellState.Ready;
	}

	/**
	 * 保存したファイルから前回の続きから
	 * 
	 * 保存したファイルがなければ新規
	 */
	public void loadLastGame()
	{
		kState = FreeCellState.Loading;
	
		// Returns null when there is no save, which falls through to a fresh initGameState.
		Object obj = MyUtil.loadSerializableInstance(FNAME_KLONDIKE_STATUS);
		if (obj != null) {
			// A wrong type or a failure inside loadLastStatus throws, lands in the empty catch and
			// also falls back to initGameState.
			try {
				// データ読み込み成功
				gStatus = (FreeCellStatus) obj;
				gStatus.loadLastStatus(this, cards.cs, tableau, freeCell, foundations);
				// Cards are first put at the spawn point so that formAll animates them out to
				// their restored piles.
				for (Card c : cards.cs) {
					c.imageArea.setxy(freeCellStx, freeCellSty);
				}
				formAll();

				// データ消す
				gStatus.deleteCardPositionTmp();

				// Restored games skip Ready and become playable straight away.
				kState = FreeCellState.Running;
				return;

			} catch (Exception e) {}
		}
	
		// データ読み込み失敗
		initGameState();
	}

	/**
	 * セーブファイル破棄
	 */
	public void deleteCurrentStatus()
	{
		MyUtil.deleteSerializableInstance(FNAME_KLONDIKE_STATUS);
	}

	/**
	 * セーブファイル保存
	 */
	public void saveCurrentStatus()
	{
		// The status snapshot is always taken. The config decides what is kept: off deletes the save
		// file, on saves without the move history, and on 2 saves with it.
		gStatus.putCurrentStatus(this, cards.cs, tableau, freeCell, foundations, cMax);

		switch (KlondikeConfig.getCurrentTmSaveId())
		{
		case KlondikeConfig.TMP_SAVE_OFF:
			deleteCurrentStatus();
			break;

		case KlondikeConfig.TMP_SAVE_ON:
			gStatus.removeRireki();
			MyUtil.saveSerializableInstance(gStatus, FNAME_KLONDIKE_STATUS);
			break;

		case KlondikeConfig.TMP_SAVE_ON_2:
			MyUtil.saveSerializableInstance(gStatus, FNAME_KLONDIKE_STATUS);
			break;
		}
	}

	/**
	 * 山札を配置
	 * 
	 */
	public void deal()
	{
		// インタースティシャル広告読み込み
		MyUtil.postUIThread(new Runnable() {
			
			@Override
			public void run() {
				kScreen.game.loadInterstitial();
			}
		});
		
		kState = FreeCellState.Loading;

		// ファンデーションに全てのカードを入れる
		int ci = cards.cs.size() - 1;
		// 一括アクションをON
		Card.isMutAct = true;
		while (ci >= 0) {
			for (int i=0 ; i<maxFoundations ; i++) {
				if (ci >= 0) {
					Card c = cards.cs.get(ci--);
					c.status = CardsConst.ST_URA;
					// Each card lands one padding step below the cards already in its pile: the
					// fourth card in a pile is offset by 3 * deffPaddingHeight.
					float dpTmp = cards.deffPaddingHeight * foundations.get(i).size();
					// Move and flip delays grow by one step per card dealt, so cards fly out and
					// turn face up one after another.
					c.setDestination(foundationImageArea[i].x , foundationImageArea[i].y - dpTmp , Cards.baceMoveTime , Cards.baceMoveDelay * (cards.cs.size() - ci), 0);
					c.setFlip(CardsConst.ST_OMOTE , Cards.baceFlipTime , Cards.baceFlipDelay * (cards.cs.size() - ci), 0);
					foundations.get(i).add(c);
				} else {
					break;
				}
			}
		}
		
		// Records the dealt layout as the first history entry for undo. cMax was fixed at 52
		// during field initialisation, before the constructor chose a suit mix, which matches
		// every mix because each has four sets.
		gStatus.setMoveRireki(tableau, freeCell, foundations, cMax);

		kState = FreeCellState.Running;
	}

	/**
	 * カードの配置をランダムに並び替える
	 */
	private void shuffle()
	{
		// Drops the save so that a finished game cannot be resumed after the new order is dealt.
		deleteCurrentStatus();

		CardsUtil.shuffleRand(cards.cs);
	}

	private void checkEnd()
	{
		// Only Running is checked, so a game already in Wait (auto-clear) or Result is not ended
		// twice.
		if (kState == FreeCellState.Running) {
			if (autoClear) {
				if (isGameClearable()) {
					setAutoClear();
				}
			} else if (isGameCleared()) {
				setClear();
			}
		}
	}

	/**
	 * Clearable means every cell is empty and each of the eight piles is one alternating-colour
	 * descending run from its bottom card up. From there the auto-clear thread can finish with
	 * top-card moves alone.
	 */
	private boolean isGameClearable()
	{
		// FreeCellカードチェック
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
			final CopyOnWriteArrayList<Card> hbList = e.getValue();
			if (hbList.size() > 0) {
				return false;
			}
		}

		// Foundationsカードチェック
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
			final CopyOnWriteArrayList<Card> hbList = e.getValue();
			if (hbList.size() > 0) {
				// Passing the bottom card makes isIkaChigauIroDeRenban check the whole pile.
				if (!isIkaChigauIroDeRenban(hbList, hbList.get(0))) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * ゲームのクリアを判定
	 */
	private boolean isGameCleared()
	{
		// Foundations
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
			// Won when the eight piles and the cells are all empty, leaving every card on the four
			// build-up piles.
			final CopyOnWriteArrayList<Card> hbList = e.getValue();
			if (hbList.size() > 0) {
				return false;
			}
		}

		// FreeCell
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
			final CopyOnWriteArrayList<Card> hbList = e.getValue();
			if (hbList.size() > 0) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Clearing mThread stops any auto-clear loop at its next check. Only a Running game is saved,
	 * so a game in Wait or Result leaves no save file.
	 */
	public void dispose()
	{
		mThread = null;
		
		if (kState == FreeCellState.Running) {
			saveCurrentStatus();
		} else {
			deleteCurrentStatus();
		}
	}

	private void setAutoClear()
	{
		// Any held run is snapped back to its pile and the hold cleared before the worker thread
		// starts moving cards.
		formList(cards.hbList);
		releaseCard();

		// スレッド開始
		isRest = true;
		mThread = new Thread(autoClearRunnable);
		mThread.start();
	}

	/**
	 * ゲームのクリア時に呼ばれる
	 */
	private void setClear()
	{
		// Result makes the next release call initGameState, and update switches to the
		// blinking-logo path.
		kState = FreeCellState.Result;

		// Final score figures are computed here, before they are copied into the stored record.
		gStatus.setScore();

		UserScoreBean userScore = new UserScoreBean();
		userScore.setGameId(MainConst.GID_FREECELL);
		userScore.setGameParam01(cNanido);
		userScore.setUserId("empty");
		userScore.setUserParam01(gStatus.moveCount);
		userScore.setUserParam02((int) gStatus.erapsedTime);
		userScore.setUserParam03(gStatus.currentPoint);
		userScore.setUserParam04(gStatus.undoCount);
		userScore.setInsertDatetime(MyUtil.getSimpleDateFormat14().format(new Date()));
		userScore.setUpdateDatetime(MyUtil.getSimpleDateFormat14().format(new Date()));

		// The database is opened once for both the score row and the updated win counters, then
		// closed.
		SQLiteManager.open();
		SQLiteManager.saveUserScore(userScore);		// ユーザースコアを保存

		// ユーザー情報を保存
		// ユーザーの勝利数をインクリメント
		switch (cNanido) {
		// Only the two known difficulty ids increment a win counter.
		case FreeCellConfig.NANIDO_01:
			MainActivity.userInfo.setUserParam01(MainActivity.userInfo.getUserParam01() + 1);
			break;
			
		case FreeCellConfig.NANIDO_02:
			MainActivity.userInfo.setUserParam02(MainActivity.userInfo.getUserParam02() + 1);
			break;
		}
		SQLiteManager.saveUserInfo(MainActivity.userInfo);
		SQLiteManager.close();
		
		// サウンド
		MainAssets.playSound(MainAssets.se_clear);

		// PGSに送信
		MyPGS.sendPGSScore(gStatus.currentPoint + 10);
		switch (cNanido) {
		case FreeCellConfig.NANIDO_01:
			MyPGS.sendPGSScore_2(gStatus.currentPoint + 10);
			SharedPreferences pref = MyUtil.mAct.getSharedPreferences("pre_kye_1_win", Context.MODE_PRIVATE);
			// The count is read before the increment is saved, so each threshold fires on the next
			// win: 0 on the first, 2 on the third, 4 on the fifth.
			int kye_1_win = pref.getInt("pre_kye_1_win", 0);
			MyUtil.mAct.getSharedPreferences("pre_kye_1_win", Context.MODE_PRIVATE).edit().putInt("pre_kye_1_win", kye_1_win + 1).commit();

			if (kye_1_win >= 0) {
				MyPGS.sendPGS_achievement(R.string.achievement_win_2_suits_game);
			}
			if (kye_1_win >= 2) {
				MyPGS.sendPGS_achievement(R.string.achievement_win_2_suits_game_3_times);
			}
			if (kye_1_win >= 4) {
				MyPGS.sendPGS_achievement(R.string.achievement_win_2_suits_game_5_times);
			}
			if (kye_1_win >= 14) {
				MyPGS.sendPGS_achievement(R.string.achievement_win_2_suits_game_15_times);
			}
			if (kye_1_win >= 49) {
				MyPGS.sendPGS_achievement(R.string.achievement_win_2_suits_game_50_times);
			}
			break;
		case FreeCellConfig.NANIDO_02:
			MyPGS.sendPGSScore_4(gStatus.currentPoint + 10);
			SharedPreferences pref2 = MyUtil.mAct.getSharedPreferences("pre_kye_3_win", Context.MODE_PRIVATE);
			int kye_3_win = pref2.getInt("pre_kye_3_win", 0);
			MyUtil.mAct.getSharedPreferences("pre_kye_3_win", Context.MODE_PRIVATE).edit().putInt("pre_kye_3_win", kye_3_win + 1).commit();

			if (kye_3_win >= 0) {
				MyPGS.sendPGS_achievement(R.string.achievement_win_4_suits_game);
			}
			if (kye_3_win >= 2) {
				MyPGS.sendPGS_achievement(R.string.achievement_win_4_suits_game_3_times);
			}
			if (kye_3_win >= 4) {
				MyPGS.sendPGS_achievement(R.string.achievement_win_4_suits_game_5_times);
			}
			if (kye_3_win >= 14) {
				MyPGS.sendPGS_achievement(R.string.achievement_win_4_suits_game_15_times);
			}
			if (kye_3_win >= 39) {
				MyPGS.sendPGS_achievement(R.string.achievement_win_4_suits_game_40_times);
			}
			break;
		}

		// The dialog is posted to the main handler because setClear can run on the auto-clear
		// thread.
		MyUtil.handler.post(new Runnable() {
			
			@Override
			public void run()
			{
				ResultDialog.openResultDialog(kScreen);
			}
		});

		// Reorders cards.cs for the next game and removes the save file.
		shuffle();
	}

	/**タッチ**/
	public boolean onTouchEvent(MyInput.TouchEvent event, Vector2 scalePoint)
	{
		// Touches in Loading, Wait and Paused are swallowed and return false.
		switch (kState)
		{
		case Loading:
			break;
		case Ready:
			// In Ready, a release starts a new game. In Result it only resets to Ready.
			if (event.type == MyInput.TouchEvent.TOUCH_UP) {
				onNewGameEvent();
			}
			break;
		case Wait:
			break;
		case Running:
			// ボタンタップ
			if (menueButtons.onTouchEvent(event, scalePoint)) {
				return true;
			}

			// checkEnd runs only when a touch was handled, which is when a move can have happened.
			if (onTouchEventRunning(event, scalePoint)) {
				checkEnd();
				return true;
			}
			break;
		case Result:
			if (event.type == MyInput.TouchEvent.TOUCH_UP) {
				initGameState();
			}
			break;
		case Paused:
			break;
		}
		return false;
	}

	public boolean onTouchEventRunning(MyInput.TouchEvent event, Vector2 scalePoint)
	{
		switch (event.type) {
		// A release first tries to drop the held run. If no pile accepts it, formList animates the
		// run back to its own pile and releaseCard clears the hold.
		case MyInput.TouchEvent.TOUCH_UP:
			if (touchEventRelease(scalePoint)) {
				return true;
			}
			if (formList(cards.hbList)) {
				releaseCard();
			}
			break;
		case MyInput.TouchEvent.TOUCH_DOWN:
			// The catch result is ignored, so a press that grabs nothing still falls through to
			// return false.
			touchEventCatch(scalePoint);
			break;
		case MyInput.TouchEvent.DOUBLE_TAP:
			if (isAMDouble) {
				if (touchEventAutomove(scalePoint)) {
					return true;
				}
			}
			break;
		case MyInput.TouchEvent.TOUCH_DRAGGED:
			moveCard(scalePoint);
			break;

		// The fling velocity is stored on the held card before the same release handling as
		// TOUCH_UP.
		case MyInput.TouchEvent.FLING:
			touchEventFlick(event);
			if (touchEventRelease(scalePoint)) {
				return true;
			}
			if (formList(cards.hbList)) {
				releaseCard();
			}
			break;

		// After a long-press move the held run is reformed and released, because the press may
		// already have grabbed it through TOUCH_DOWN.
		case MyInput.TouchEvent.LONG_PRESS:
			if (isAMLongPl) {
				if (touchEventAutomove(scalePoint)) {
					if (formList(cards.hbList)) {
						releaseCard();
					}
					return true;
				}
			}
			break;
		
		default:
			break;
		}

		return false;
	}

	/**タップ**/
	private boolean touchEventCatch(final Vector2 scalePoint)
	{
		// Order matters when areas overlap: a build-up pile top card wins over a cell, and a cell
		// wins over a run in the eight piles.
		if (catchIfFromTableau(scalePoint)) {
			return true;
		}
		if (catchIfFromFreeCell(scalePoint)) {
			return true;
		}
		if (catchIfFromFoundations(scalePoint)) {
			return true;
		}

		return false;
	}
	
	private boolean touchEventRelease(final Vector2 scalePoint)
	{
		if (releaseIfCardToTableaus(scalePoint)) {
			return true;
		}
		if (releaseIfCardToFreeCell(scalePoint)) {
			return true;
		}
		if (releaseIfCardToFoundations(scalePoint)) {
			return true;
		}

		return false;
	}

	private boolean touchEventAutomove(final Vector2 scalePoint)
	{
		// The first of the four moves that succeeds is the only one made.
		if (automoveFreeCellToTableau(scalePoint)) {
			return true;
		}
		if (automoveFreeCellToFoundation(scalePoint)) {
			return true;
		}
		if (automoveFoundationToTableau(scalePoint)) {
			return true;
		}
		if (automoveFoundationToFoundation(scalePoint)) {
			return true;
		}
		return false;
	}
	
	private boolean touchEventFlick(final MyInput.TouchEvent event)
	{
		// hbList and hCard are set together in catchCard and cleared together in releaseCard, so
		// hCard is non-null here.
		if (cards.hbList != null) {
			cards.hCard.flickVelocity.set(event.vx, event.vy);
			cards.hCard.isFlicked = true;
			return true;
		} else {
			return false;
		}
	}
	
	/**TOUCHに使用するメソッド**/
	private boolean catchIfFromTableau(final Vector2 touchPoint)
	{
		// タップされたリストを特定する

		// Tableauチェック
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : tableau.entrySet()) {
			final CopyOnWriteArrayList<Card> hbList = e.getValue();
			if (hbList == null || hbList.size() <= 0) {
				continue;
			}

			// 最上位のカードをターゲット
			final Card hCard = hbList.get(hbList.size() - 1);
			if (catchCard(hCard , hbList, touchPoint)) {
				return true;
			}
		}

		return false;
	}
	
	private boolean catchIfFromFreeCell(final Vector2 touchPoint)
	{
		// FreeCellカードチェック
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
			final CopyOnWriteArrayList<Card> hbList = e.getValue();
			if (hbList.size() <= 0) {
				continue;
			}

			// 最上位にいるカードをターゲット
			final Card hCard = hbList.get(hbList.size() - 1);
			if (catchCard(hCard , hbList , touchPoint)) {
				return true;
			}
		}

		return false;
	}

	/**TOUCHに使用するメソッド**/
	private boolean catchIfFromFoundations(final Vector2 touchPoint)
	{
		// FreeCellカード枚数チェック
		int maxRensou = maxFreeCell - getNbFreeCellCards() + 1;

		// Foundationsカードチェック
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
			final CopyOnWriteArrayList<Card> hbList = e.getValue();
			if (hbList == null || hbList.size() <= 0) {
				continue;
			}

			// 連続する最上位のカードをターゲット
			// 最上位が親カード
			int renCounter = 0;
			// Scans from the top card downward so that the card drawn last, which is on top where
			// cards overlap, is hit first.
			for (int i=hbList.size()-1 ; i>=0 && renCounter < maxRensou ; i--,renCounter++) {
				final Card hCard = hbList.get(i);

				if (catchCard(hCard , hbList, touchPoint)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * A card can be held only if it is not animating, is face up, is under the touch point, and
	 * everything above it forms an alternating-colour descending run.
	 */
	private boolean catchCard(final Card hCard, final CopyOnWriteArrayList<Card> hbList, final Vector2 touchPoint)
	{
		// Face-up and not animating are required so that a card still flying or flipping cannot be
		// grabbed mid-move.
		if (	hCard != null &&
				!hCard.isAction &&
				hCard.status == CardsConst.ST_OMOTE &&
				CC.isHit(hCard.imageArea, touchPoint) &&
				isIkaChigauIroDeRenban(hbList, hCard) ) {

			cards.hCard = hCard;
			cards.hbList = hbList;
			// Keeps the offset between the card centre and the finger, so dragging moves the card
			// without jumping it to the touch point.
			cards.touchPointDeff.set(hCard.imageArea.x - touchPoint.x , hCard.imageArea.y - touchPoint.y);
			cards.hCard.flickVelocity.set(0, 0);

			boolean bl = false;
			// Every card after the held one is attached to it, one padding step lower each, so the
			// whole run follows the drag: the second card below is offset by -2 *
			// deffPaddingHeight.
			int counter = 1;
			for (Card c : hbList) {
				if (bl) {
					c.setMaster(hCard, 0f, -cards.deffPaddingHeight * counter , 0, 1);
					counter++;
				}
				if (hCard.equals(c)) {
					bl = true;
				}
			}

			return true;
		} else {
			return false;
		}
	}

	private int getNbFreeCellCards()
	{
		int count = 0;
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
			if (e.getValue().size() > 0) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Checks the cards after hCard (found by cardId): each must differ in colour from the one
	 * before and be one lower. Red 7, black 6, red 5 passes; red 7, red 6 fails. It returns true
	 * when hCard is the last card or is not in the list.
	 */
	private boolean isIkaChigauIroDeRenban(final CopyOnWriteArrayList<Card> tmpList, final Card hCard)
	{
		boolean bl = false;
		Card tmpCard = null;
		for (Card c : tmpList) {
			if (bl) {
				if (tmpCard.color == c.color || tmpCard.number - 1 != c.number) {
					return false;
				}
			} else if (c.cardId == hCard.cardId){
				bl = true;
			}
			tmpCard = c;
		}

		return true;
	}
	
	private boolean moveCard(final Vector2 touchPoint)
	{
		if (cards.hCard != null) {
			// カード移動
			cards.hCard.setxy(cards.touchPointDeff.x + touchPoint.x , cards.touchPointDeff.y + touchPoint.y);
			return true;
		} else {
			return false;
		}
	}
	
	private boolean releaseIfCardToTableaus(final Vector2 touchPoint)
	{
		if (cards.hCard != null) {
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : tableau.entrySet()) {
				final CopyOnWriteArrayList<Card> pbList = e.getValue();
				final int b2Pos = e.getKey();

				// 判定
				boolean isHit = false;
				// The hit test compares the pile base area with the held card rectangle, not with
				// the finger, so a flick release with a null point works the same way.
				if (CC.isHit(tableauImageArea[b2Pos], cards.hCard.imageArea)) {
					isHit = true;
				}

				if (isHit) {
					// 場札リストに配置
					isHit = cards.hbList.get(cards.hbList.size() - 1) == cards.hCard && putIfCardToTableaus(pbList, cards.hCard);

					if (isHit) {
						// ソースカード削除
						removeCardsFromList(cards.hbList, cards.hCard);
						// The target is laid out first, then the shortened source, and the hold is
						// cleared last so formList still sees the source list.
						formTableau(pbList, b2Pos);
						formList(cards.hbList);
						releaseCard();
						return true;
					}
				}
			}
		}

		return false;
	}

	private boolean releaseIfCardToFreeCell(final Vector2 touchPoint)
	{
		if (cards.hCard != null) {
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
				final CopyOnWriteArrayList<Card> pbList = e.getValue();
				final int b2Pos = e.getKey();

				// 判定
				boolean isHit = false;
				// Dropping onto a cell needs the held card to overlap the cell base.
				if (CC.isHit( freeCellImageArea[b2Pos] , cards.hCard.imageArea)) {
					isHit = true;
				}

				if (isHit) {
					// フリーセルに配置
					isHit = putIfCardToFreeCell(pbList, cards.hCard, cards.hbList);

					if (isHit) {
						// ソースカード削除
						removeCardsFromList(cards.hbList, cards.hCard);
						formFreeCell(pbList, b2Pos);
						formList(cards.hbList);
						releaseCard();
						return true;
					}
				}
			}
		}

		return false;
	}
	
	private boolean putIfCardToFreeCell(final CopyOnWriteArrayList<Card> pbList, final Card hCard, final CopyOnWriteArrayList<Card> hbList)
	{
		// A cell takes one card only, and only when the held card is the top of its source, so a
		// run cannot go into a cell.
		if (pbList.size() > 0) {
			return false;
		} else {
			if (hbList.get(hbList.size()-1).cardId == hCard.cardId) {
				pbList.add(hCard);
				return true;
			} else {
				return false;
			}
		}
	}

	private boolean releaseIfCardToFoundations(final Vector2 touchPoint)
	{
		if (cards.hCard != null) {
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
				final CopyOnWriteArrayList<Card> pbList = e.getValue();
				final int b2Pos = e.getKey();

				// 判定
				Card ccTmp = null;
				if (pbList.size() > 0) {
					ccTmp = pbList.get(pbList.size() - 1);
				}

				boolean isHit = false;
				// A non-empty pile is hit through its current top card, so the run must be dropped
				// over the end of the pile rather than over its base.
				if (CC.isHit(( ccTmp != null ? ccTmp.imageArea : foundationImageArea[b2Pos]), cards.hCard.imageArea)) {
					isHit = true;
				}

				if (isHit) {
					// ファンデーションリストに配置
					isHit = putIfCardToFoundation(pbList, cards.hbList, cards.hCard);

					if (isHit) {
						// ソースカード削除
						removeCardsFromList(cards.hbList, cards.hCard);
						formFoundation(pbList, b2Pos);
						formList(cards.hbList);
						releaseCard();
						return true;
					}
				}
			}
		}

		return false;
	}

	/**TOUCH - UPに使うメソッド**/
	// 場札リストに配置
	private boolean putIfCardToTableaus(final CopyOnWriteArrayList<Card> pbList, final Card hCard)
	{
		// Build-up rule: the same symbol and one higher. For example, a top 5 accepts only the 6
		// of that symbol.
		if (pbList.size() > 0) {
			final Card eCard = pbList.get(pbList.size() - 1);
			if ((hCard.symbol == eCard.symbol) && (hCard.number == eCard.number + 1)) {
				pbList.add(hCard);
				return true;
			} else {
				return false;
			}
		} else {
			// An empty build-up pile accepts only an ace.
			if (hCard.number == CardsConst.NUM_A) {
				pbList.add(hCard);
				return true;
			} else {
				return false;
			}
		}
	}

	// ファンデーションリストに配置（掴んだカード以降も一緒に移す）
	private boolean putIfCardToFoundation(final CopyOnWriteArrayList<Card> pbList, final CopyOnWriteArrayList<Card> hbList, Card hCard)
	{
		// A non-empty pile needs the opposite colour and one number lower than its top card.
		// Accepted cards are appended along with every card after hCard in hbList, so this must
		// run before removeCardsFromList strips them from the source.
		if (pbList.size() > 0) {
			final Card eCard = pbList.get(pbList.size() - 1);	// 最後が親カード
			if ( (hCard.color == CardsConst.COL_BLACK && eCard.color == CardsConst.COL_RED) || (hCard.color == CardsConst.COL_RED && eCard.color == CardsConst.COL_BLACK)) {
				// One lower than the top card, for example a black 6 onto a red 7.
				if (hCard.number + 1 == eCard.number) {
					pbList.add(hCard);
					boolean bl = false;
					for (Card c : hbList) {
						if (bl) {
							pbList.add(c);
						}
						if (c.equals(hCard)) {
							bl = true;
						}
					}
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			// An empty pile accepts any card, together with everything stacked after it.
			pbList.add(hCard);
			boolean bl = false;
			for (Card c : hbList) {
				if (bl) {
					pbList.add(c);
				}
				if (c.equals(hCard)) {
					bl = true;
				}
			}
			return true;
		}
	}
	
	/**
	 * Removes hCard and every card after it from aList, turns the new top card face up,
	 * and records a history entry.
	 */
	private void removeCardsFromList(final CopyOnWriteArrayList<Card> aList, final Card hCard)
	{
		if (hCard == null || aList == null || aList.size() <= 0) {
			return;
		}

		// Everything from hCard to the end is collected into rlist first and removed afterwards,
		// so the scan is not changing the list it walks.
		boolean bl = false;
		for (Card c : aList) {
			if (c.equals(hCard) || bl) {
				rlist.add(c);
				bl = true;
			}
		}

		for (Card c : rlist) {
			aList.remove(c);
		}
		// rlist is shared, so it must be emptied before the next call.
		rlist.clear();
		
		// 次のカードを表にする
		if (aList.size() > 0) {
			// The newly exposed card is turned face up with no delay. A card that is already face
			// up is simply set again.
			aList.get(aList.size() - 1).setFlip(CardsConst.ST_OMOTE, Cards.baceFlipTime, 0f, 1);
		}
	
		// Rireki
		gStatus.setMoveRireki(tableau, freeCell, foundations, cMax);
	}

	private void releaseCard()
	{
		// Ends the hold. touchEventFlick and moveCard do nothing until catchCard sets a new one.
		cards.hCard = null;
		cards.hbList = null;
		cards.touchPointDeff.set(0f, 0f);
	}

	private boolean automoveFreeCellToTableau(final Vector2 touchPoint)
	{
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
			// 位置
			final CopyOnWriteArrayList<Card>	hbList = e.getValue();
			final int							basePos = e.getKey();

			if (hbList.size() <= 0) {
				continue;
			}

			// カード
			final Card hCard = hbList.get(hbList.size() - 1);
			if (hCard.status != CardsConst.ST_OMOTE) {
				continue;
			}

			// ヒット判定
			if (CC.isHit(hCard.imageArea , touchPoint)) {
				// The cell card goes to the first build-up pile that accepts it, in map key order.
				for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e2 : tableau.entrySet()) {
					final CopyOnWriteArrayList<Card> hb2List = e2.getValue();
					final int b2Pos = e2.getKey();
					
					// 場札リストに配置
					if (putIfCardToTableaus(hb2List, hCard)) {
						// hList削除
						removeCardsFromList(hbList, hCard);
						formFreeCell(hbList, basePos);
						formTableau(hb2List, b2Pos);
						return true;
					}
				}
			}
		}

		return false;
	}
	
	private boolean automoveFreeCellToFoundation(final Vector2 touchPoint)
	{
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
			// 位置
			final CopyOnWriteArrayList<Card>	hbList = e.getValue();
			final int							basePos = e.getKey();

			if (hbList.size() <= 0) {
				continue;
			}

			// カード
			final Card hCard = hbList.get(hbList.size() - 1);
			if (hCard.status != CardsConst.ST_OMOTE) {
				continue;
			}

			// ヒット判定
			if (CC.isHit(hCard.imageArea , touchPoint)) {
				for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e2 : foundations.entrySet()) {
					final CopyOnWriteArrayList<Card> hb2List = e2.getValue();
					final int b2Pos = e2.getKey();
					
					// ファンデーションリストに配置
					if (!hbList.equals(hb2List) && putIfCardToFoundation(hb2List, hbList, hCard)) {
						// hList削除
						removeCardsFromList(hbList, hCard);
						formFreeCell(hbList, basePos);
						formFoundation(hb2List, b2Pos);
						return true;
					}
				}
			}
		}

		return false;
	}

	private boolean automoveFoundationToTableau(final Vector2 touchPoint)
	{
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
			// 位置
			final CopyOnWriteArrayList<Card>	hbList = e.getValue();
			final int							basePos = e.getKey();

			if (hbList.size() <= 0) {
				continue;
			}

			// カード
			final Card hCard = hbList.get(hbList.size() - 1);
			if (hCard.status != CardsConst.ST_OMOTE) {
				continue;
			}

			// ヒット判定
			if (CC.isHit(hCard.imageArea , touchPoint)) {
				for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e2 : tableau.entrySet()) {
					final CopyOnWriteArrayList<Card> hb2List = e2.getValue();
					final int b2Pos = e2.getKey();
					
					// 場札リストに配置
					if (putIfCardToTableaus(hb2List, hCard)) {
						// hList削除
						removeCardsFromList(hbList, hCard);
						formFoundation(hbList, basePos);
						formTableau(hb2List, b2Pos);
						return true;
					}
				}
			}
		}

		return false;
	}

	private boolean automoveFoundationToFoundation(final Vector2 touchPoint)
	{
		// FreeCellカード枚数チェック
		int maxRensou = maxFreeCell - getNbFreeCellCards() + 1;

		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
			// 位置
			final CopyOnWriteArrayList<Card>	hbList = e.getValue();
			final int							basePos = e.getKey();

			if (hbList.size() <= 0) {
				continue;
			}

			int renCounter = 0;
			for (int i=hbList.size()-1 ; i >= 0 && renCounter < maxRensou ; i--,renCounter++) {
				final Card hCard = hbList.get(i);
				// カード
				// 色違いの連番でなければ次へ
				if (!isIkaChigauIroDeRenban(hbList, hCard)) {
					continue;
				}
					
				// ヒット判定
				if (CC.isHit(hCard.imageArea , touchPoint)) {
					for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e2 : foundations.entrySet()) {
						final CopyOnWriteArrayList<Card> hb2List = e2.getValue();
						final int b2Pos = e2.getKey();
						
						// ファンデーションリストに配置
						if (!hbList.equals(hb2List) && putIfCardToFoundation(hb2List, hbList, hCard)) {
							// hList削除
							removeCardsFromList(hbList, hCard);
							// 元場に移動
							formFoundation(hbList, basePos);
							formFoundation(hb2List, b2Pos);
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	private void formAll()
	{
		// Lays out every pile. Used after restore, undo and redo, which replace pile contents
		// without moving the cards.
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : tableau.entrySet()) {
			formTableau(e.getValue() , e.getKey());
		}

		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
			formFreeCell(e.getValue() , e.getKey());
		}

		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
			formFoundation(e.getValue() , e.getKey());
		}
	}
	
	private boolean formList(final CopyOnWriteArrayList<Card> hbList)
	{
		if (hbList == null || hbList.size() <= 0) {
			return false;
		}

		// Finds which pile the list belongs to and re-lays it. It returns false for a null or
		// empty list, and callers then skip releaseCard.
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : tableau.entrySet()) {
			final CopyOnWriteArrayList<Card> bList = e.getValue();
			if (hbList.equals(bList)) {
				formTableau(bList , e.getKey());
				return true;
			}
		}
		
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
			final CopyOnWriteArrayList<Card> bList = e.getValue();
			if (hbList.equals(bList)) {
				formFreeCell(bList , e.getKey());
				return true;
			}
		}

		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
			final CopyOnWriteArrayList<Card> bList = e.getValue();
			if (hbList.equals(bList)) {
				formFoundation(bList , e.getKey());
				return true;
			}
		}

		return false;
	}
	
	/**TOUCH UP後に使用**/
	private void formTableau(CopyOnWriteArrayList<Card> pbList, int baseCount)
	{
		// All cards in a build-up pile share one base position, so the last card drawn covers the
		// rest.
		for (Card c : pbList) {
			c.setfree();
			// 一括アクションをON
			Card.isMutAct = true;
			c.setDestination(tableauImageArea[baseCount].x , tableauImageArea[baseCount].y , Cards.baceMoveTime, 0f , 1);
		}
	}

	private void formFreeCell(CopyOnWriteArrayList<Card> pbList, int baseCount)
	{
		for (Card c : pbList) {
			c.setfree();
			// 一括アクションをON
			Card.isMutAct = true;
			// A cell holds at most one card, so this places that card on the cell base.
			c.setDestination(freeCellImageArea[baseCount].x , freeCellImageArea[baseCount].y , Cards.baceMoveTime, 0f , 1);
		}
	}
	
	private void formFoundation(CopyOnWriteArrayList<Card> pbList, Integer baseCount)
	{
		Card eCard = null;
		// The first card goes to the pile base. Each later card goes below the destination just
		// given to the card before it, with a smaller step (deffPaddingHeight3) when that card is
		// face down or turning face down.
		for (Card c : pbList) {
			c.setfree();
			// 一括アクションをON
			Card.isMutAct = true;
			if (eCard == null) {
				c.setDestination(foundationImageArea[baseCount].x , foundationImageArea[baseCount].y , Cards.baceMoveTime, 0f , 1);
			} else {
				// Example: with the base at y = Y, the first card goes to Y and a following
				// face-up card goes to Y - deffPaddingHeight. A face-down card above would use the
				// smaller deffPaddingHeight3 step.
				if (eCard.status == CardsConst.ST_URA || (eCard.isFlip && eCard.nextStatus == CardsConst.ST_URA)) {
					c.setDestination(eCard.destinationPoint.x, eCard.destinationPoint.y - cards.deffPaddingHeight3, Cards.baceMoveTime, 0f, 1);
				} else {
					c.setDestination(eCard.destinationPoint.x, eCard.destinationPoint.y - cards.deffPaddingHeight,  Cards.baceMoveTime, 0f , 1);
				}
			}
			eCard = c;
		}
	}

	/***************************
	 * Listener
	 * 
	 ***************************/
	public void onNewGameButton()
	{
		// The confirmation dialog is opened from the main handler, and the new game starts only
		// when it is confirmed.
		MyUtil.handler.post(new Runnable() {
			
			@Override
			public void run() {
				MyUtil.openConfirmationDialog(R.string.mssg_newgame, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// クリック音
						MainAssets.playSound(MainAssets.se_click_up);
							
						dialog.dismiss();
						onNewGameEvent();
					}
				});
			}
		});
	}

	public void onNewGameEvent()
	{
		// The score of the abandoned game is settled before its state is reset.
		gStatus.setScore();
		
		initGameState();
		shuffle();
		deal();
	}
	
	public void onRestart()
	{
		MyUtil.handler.post(new Runnable() {
			
			@Override
			public void run() {
				MyUtil.openConfirmationDialog(R.string.mssg_restart, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// クリック音
						MainAssets.playSound(MainAssets.se_click_up);

						dialog.dismiss();
						// No shuffle, so unless the difficulty changed, deal redeals the same
						// order as the current game.
						gStatus.setScore();
						initGameState();
						deal();
					}
				});
			}
		});
	}

	public void onUndo()
	{
		// gStatus puts the cards back into the pile lists, and formAll then animates them to
		// match.
		gStatus.doUndo(this, cards.cs, tableau, freeCell, foundations);
		formAll();
	}

	public void onRedo()
	{
		gStatus.doRedo(this, cards.cs, tableau, freeCell, foundations);
		formAll();
	}

	public void onHints()
	{}

	/***所有者interface**/
	public void pause()
	{}

	public void resume()
	{}

	public void update(float deltaTime)
	{
		// State
		switch (kState)
		{
		case Running:
			gStatus.updateTime(deltaTime);
			break;
		case Wait:
			gStatus.updateTime(deltaTime);
			break;
		case Paused:
			break;
		case Ready:
			// Only Ready and Result blink the logo alpha.
			changeAlfa(deltaTime);
			break;
		case Result:
			changeAlfa(deltaTime);
			break;
		case Loading:
			break;
		}
		
		// Card
		for (Card c : cards.cs) {
			if (c != null) {
				c.update(deltaTime);
			}
		}

		// Flick
		Card fCard = cards.getFlickedCard();
		// A flicked held card is dropped as if released. None of the release helpers read the
		// touch point, so passing null is accepted.
		if (fCard != null && fCard.equals(cards.hCard)) {
			touchEventRelease(null);
		}

		// Añadir(追加)
		try {
			// Tableau
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : tableau.entrySet()) {
				for (Card c : e.getValue()) {
					if (c.isAction) {
						if (!cards.act.contains(c)) {
							cards.act.add(c);
						}
						if (cards.deact.contains(c)) {
							cards.deact.remove(c);
						}
					} else {
						if (cards.act.contains(c)) {
							cards.act.remove(c);
						}
						if (!cards.deact.contains(c)) {
							cards.deact.add(c);
						}
					}
				}
			}

			// FreeCell
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
				for (Card c : e.getValue()) {
					if (c.isAction) {
						if (!cards.act.contains(c)) {
							cards.act.add(c);
						}
						if (cards.deact.contains(c)) {
							cards.deact.remove(c);
						}
					} else {
						if (cards.act.contains(c)) {
							cards.act.remove(c);
						}
						if (!cards.deact.contains(c)) {
							cards.deact.add(c);
						}
					}
				}
			}

			// Foundations
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
				for (Card c : e.getValue()) {
					if (c.isAction) {
						if (!cards.act.contains(c)) {
							cards.act.add(c);
						}
						if (cards.deact.contains(c)) {
							cards.deact.remove(c);
						}
					} else {
						if (cards.act.contains(c)) {
							cards.act.remove(c);
						}
						if (!cards.deact.contains(c)) {
							cards.deact.add(c);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Menue Listener
		menueButtons.update(deltaTime);
	}
	
	public void present(SpriteBatcher gl)
	{
		// ベースカード
		for (int i=0 ; i<maxTableaus ; i++) {
			tableauImageArea[i].present(gl ,tableauTextureRegion);
		}

		for (int i=0 ; i<maxFreeCell ; i++) {
			freeCellImageArea[i].present(gl ,freeCellTextureRegion);
		}

		for (int i=0 ; i<maxFoundations ; i++) {
			foundationImageArea[i].present(gl ,foundationTextureRegion);
		}
		
		// 全てのカード
		// 場札
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : tableau.entrySet()) {
			for (Card c : e.getValue()) {
				if (c.isAction == false) {
					c.present(gl);
				}
			}
		}

		// フリーセル
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : freeCell.entrySet()) {
			for (Card c : e.getValue()) {
				if (c.isAction == false) {
					c.present(gl);
				}
			}
		}

		// ファンデーション
		for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> e : foundations.entrySet()) {
			for (Card c : e.getValue()) {
				if (c.isAction == false) {
					c.present(gl);
				}
			}
		}

		// アクション
		for (Card c : cards.act) {
			if (c.isAction) {
				c.present(gl);
			}
		}
	}

	private void changeAlfa(float deltaTime)
	{
		// Steps once per frame and ignores deltaTime. From 0.99 it falls by 0.022 per frame until
		// it passes 0.22, then rises again, overshooting each bound by at most one step.
		currentAlpa += currentAlpadeff;
		if (currentAlpa < MIN_ALPA) {
			currentAlpadeff = currentAlpadeff * -1f;
		} else if (currentAlpa > MAX_ALPA) {
			currentAlpadeff = currentAlpadeff * -1f;
		}
	}
	
	public void present2(SpriteBatcher gl)
	{
		switch (kState)
		{
		case Loading:
			break;
		case Ready:
			// The tap-to-start logo is drawn with the blinking alpha only while waiting in Ready.
			gl.drawSprite(logoImageArea.x, logoImageArea.y, logoImageArea.w, logoImageArea.h, 1f, 1f, 1f, currentAlpa, MainAssets.tr_lg_taptostart, false, false);
			break;
		case Wait:
			// スコア
			scoreBoard.present(gl);
			break;
		case Running:
			// スコア
			scoreBoard.present(gl);
			break;
		case Result:
			// スコア
			scoreBoard.present(gl);
			break;
		case Paused:
			break;
		}

		// The menu buttons are drawn in every state, on top of the score and logo.
		menueButtons.present(gl);
	}
}
