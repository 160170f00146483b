/*
 * Drives MainActivity under Robolectric with real touch events, options-menu calls and direct
 * calls into FreeCell, to check the deal, dragging, flicks, auto-move, undo and redo, the menu
 * dialogs and the move rules. Every test calls start() first, because it builds the host, deals,
 * and sets fc, w and h, which the other helpers read. layout() then swaps the deal for a chosen
 * arrangement and restarts the move history, so move counts begin at zero. The touch helpers share
 * the event clock t and advance it between events, so that gestures are told apart by their
 * timing.
 */
package jp.vallenor.freecell.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.syrebex.and.MyInput;
import jp.syrebex.and.gl_view.GLHost;
import jp.syrebex.and.gl_view.GLScreen;
import jp.syrebex.and.graphics.Vector2;
import jp.vallenor.freecell.dialogs.KlondikeConfig;
import jp.vallenor.freecell.graphics.Card;
import jp.vallenor.freecell.title.TitleScreen;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
	/**
	 * Symbol values that c() compares with Card.symbol.
	 */
	static final int S = 0, H = 1, C = 2, D = 3;
	GLHost host;
	FreeCell fc;
	float w, h;
	/**
	 * t is the event time of the next touch. down keeps the time of the last ACTION_DOWN, because
	 * every later event of the same gesture must carry it as its downTime.
	 */
	long t = SystemClock.uptimeMillis(), down;

	/** Launches, presses START and taps "tap to start". */
	void start() {
		host = new GLHost();
		GLScreen s = host.activity.getCurrentScreen();
		w = s.screenWidth;
		h = s.screenHeight;
		// In y-up world coordinates this taps h * 0.049 below the centre, where START sits; for h
		// = 800 it taps y = 360.8.
		host.tapWorld(w / 2, h / 2 - h * 0.14f * 0.35f);
		host.frames(2);
		// fc is read only after the START tap and its frames have switched to the game screen.
		fc = FreeCellScreen.freecell;
		// The centre tap is the "tap to start" that deals.
		host.tapWorld(w / 2, h / 2);
		host.frames(2);
	}

	/**
	 * Throws AssertionError when no card has the given pair, so a wrong pair fails the test at
	 * once.
	 */
	Card c(int sym, int num) {
		for (Card x : fc.cards.cs) {
			if (x.symbol == sym && x.number == num) return x;
		}
		throw new AssertionError();
	}

	/** Lays the given cards on top of dealt piles 0.., the rest below, evenly; history starts here. */
	void layout(Card[]... tops) {
		// rest holds every card that no tops array names; these fill the dealt piles from below.
		List<Card> rest = new ArrayList<>(fc.cards.cs);
		// n is preloaded with each pile's top count, so the filler evens out the final heights,
		// tops included.
		int[] n = new int[8];
		for (int p = 0; p < tops.length; p++) {
			rest.removeAll(Arrays.asList(tops[p]));
			n[p] = tops[p].length;
		}
		// Only the first four piles of tableau and freeCell are cleared, while all eight dealt
		// piles are.
		for (int i = 0; i < 4; i++) {
			fc.tableau.get(i).clear();
			fc.freeCell.get(i).clear();
		}
		for (int p = 0; p < 8; p++) fc.foundations.get(p).clear();
		for (Card x : rest) {
			int m = 0;
			// Picks the pile with the fewest cards, and the lowest index on a tie. With tops of
			// sizes 2, 2, 1 and the others empty, the first filler card goes to pile 3.
			for (int p = 1; p < 8; p++) if (n[p] < n[m]) m = p;
			fc.foundations.get(m).add(x);
			n[m]++;
		}
		// The tops go on last, so the named cards end up uppermost, in the order given.
		for (int p = 0; p < tops.length; p++) fc.foundations.get(p).addAll(Arrays.asList(tops[p]));
		for (Card x : fc.cards.cs) x.init(0, 0, 0, 0);
		// formAll is private, so call() reaches it by reflection; it sets where each card should
		// be.
		call("formAll");
		// The helpers aim touches at imageArea, so the cards must sit at their destinations before
		// any gesture.
		snap();
		fc.gStatus.init(fc);
		// Records this arrangement as the first history entry, so undo stops here.
		fc.gStatus.setMoveRireki(fc.tableau, fc.freeCell, fc.foundations, fc.cMax);
	}

	/** Puts every card at its destination at once. */
	void snap() {
		for (Card x : fc.cards.cs) {
			x.imageArea.setxy(x.destinationPoint.x, x.destinationPoint.y);
			// Clearing isMove ends any animation, so the next frame does not move the card away
			// again.
			x.isMove = false;
		}
		host.frame();
	}

	/**
	 * Invokes the first declared method found with that name, whatever its parameters.
	 * getDeclaredMethods gives no fixed order, so the name must be unique in FreeCell. Failures
	 * from the method come back wrapped and are rethrown as AssertionError, and an unknown name
	 * fails with the name.
	 */
	Object call(String name, Object... args) {
		for (Method m : FreeCell.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				try {
					m.setAccessible(true);
					return m.invoke(fc, args);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		}
		throw new AssertionError(name);
	}

	/** A finger's touch at a world point, through the GL view's touch listener, at event time t. */
	void touch(int action, float x, float y) {
		// Converts world coordinates, y up, to view pixels, y down.
		float[] p = host.toView(x, y);
		if (action == MotionEvent.ACTION_DOWN) down = t;
		// Every event of a gesture shares the down time and carries t as its own event time.
		MotionEvent e = MotionEvent.obtain(down, t, action, p[0], p[1], 0);
		((ViewGroup) host.activity.findViewById(1)).getChildAt(0).dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * The 50 ms hold and the 100 ms after release put 150 ms between this tap's down and the next
	 * touch. A caller adding t += 100 leaves 200 ms between the first release and the second
	 * press, as a double tap.
	 */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		t += 50;
		touch(MotionEvent.ACTION_UP, x, y);
		t += 100;
		host.frame();
	}

	/** Holds card k dy above its centre and drags it until it sits at (x, y), then lets go. */
	void drag(Card k, float dy, float x, float y) {
		// With dy = deffPaddingHeight the press lands on the strip of k left uncovered by the card
		// below it on screen, so k is hit, not the card lying on it.
		float gx = k.imageArea.x, gy = k.imageArea.y + dy;
		touch(MotionEvent.ACTION_DOWN, gx, gy);
		host.frame();
		t += 100;
		// The halfway move and the final move both keep dy, so k's centre, not the finger, ends at
		// (x, y).
		touch(MotionEvent.ACTION_MOVE, (gx + x) / 2, (gy + y + dy) / 2);
		t += 100;
		touch(MotionEvent.ACTION_MOVE, x, y + dy);
		host.frame();
		t += 200;
		// A second move to the same point, 200 ms later, leaves the finger still on release, so
		// the drop is not read as the fast flick in flick().
		touch(MotionEvent.ACTION_MOVE, x, y + dy);
		t += 200;
		touch(MotionEvent.ACTION_UP, x, y + dy);
		// The long gap keeps the next touch from pairing with this one. The ten frames with real
		// sleeps let the card's move animation run out.
		t += 1000;
		for (int i = 0; i < 10; i++) {
			host.frame();
			sleep(20);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Throws on an empty pile, so callers use it only where a card is expected.
	 */
	Card top(List<Card> pile) {
		return pile.get(pile.size() - 1);
	}

	// Job 3: START, then "tap to start" deals 52 cards 7,7,7,7,6,6,6,6 and the clock runs.
	@Test
	public void startDealsAndClockRuns() {
		start();
		assertTrue(host.activity.getCurrentScreen() instanceof FreeCellScreen);
		assertEquals(FreeCell.FreeCellState.Running, fc.kState);
		int[] sizes = { 7, 7, 7, 7, 6, 6, 6, 6 };
		List<Card> all = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			assertEquals(sizes[i], fc.foundations.get(i).size());
			all.addAll(fc.foundations.get(i));
		}
		// Placing the 52 cards in a set proves that none is dealt twice.
		assertEquals(52, new java.util.HashSet<>(all).size());
		assertEquals(0, fc.gStatus.moveCount);
		for (int i = 0; i < 3; i++) {
			sleep(50);
			host.frame();
		}
		// Three 50 ms sleeps, each followed by a frame, must push erapsedTime past 0.05, so it
		// counts seconds.
		assertTrue(fc.gStatus.erapsedTime > 0.05f);
	}

	// Job 4: drags: a run onto a dealt pile, a wrong drop going back, a free cell, an ace to a build pile.
	@Test
	public void dragAndDrop() {
		start();
		Card s9 = c(S, 9), h8 = c(H, 8), c7 = c(C, 7), c5 = c(C, 5), dA = c(D, 1), d2 = c(D, 2), cA = c(C, 1);
		// Dealt pile 0 ends with hK and s9, pile 1 with h8 and c7, pile 2 with c5, pile 3 with dA,
		// and pile 4 with d2 and cA.
		layout(new Card[] { c(H, 13), s9 }, new Card[] { h8, c7 }, new Card[] { c5 }, new Card[] { dA },
				new Card[] { d2, cA });
		float pad = fc.cards.deffPaddingHeight;
		// Grabbing h8 by its uncovered strip lifts h8 together with c7, and drops h8 one pad below
		// s9.
		drag(h8, pad, s9.imageArea.x, s9.imageArea.y - pad);
		List<Card> p0 = fc.foundations.get(0);
		assertEquals(Arrays.asList(s9, h8, c7), p0.subList(p0.size() - 3, p0.size()));
		assertFalse(fc.foundations.get(1).contains(h8) || fc.foundations.get(1).contains(c7));
		assertEquals(1, fc.gStatus.moveCount);
		// c7 lies one pad below h8, so it sits two pads below s9.
		assertEquals(s9.imageArea.y - 2 * pad, c7.imageArea.y, 0.5f);

		float x5 = c5.imageArea.x, y5 = c5.imageArea.y;
		// Black c5 on black c7 is refused, so the card must return to where it started, and the
		// move count stays at 1.
		drag(c5, 0, c7.imageArea.x, c7.imageArea.y - pad);
		assertSame(c5, top(fc.foundations.get(2)));
		assertEquals(1, fc.gStatus.moveCount);
		assertEquals(x5, c5.imageArea.x, 0.5f);
		assertEquals(y5, c5.imageArea.y, 0.5f);

		// An empty free cell takes the single top card c5.
		drag(c5, 0, fc.freeCellImageArea[0].x, fc.freeCellImageArea[0].y);
		assertEquals(Arrays.asList(c5), fc.freeCell.get(0));
		assertFalse(fc.foundations.get(2).contains(c5));
		drag(dA, 0, fc.tableauImageArea[0].x, fc.tableauImageArea[0].y);
		assertEquals(Arrays.asList(dA), fc.tableau.get(0));
		assertEquals(3, fc.gStatus.moveCount);
		// a run is not dropped onto a build pile (its upper cards would be lost)
		drag(d2, pad, fc.tableauImageArea[0].x, fc.tableauImageArea[0].y);
		assertEquals(Arrays.asList(dA), fc.tableau.get(0));
		assertEquals(Arrays.asList(d2, cA), fc.foundations.get(4).subList(fc.foundations.get(4).size() - 2, fc.foundations.get(4).size()));
		assertEquals(3, fc.gStatus.moveCount);
		// No card is still held after a refused drop.
		assertNull(fc.cards.hCard);
	}

	// Job 4: double tap auto-moves by default, a drag soon after a tap does not; with the
	// long-press setting only a long press does.
	@Test
	public void autoMoveByDoubleTapOrLongPress() {
		start();
		Card sA = c(S, 1), hA = c(H, 1), hK = c(H, 13), dK = c(D, 13), sQ = c(S, 12);
		layout(new Card[] { hK, sA }, new Card[] { c(C, 13), hA }, new Card[] { dK }, new Card[] { sQ });
		// The two taps count as a double tap only by their timing, 200 ms from the first release
		// to the second press; sA goes to build pile 0.
		tap(sA.imageArea.x, sA.imageArea.y);
		t += 100;
		tap(sA.imageArea.x, sA.imageArea.y);
		assertEquals(Arrays.asList(sA), fc.tableau.get(0));
		assertEquals(1, fc.gStatus.moveCount);

		// A gap of 1000 ms keeps the next tap from pairing with the double tap before it.
		t += 1000;
		// A single tap on dK, followed soon after by a drag of sQ, must move each of them no more
		// than the drag does: sQ onto hK, and dK not at all.
		tap(dK.imageArea.x, dK.imageArea.y);
		drag(sQ, 0, hK.imageArea.x, hK.imageArea.y - fc.cards.deffPaddingHeight);
		assertSame(sQ, top(fc.foundations.get(0)));
		assertSame(dK, top(fc.foundations.get(2)));
		assertEquals(2, fc.gStatus.moveCount);

		// onSettingEnd applies the changed auto-move setting.
		KlondikeConfig.setCurrentAuMoId(KlondikeConfig.AUT_MOV_LP);
		host.activity.onSettingEnd();
		t += 1000;
		tap(hA.imageArea.x, hA.imageArea.y);
		t += 100;
		tap(hA.imageArea.x, hA.imageArea.y);
		assertSame(hA, top(fc.foundations.get(1)));

		// The long press is timed on the main looper's clock, so t is set to that clock. idleFor
		// then moves the clock forward by 700 ms and runs the callbacks due in that time.
		t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, hA.imageArea.x, hA.imageArea.y);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		// Read again, so the release is dated after the 700 ms hold.
		t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_UP, hA.imageArea.x, hA.imageArea.y);
		host.frame();
		assertEquals(Arrays.asList(hA), fc.tableau.get(1));
		assertEquals(3, fc.gStatus.moveCount);
	}

	// Job 4: a flick lays the card on the pile it is flicked onto, pushed on in the flick's
	// direction before it settles there.
	@Test
	public void flick() {
		start();
		Card h8 = c(H, 8), s9 = c(S, 9);
		layout(new Card[] { h8 }, new Card[] {}, new Card[] { s9 });
		// The finger ends 0.6 of a card width right of s9 and one pad below it.
		float x = s9.imageArea.x + fc.cards.baseWidth * 0.6f, y = s9.imageArea.y - fc.cards.deffPaddingHeight;
		// Moves only 10 ms apart make the gesture fast enough to count as a flick.
		touch(MotionEvent.ACTION_DOWN, h8.imageArea.x, h8.imageArea.y);
		host.frame();
		t += 10;
		touch(MotionEvent.ACTION_MOVE, (h8.imageArea.x + x) / 2, (h8.imageArea.y + y) / 2);
		t += 10;
		touch(MotionEvent.ACTION_MOVE, x, y);
		t += 10;
		touch(MotionEvent.ACTION_UP, x, y);
		host.frame();
		assertSame(h8, top(fc.foundations.get(2)));
		assertEquals(1, fc.gStatus.moveCount);
		host.frame();
		// One frame after the drop, the card has carried on rightward past the release point.
		assertTrue(h8.imageArea.x > x);
		// At most 500 frames of 20 ms, 10 s in all, for the card to settle.
		for (int i = 0; i < 500 && h8.isMove; i++) {
			host.frame();
			sleep(20);
		}
		assertEquals(s9.imageArea.x, h8.imageArea.x, 0.5f);
		assertEquals(y, h8.imageArea.y, 0.5f);
	}

	void menu(int id) {
		// A fresh RoboMenu is filled by onPrepareOptionsMenu and then selected by id. As the tests
		// show, 1 is new game, 2 restart, 3 undo, 4 redo, 5 settings and 6 back to the title.
		RoboMenu m = new RoboMenu(host.activity);
		host.activity.onPrepareOptionsMenu(m);
		host.activity.onOptionsItemSelected(m.findItem(id));
		host.frame();
	}

	// Job 5: undo by the footer button, redo and undo from the options menu; the footer menu button opens it.
	@Test
	public void undoRedoFromFooterAndMenu() {
		start();
		Card s9 = c(S, 9), h8 = c(H, 8);
		layout(new Card[] { s9 }, new Card[] { h8 });
		float pad = fc.cards.deffPaddingHeight;
		drag(h8, 0, s9.imageArea.x, s9.imageArea.y - pad);
		assertSame(h8, top(fc.foundations.get(0)));
		// The footer has six buttons, each w/6 wide. This taps the centre of the fifth, undo, at
		// bw/2 + 0.1h up from the bottom in world coordinates.
		float bw = w / 6;
		tap(bw * 4.5f, bw / 2 + h * 0.1f);
		assertSame(h8, top(fc.foundations.get(1)));
		assertSame(s9, top(fc.foundations.get(0)));
		assertEquals(1, fc.gStatus.undoCount);
		menu(4);
		assertSame(h8, top(fc.foundations.get(0)));
		menu(3);
		assertSame(h8, top(fc.foundations.get(1)));
		assertEquals(2, fc.gStatus.undoCount);
		tap(bw * 5.5f, bw / 2 + h * 0.1f);
		// The sixth footer button opens the options menu, which holds its six items.
		assertEquals(6, shadowOf(host.activity).getOptionsMenu().size());
	}

	/**
	 * Copies each dealt pile, so later changes cannot alter a snapshot.
	 */
	List<List<Card>> piles() {
		List<List<Card>> r = new ArrayList<>();
		for (int i = 0; i < 8; i++) r.add(new ArrayList<>(fc.foundations.get(i)));
		return r;
	}

	void answer(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// The click is followed by idling and frames, so the dialog's handler and any redeal run
		// before the dismissal check.
		d.getButton(button).performClick();
		host.idle();
		host.frames(2);
		assertFalse(d.isShowing());
	}

	// Job 5: restart and new game ask first, settings opens, Back asks and goes to the title.
	@Test
	public void menuNewRestartSettingsAndBack() {
		start();
		// Snapshot of the first deal, which restart must bring back.
		List<List<Card>> dealt = piles();
		// Disturbs the deal, so the comparison after restart means something.
		layout(new Card[] { c(S, 1) });
		menu(2);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(dealt, piles());
		assertEquals(0, fc.gStatus.moveCount);

		menu(1);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(dealt, piles());
		menu(1);
		answer(AlertDialog.BUTTON_POSITIVE);
		// New game must deal again, with the same 7,7,7,7,6,6,6,6 heights.
		assertNotEquals(dealt, piles());
		for (int i = 0; i < 8; i++) assertEquals(i < 4 ? 7 : 6, fc.foundations.get(i).size());

		menu(5);
		Dialog settings = ShadowDialog.getLatestDialog();
		assertTrue(settings.isShowing());
		settings.dismiss();
		host.idle();

		menu(6);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(host.activity.getCurrentScreen() instanceof FreeCellScreen);
		// The Back key goes through the same confirm dialog as menu item 6.
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.idle();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.activity.getCurrentScreen() instanceof TitleScreen);
	}

	/**
	 * Calls one of FreeCell's three put methods on a copy of target, each with its own argument
	 * order, and checks the copy. A refusal must leave it unchanged. An acceptance adds k alone,
	 * except putIfCardToFoundation, which adds k and every card after it in from. For example,
	 * put(f, [s9], h8, [h8, c7]) must give [s9, h8, c7]. from is read only for the two non-tableau
	 * methods and on acceptance, so null is passed only with putIfCardToTableaus and expected
	 * refusals.
	 */
	boolean put(String name, List<Card> target, Card k, List<Card> from) {
		CopyOnWriteArrayList<Card> pb = new CopyOnWriteArrayList<>(target);
		boolean r = (Boolean) (name.equals("putIfCardToTableaus") ? call(name, pb, k)
				: name.equals("putIfCardToFreeCell") ? call(name, pb, k, new CopyOnWriteArrayList<>(from))
						: call(name, pb, new CopyOnWriteArrayList<>(from), k));
		List<Card> want = new ArrayList<>(target);
		if (r) want.addAll(from.subList(from.indexOf(k), name.equals("putIfCardToFoundation") ? from.size() : from.indexOf(k) + 1));
		assertEquals(want, pb);
		return r;
	}

	// Rules: dealt piles alternate colour one lower (empty takes any run); build piles same suit one
	// higher from A; a free cell takes one top card when empty.
	@Test
	public void moveRules() {
		start();
		String f = "putIfCardToFoundation", b = "putIfCardToTableaus", cell = "putIfCardToFreeCell";
		List<Card> s9 = Arrays.asList(c(S, 9)), none = new ArrayList<>();
		List<Card> run = Arrays.asList(c(H, 8), c(C, 7));
		// Red h8 on black s9 is accepted, and c7 follows it.
		assertTrue(put(f, s9, c(H, 8), run));
		assertTrue(put(f, s9, c(D, 8), Arrays.asList(c(D, 8))));
		assertFalse(put(f, s9, c(C, 8), Arrays.asList(c(C, 8))));
		assertFalse(put(f, s9, c(H, 7), Arrays.asList(c(H, 7))));
		assertFalse(put(f, s9, c(H, 10), Arrays.asList(c(H, 10))));
		// An empty dealt pile takes any run; from c7 the run is c7 alone.
		assertTrue(put(f, none, c(C, 7), run));

		// An empty build pile takes only an ace.
		assertFalse(put(b, none, c(S, 2), null));
		assertTrue(put(b, none, c(S, 1), Arrays.asList(c(S, 1))));
		List<Card> sA = Arrays.asList(c(S, 1));
		assertTrue(put(b, sA, c(S, 2), Arrays.asList(c(S, 2))));
		assertFalse(put(b, sA, c(C, 2), null));
		assertFalse(put(b, sA, c(S, 3), null));

		// Only a card with nothing after it in from, here c7, goes to a free cell, and only when
		// the cell is empty.
		assertTrue(put(cell, none, c(C, 7), run));
		assertFalse(put(cell, none, c(H, 8), run));
		assertFalse(put(cell, Arrays.asList(c(D, 5)), c(C, 7), run));
	}

	/**
	 * Presses and releases at k straight through onTouchEventRunning, and returns the card held
	 * between the two. The release must always clear hCard.
	 */
	Card held(Card k, float dy) {
		Vector2 p = new Vector2(k.imageArea.x, k.imageArea.y + dy);
		MyInput.TouchEvent e = new MyInput.TouchEvent();
		e.type = MyInput.TouchEvent.TOUCH_DOWN;
		fc.onTouchEventRunning(e, p);
		Card r = fc.cards.hCard;
		e.type = MyInput.TouchEvent.TOUCH_UP;
		fc.onTouchEventRunning(e, p);
		assertNull(fc.cards.hCard);
		return r;
	}

	// Rule: only an alternating descending run can be picked up, at most one card more than the
	// empty free cells.
	@Test
	public void longestRun() {
		start();
		Card s9 = c(S, 9), h8 = c(H, 8), c7 = c(C, 7), d6 = c(D, 6), s5 = c(S, 5), h4 = c(H, 4);
		Card d10 = c(D, 10), h9 = c(H, 9), s10 = c(S, 10);
		// Dealt pile 0 holds the six-card run s9 to h4. Pile 1 ends with d10 and h9, same colour,
		// and pile 2 ends with s10 and d8, not one lower.
		layout(new Card[] { s9, h8, c7, d6, s5, h4 }, new Card[] { d10, h9 }, new Card[] { s10, c(D, 8) });
		float pad = fc.cards.deffPaddingHeight;
		// With four free cells empty, up to five cards may be lifted, so h8 to h4 can be picked up
		// but s9 to h4, six cards, cannot.
		assertSame(h8, held(h8, pad));
		assertNull(held(s9, pad));
		assertNull(held(d10, pad));
		assertNull(held(s10, pad));
		assertSame(h9, held(h9, 0));
		// Filling a free cell lowers the limit to four, so h8's five-card run is refused and c7's
		// four-card run is allowed.
		fc.foundations.get(1).remove(h9);
		fc.freeCell.get(2).add(h9);
		assertNull(held(h8, pad));
		assertSame(c7, held(c7, pad));
	}

	Vector2 at(Card k) {
		return new Vector2(k.imageArea.x, k.imageArea.y);
	}

	/**
	 * Sends DOUBLE_TAP straight to the game, which must report the event as used, then settles the
	 * cards.
	 */
	void autoMove(Card k) {
		MyInput.TouchEvent e = new MyInput.TouchEvent();
		e.type = MyInput.TouchEvent.DOUBLE_TAP;
		assertTrue(fc.onTouchEventRunning(e, at(k)));
		snap();
	}

	// Rule: undo stops at the start, redo at the newest step, and a new move drops the redo steps.
	@Test
	public void undoHistory() {
		start();
		Card sA = c(S, 1), s2 = c(S, 2);
		layout(new Card[] { c(H, 13), sA }, new Card[] { c(C, 13), s2 });
		// With only the starting entry in the history, undo and redo change neither counter.
		fc.onUndo();
		fc.onRedo();
		assertEquals(0, fc.gStatus.moveCount);
		assertEquals(0, fc.gStatus.undoCount);
		autoMove(sA);
		autoMove(s2);
		assertEquals(Arrays.asList(sA, s2), fc.tableau.get(0));
		fc.onUndo();
		snap();
		assertEquals(Arrays.asList(sA), fc.tableau.get(0));
		assertSame(s2, top(fc.foundations.get(1)));
		fc.onRedo();
		// The second redo has no newer step to replay.
		fc.onRedo();
		assertEquals(Arrays.asList(sA, s2), fc.tableau.get(0));
		assertEquals(4, fc.gStatus.moveCount);
		fc.onUndo();
		fc.onUndo();
		fc.onUndo();
		snap();
		assertTrue(fc.tableau.get(0).isEmpty());
		assertSame(sA, top(fc.foundations.get(0)));
		// One earlier undo plus the two that took effect. The third found the start, and, as at
		// the test's start, an undo there is not counted.
		assertEquals(3, fc.gStatus.undoCount);
		// A new move after undoing drops the redo steps, so onRedo no longer brings s2 back.
		autoMove(sA);
		fc.onRedo();
		assertEquals(Arrays.asList(sA), fc.tableau.get(0));
		assertSame(s2, top(fc.foundations.get(1)));
	}
}
