/*
 * Drives the title screen through GLHost, tapping at world coordinates and reading state back from
 * MainAssets, Robolectric shadows and private fields. Button positions come from a grid of six
 * columns, each bw wide. The bottom row's centre sits at foot, and the row above it is bw higher.
 * Sign-in attempts are counted from the MyPGS log lines written on failure.
 */
package jp.vallenor.freecell;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import jp.syrebex.and.gl_view.GLHost;
import jp.vallenor.freecell.dialogs.ScoreAdapter;
import jp.vallenor.freecell.dialogs.SettingAdapter;
import jp.vallenor.freecell.game.FreeCellScreen;
import jp.vallenor.freecell.title.TitleAssets;
import jp.vallenor.freecell.title.TitleScreen;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {

	GLHost host;
	float w, h, bw, foot;

	void start() {
		host = new GLHost();
		w = host.activity.getCurrentScreen().screenWidth;
		h = host.activity.getCurrentScreen().screenHeight;
		// The screen width is cut to an int before dividing, matching how bw is computed in
		// EngineTest; with a width of 1080 each column is 180 wide, so column i has its centre at
		// bw * (i + 0.5).
		bw = (int) w / 6;
		// The vertical centre of the bottom button row: half a column above a margin of 10% of the
		// height.
		foot = bw / 2 + h * 0.1f;
	}

	/**
	 * Looks the field up on the object's own class only, so it cannot reach a field declared in a
	 * superclass.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The title button in slot i (TitleButtons.BUTTON_*): its backing (imageOff) while idle. */
	Object backing(int i) throws Exception {
		// Goes through the screen's private menuButtons to its imageButton array, then to the idle
		// image of slot i.
		Object[] buttons = (Object[]) field(field(host.activity.getCurrentScreen(), "menuButtons"), "imageButton");
		return field(buttons[i], "imageOff");
	}

	int signInFailures() {
		// Every sign-in ends in a failure logged under the MyPGS tag, so this count goes up by one
		// per attempt.
		return (int) ShadowLog.getLogsForTag("MyPGS").stream().filter(l -> l.msg.startsWith("sign-in failed")).count();
	}

	// Job 1: launch shows the title screen with its textures and music playing.
	@Test
	public void launch() {
		start();
		assertTrue(host.activity.getCurrentScreen() instanceof TitleScreen);
		assertNotNull(TitleAssets.tx_title);
		assertNotNull(MainAssets.tx_items);
		assertNotNull(MainAssets.music);
		assertTrue(MainAssets.getMusicEnable());
		assertTrue(MainAssets.music.isPlaying());
	}

	// Job 2: sound and music toggles, Option, Score, Ranking, More and Start on the title.
	@Test
	public void titleButtons() throws Exception {
		start();
		// Slot 0 is the sound button, in column 1; slot 1 is music, in column 0. Each swaps its
		// idle image between tr_bt_on and tr_bt_off as it toggles.
		assertSame(MainAssets.tr_bt_on, backing(0));
		host.tapWorld(bw * 1.5f, foot);
		assertFalse(MainAssets.getSoundEnable());
		assertSame(MainAssets.tr_bt_off, backing(0));
		host.tapWorld(bw * 0.5f, foot);
		assertFalse(MainAssets.getMusicEnable());
		assertFalse(MainAssets.music.isPlaying());
		assertSame(MainAssets.tr_bt_off, backing(1));
		host.tapWorld(bw * 0.5f, foot);
		assertTrue(MainAssets.getMusicEnable());
		assertTrue(MainAssets.music.isPlaying());
		assertSame(MainAssets.tr_bt_on, backing(1));

		// The Option button is in the last column, one row above the bottom row; the Score button
		// is below it.
		host.tapWorld(bw * 5.5f, bw * 1.5f + h * 0.1f);
		Dialog settings = ShadowDialog.getLatestDialog();
		assertTrue(settings.isShowing());
		// The views with ids 4 and 18 are the lists inside the settings and score dialogs.
		assertTrue(((ListView) settings.findViewById(4)).getAdapter() instanceof SettingAdapter);
		settings.dismiss();
		host.tapWorld(bw * 5.5f, foot);
		Dialog score = ShadowDialog.getLatestDialog();
		assertTrue(score.isShowing());
		assertTrue(((ListView) score.findViewById(18)).getAdapter() instanceof ScoreAdapter);
		score.dismiss();
		host.idle();

		// Taken as a baseline, so failures already logged before this point do not affect the
		// checks.
		int failures = signInFailures();
		// Columns 4 and 3 of the bottom row each start a sign-in when tapped while signed out, so
		// each tap adds one failure.
		host.tapWorld(bw * 4.5f, foot);
		assertEquals(failures + 1, signInFailures());
		host.tapWorld(bw * 3.5f, foot);
		assertEquals(failures + 2, signInFailures());

		// Start is at the horizontal centre, a little above the vertical middle: 0.35 of 14% of
		// the height above h / 2.
		host.tapWorld(w / 2, h / 2 - h * 0.14f * 0.35f);
		host.frames(2);
		assertTrue(host.activity.getCurrentScreen() instanceof FreeCellScreen);
	}

	// Job 2: Close and Back open the exit dialog; No stays, the third button opens the store, Yes finishes.
	@Test
	public void exitDialog() {
		start();
		// The close button is near the corner at 0.3 bw from the left and from the top; world y
		// grows upward, so the top edge is at h.
		host.tapWorld(bw * 0.3f, h - bw * 0.3f);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button (No) only closes the dialog; the activity must keep running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.idle();
		assertFalse(dialog.isShowing());
		assertFalse(host.activity.isFinishing());

		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		host.idle();
		Intent store = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://search"));
		assertFalse(host.activity.isFinishing());

		// the activity destroyed and made again while the dialog shows: the new one opens it again
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.idle();
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		// Pauses, stops and destroys the activity while its exit dialog shows, then starts a fresh
		// host, to check that the new activity opens its own dialog.
		host.pause();
		host.controller.stop().destroy();
		start();
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(old, dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		assertFalse(dialog.isShowing());
		assertTrue(host.activity.isFinishing());
	}
}
