/*
 * Checks winning. A staged, nearly won layout is finished by hand or by auto-complete; the game
 * must reach Result, store a score row, count the win and show the result dialog, and the score
 * formula is checked as well. The static helpers here, tap, deal, send, drag, nearlyWon and count,
 * are shared with SaveResumeTest. They share the static clock time, which each gesture moves 5 s
 * ahead, so that no two gestures ever pair up.
 */
package jp.vallenor.freecell.game;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.syrebex.and.gl_view.GLHost;
import jp.syrebex.and.graphics.BraneObject;
import jp.syrebex.and.sqlite.SQLiteManager;
import jp.syrebex.and.sqlite.UserScoreBean;
import jp.vallenor.freecell.MainActivity;
import jp.vallenor.freecell.R;
import jp.vallenor.freecell.dialogs.KlondikeConfig;
import jp.vallenor.freecell.dialogs.UtilRec;
import jp.vallenor.freecell.game.FreeCell.FreeCellState;
import jp.vallenor.freecell.graphics.Card;

@RunWith(RobolectricTestRunner.class)
public class WinTest {

	/**
	 * A single event clock for every test and host that uses these helpers.
	 */
	static long time = SystemClock.uptimeMillis();

	/** Presses START on the title (deal false), or taps the game screen's middle to deal (deal true). */
	static FreeCell tap(GLHost h, boolean deal) {
		float w = h.activity.getCurrentScreen().screenWidth, ht = h.activity.getCurrentScreen().screenHeight;
		// With deal false the tap lands ht * 0.049 below the centre, on START; with deal true it
		// lands on the centre.
		h.tapWorld(w / 2, ht / 2 - (deal ? 0 : ht * 0.14f * 0.35f));
		h.frames(2);
		return FreeCellScreen.freecell;
	}

	static FreeCell deal(GLHost h) {
		tap(h, false);
		return tap(h, true);
	}

	static void send(GLHost h, int action, BraneObject at, long t) {
		float[] p = h.toView(at.x, at.y);
		// Each event carries t as both its down time and its event time.
		MotionEvent e = MotionEvent.obtain(t, t, action, p[0], p[1], 0);
		h.activity.getGLGraphics().getGLSurfaceView().dispatchTouchEvent(e);
		e.recycle();
	}

	static void drag(GLHost h, BraneObject from, BraneObject to) {
		// Down at t, move at t + 1 s, up at t + 2 s, a slow drag with a frame after each event.
		long t = time += 5000;
		send(h, ACTION_DOWN, from, t);
		h.frame();
		send(h, ACTION_MOVE, to, t + 1000);
		h.frame();
		send(h, ACTION_UP, to, t + 2000);
		h.frame();
	}

	/** All cards on their build piles, but the kings of suits 0..kings-1, face up on dealt piles 0... */
	static void nearlyWon(FreeCell g, int kings) {
		// Clears all eight dealt piles, and the four build piles and four free cells.
		for (int i = 0; i < 8; i++) {
			g.foundations.get(i).clear();
			if (i < 4) {
				g.tableau.get(i).clear();
				g.freeCell.get(i).clear();
			}
		}
		List<Card> sorted = new ArrayList<>(g.cards.cs);
		// Sorting by number puts aces first, so each build pile receives its suit in order, A up
		// to Q or K.
		sorted.sort((a, b) -> a.number - b.number);
		for (Card c : sorted) {
			// The kings whose symbol is below the kings argument stay behind, each on the dealt
			// pile of its symbol. With kings = 2, the kings of symbols 0 and 1 sit on dealt piles
			// 0 and 1, and the other 50 cards are built.
			boolean left = c.number == 13 && c.symbol < kings;
			BraneObject at = left ? g.foundationImageArea[c.symbol] : g.tableauImageArea[c.symbol];
			// Each card starts already at its pile's image area, so no animation runs.
			c.init(at.x, at.y, 0f, 0);
			(left ? g.foundations : g.tableau).get(c.symbol).add(c);
		}
	}

	static int count(Iterable<CopyOnWriteArrayList<Card>> piles) {
		int n = 0;
		for (List<Card> l : piles) n += l.size();
		return n;
	}

