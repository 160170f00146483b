/*
 * Checks that a game outlives the activity finishing, rotation, pause and resume, and rotation
 * during auto-complete, and how the save setting shapes the saved file. WinTest's static helpers
 * press START, deal, stage nearly won layouts and drag. Games are compared by layout(), the card
 * ids pile by pile. FreeCellScreen.freecell is read again after each rebuild, since rotation
 * replaces the FreeCell object.
 */
package jp.vallenor.freecell.game;

import static jp.vallenor.freecell.dialogs.KlondikeConfig.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.syrebex.and.MyUtil;
import jp.syrebex.and.gl_view.GLGame;
import jp.syrebex.and.gl_view.GLHost;
import jp.syrebex.and.sqlite.SQLiteManager;
import jp.vallenor.freecell.MainActivity;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.game.FreeCell.FreeCellState;
import jp.vallenor.freecell.graphics.Card;

@RunWith(RobolectricTestRunner.class)
public class SaveResumeTest {

	/** Card ids per dealt pile, free cell and build pile. */
	static List<List<Integer>> layout(FreeCell g) {
		List<List<Integer>> l = new ArrayList<>();
		// One id list per pile: first the dealt piles, then the free cells, then the build piles,
		// each map in index order.
		for (Map<Integer, CopyOnWriteArrayList<Card>> m : List.of(g.foundations, g.freeCell, g.tableau)) {
			for (int i = 0; i < m.size(); i++) {
				List<Integer> ids = new ArrayList<>();
				for (Card c : m.get(i)) ids.add(c.cardId);
				l.add(ids);
			}
		}
		return l;
	}

	static FreeCellStatus saved() {
		// Loads the file that saveCurrentStatus writes; with saving off, the test expects null.
		return (FreeCellStatus) MyUtil.loadSerializableInstance(FreeCell.FNAME_KLONDIKE_STATUS);
	}

	// Job 7: a game left when the activity finishes is resumed by START next time (default save setting).
	@Test
	public void leftGameIsResumed() {
		GLHost h = new GLHost();
		FreeCell g = WinTest.deal(h);
		List<List<Integer>> before = layout(g);
		h.activity.finish();
		// GLHost.pause draws the frame that GLGame.onPause waits for, so the game is saved before
		// the activity is stopped and destroyed.
		h.pause();
		h.controller.stop().destroy();
		// A new host and START alone, with no deal tap, must bring back the running game with the
		// same layout.
		FreeCell g2 = WinTest.tap(new GLHost(), false);
		assertEquals(FreeCellState.Running, g2.kState);
		assertEquals(before, layout(g2));
	}

	// Job 7: rotation rebuilds the screen and keeps the game, before the deal and after it; the new game plays on.
	@Test
	public void rotationKeepsTheGame() {
		GLHost h = new GLHost();
		WinTest.tap(h, false);
		rotate(h, Configuration.ORIENTATION_LANDSCAPE);
		// Rotation before the deal keeps the game waiting for its first tap.
		assertEquals(FreeCellState.Ready, FreeCellScreen.freecell.kState);
		FreeCell g = WinTest.tap(h, true);
		List<List<Integer>> before = layout(g);
		Object screen = h.activity.getCurrentScreen();
		rotate(h, Configuration.ORIENTATION_PORTRAIT);
		FreeCell g2 = FreeCellScreen.freecell;
		// Rotation rebuilds both the screen and the FreeCell object, but the cards must match.
		assertNotSame(screen, h.activity.getCurrentScreen());
		assertNotSame(g, g2);
		assertEquals(FreeCellState.Running, g2.kState);
		assertEquals(before, layout(g2));
		// One king is left on dealt pile 0, so dragging it to build pile 0 wins the game.
		WinTest.nearlyWon(g2, 1);
		h.frame();
		WinTest.drag(h, g2.foundationImageArea[0], g2.tableauImageArea[0]);
		assertEquals(FreeCellState.Result, g2.kState);
		ShadowDialog.getLatestDialog().dismiss();
		h.idle();
	}

	// Job 7: rotating while auto-complete runs records the win once and resumes no half-cleared game.
	@Test
	public void rotationDuringAutoComplete() throws Exception {
		GLHost h = new GLHost();
		// Switches auto-complete on, as in WinTest's auto-complete test.
		switchCurrentAcompId();
		FreeCell g = WinTest.deal(h);
		// With three kings left, the dragged one leaves two for auto-complete to finish.
		WinTest.nearlyWon(g, 3);
		h.frame();
		WinTest.drag(h, g.foundationImageArea[0], g.tableauImageArea[0]);
		// Waits up to about 500 ms for the Wait state, so that the rotation falls while
		// auto-complete runs.
		for (int i = 0; i < 500 && g.kState != FreeCellState.Wait; i++) Thread.sleep(1);
		rotate(h, Configuration.ORIENTATION_LANDSCAPE);
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(20);
			h.frame();
		}
		assertEquals(FreeCellState.Ready, FreeCellScreen.freecell.kState);
		SQLiteManager.open();
		// Exactly one score row for these game parameters: the win is stored once, not again by
		// the rebuilt screen.
		assertEquals(1, SQLiteManager.loadUserScoreListByGameParams(3, 1).size());
		SQLiteManager.close();
		ShadowDialog.getLatestDialog().dismiss();
		h.idle();
	}

	static void rotate(GLHost h, int orientation) {
		// Copies the current configuration, so only the orientation changes.
		Configuration c = new Configuration(h.activity.getResources().getConfiguration());
		c.orientation = orientation;
		h.controller.configurationChange(c);
		h.frames(2);
	}

	// Job 7: pause pauses the music and saves user info; resume plays on with the same game.
	@Test
	public void pauseAndResume() {
		GLHost h = new GLHost();
		FreeCell g = WinTest.deal(h);
		assertTrue(MainAssets.music.isPlaying());
		MainActivity.userInfo.setUserParam01(7);
		h.pause();
		assertFalse(MainAssets.music.isPlaying());
		SQLiteManager.open();
		assertEquals(7, SQLiteManager.loadUserInfoById().getUserParam01());
		SQLiteManager.close();
		h.resume();
		assertTrue(MainAssets.music.isPlaying());
		assertSame(g, FreeCellScreen.freecell);
		assertEquals(FreeCellState.Running, g.kState);
	}

	// Job 7: every second deal asks for the interstitial.
	@Test
	public void everySecondDealAsksInterstitial() {
		GLHost h = new GLHost();
		FreeCell g = WinTest.deal(h);
		// GLGame.rest is 1 after the first deal and 2 once a confirmed new game deals again.
		assertEquals(1, GLGame.rest);
		g.onNewGameButton();
		h.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		h.frame();
		assertEquals(2, GLGame.rest);
	}

	// Rule: save setting 2 keeps the move history, 1 (default) drops it, 0 keeps no file.
	@Test
	public void saveSettings() {
		GLHost h = new GLHost();
		FreeCell g = WinTest.deal(h);
		assertEquals(TMP_SAVE_ON, getCurrentTmSaveId());
		setCurrentTmSaveId(TMP_SAVE_ON_2);
		g.saveCurrentStatus();
		// Setting 2 saves the history, which holds one entry when no move has been made.
		assertEquals(1, saved().rireki.size());
		setCurrentTmSaveId(TMP_SAVE_ON);
		g.saveCurrentStatus();
		FreeCellStatus s = saved();
		assertTrue(s.rireki.isEmpty());
		// Setting 1 still saves the cards: index 5 is the top of the six-card dealt pile 7.
		assertEquals(g.foundations.get(7).get(5).cardId, s.cardSt.foundationStates[7][5].cardId);
		setCurrentTmSaveId(TMP_SAVE_OFF);
		g.saveCurrentStatus();
		assertNull(saved());
	}
}