	// Job 6: the last moves (double tap, then a drag) win; the win is stored, counted and shown with
	// the bests of an earlier, better win; closing makes a new game ready.
	@Test
	public void lastMovesWinAndShowResult() {
		GLHost h = new GLHost();
		FreeCell g = deal(h);
		int wins = MainActivity.userInfo.getUserParam02();
		// An earlier, better row: 1 move, 30 s, 145000 points and no undo. The dialog must show
		// these values as the bests.
		UserScoreBean earlier = new UserScoreBean();
		earlier.setGameId(3);
		earlier.setGameParam01(g.cNanido);
		earlier.setUserParam01(1);
		earlier.setUserParam02(30);
		earlier.setUserParam03(145000);
		SQLiteManager.open();
		SQLiteManager.saveUserScore(earlier);
		SQLiteManager.close();
		nearlyWon(g, 2);
		// Fixed time and undo count, so the stored values and the dialog text are known in
		// advance.
		g.gStatus.erapsedTime = 100;
		g.gStatus.undoCount = 1;
		h.frame();
		long t = time += 5000;
		BraneObject heart = g.foundationImageArea[1];
		// Two taps on dealt pile 1, 150 ms apart, form a double tap that auto-moves its king.
		send(h, ACTION_DOWN, heart, t);
		send(h, ACTION_UP, heart, t + 50);
		h.frame();
		send(h, ACTION_DOWN, heart, t + 150);
		h.frame();
		send(h, ACTION_UP, heart, t + 200);
		h.frame();
		assertEquals(0, g.foundations.get(1).size());
		assertEquals(FreeCellState.Running, g.kState);
		// Dragging the last king from dealt pile 0 to build pile 0 completes all 52 cards.
		drag(h, g.foundationImageArea[0], g.tableauImageArea[0]);

		assertEquals(FreeCellState.Result, g.kState);
		assertEquals(52, count(g.tableau.values()));
		SQLiteManager.open();
		List<UserScoreBean> rows = SQLiteManager.loadUserScoreListByGameParams(3, 1);
		int saved = SQLiteManager.loadUserInfoById().getUserParam02();
		SQLiteManager.close();
		// The earlier row and the new one, which is read at index 1.
		assertEquals(2, rows.size());
		UserScoreBean r = rows.get(1);
		assertEquals(2, r.getUserParam01());
		// The time is stored as whole seconds.
		assertEquals((int) g.gStatus.erapsedTime, r.getUserParam02());
		assertEquals(g.gStatus.currentPoint, r.getUserParam03());
		assertTrue(r.getUserParam03() > 0);
		assertEquals(1, r.getUserParam04());
		assertEquals(wins + 1, MainActivity.userInfo.getUserParam02());
		assertEquals(wins + 1, saved);

		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Result\n\nFree Cell", ((TextView) d.findViewById(R.id.tv_tt)).getText().toString());
		assertEquals("\nPoint: " + r.getUserParam03() + "pt\n(Best: 145000pt)\n\nTime: "
				+ UtilRec.getHmsBySecond(r.getUserParam02()) + "\n(Best: " + UtilRec.getHmsBySecond(30)
				+ ")\n\nMove: 2\n(Best: 1)\n\nUndo: 1\n(Best: 0)\n\n",
				((TextView) d.findViewById(R.id.tv_ms)).getText().toString());
		// Closing the result makes a new game ready.
		d.findViewById(R.id.bt_back).performClick();
		h.idle();
		assertFalse(d.isShowing());
		assertEquals(FreeCellState.Ready, g.kState);
	}

	// Job 6: with auto-complete on, a clearable layout finishes by itself.
	@Test
	public void autoCompleteFinishesTheGame() throws Exception {
		GLHost h = new GLHost();
		// Switches auto-complete on, so only one of the two kings has to be dragged.
		KlondikeConfig.switchCurrentAcompId();
		FreeCell g = deal(h);
		nearlyWon(g, 2);
		h.frame();
		drag(h, g.foundationImageArea[0], g.tableauImageArea[0]);
		Dialog d = null;
		// Waits up to 100 frames of 20 ms, until the dialog exists and mThread is null, that is,
		// until the auto-complete thread is done.
		for (int i = 0; i < 100 && (d == null || g.mThread != null); i++) {
			Thread.sleep(20);
			h.frame();
			d = ShadowDialog.getLatestDialog();
		}
		assertEquals(FreeCellState.Result, g.kState);
		assertEquals(52, count(g.tableau.values()));
		assertTrue(d.isShowing());
		d.dismiss();
		h.idle();
	}

	// Rule: points are 15 x (9600 - 20 per undo - seconds over 120 - a quarter per move), never below 0.
	@Test
	public void scoreRule() {
		FreeCellStatus s = new FreeCellStatus();
		s.undoCount = 2;
		s.erapsedTime = 130.7f;
		s.moveCount = 10;
		s.setScore();
		// 2 undos cost 40, 130.7 s counts as 10 over 120, and 10 moves cost 2. (9600 - 40 - 10 -
		// 2) * 15 = 143220.
		assertEquals((9600 - 40 - 10 - 2) * 15, s.currentPoint);
		s.undoCount = 0;
		s.erapsedTime = 0;
		s.moveCount = 3;
		s.setScore();
		// Time below 120 adds to the score: 0 s gives +120, and 3 moves cost 0. 9720 * 15 =
		// 145800.
		assertEquals((9600 + 120) * 15, s.currentPoint);
		s.undoCount = 500;
		s.setScore();
		// 500 undos cost 10000, more than 9600, so the score is clamped to 0.
		assertEquals(0, s.currentPoint);
	}
}
