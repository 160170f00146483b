/*
 * Changes two settings through the real settings list: the hand row toggles in place, and the
 * difficulty row opens a selection dialog. It then checks that the saved values and the row titles
 * follow. In a game, it checks that the hand change reaches the board only when the settings
 * dialog is closed.
 */
package jp.vallenor.freecell.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.syrebex.and.gl_view.GLHost;
import jp.vallenor.freecell.R;
import jp.vallenor.freecell.game.FreeCell;
import jp.vallenor.freecell.game.FreeCellConfig;
import jp.vallenor.freecell.game.FreeCellScreen;
import jp.vallenor.freecell.graphics.CardsConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest {

	/** Clicks row i of the list as the user would and returns the clicked row's title. */
	static TextView click(ListView list, int i) {
		// The row view is built before the click and returned afterwards, so the checks see
		// whatever the click handler wrote into that same view.
		View row = list.getAdapter().getView(i, null, list);
		list.performItemClick(row, i, i);
		// Runs the work the click posted to the main looper, such as showing or dismissing a
		// dialog, before the caller checks anything.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return row.findViewById(R.id.tv_ti);
	}

	static String title(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_ti)).getText().toString();
	}

	// Job 8: a toggle and a selection row are saved and shown; closing applies the hand to the game.
	@Test
	public void settings() {
		GLHost host = new GLHost();
		float w = host.activity.getCurrentScreen().screenWidth;
		float h = host.activity.getCurrentScreen().screenHeight;
		host.tapWorld((int) w / 6 * 5.5f, (int) w / 6 * 1.5f + h * 0.1f);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(4);
		// Row 2 is the hand setting and row 5 the difficulty, following the declaration order of
		// SettingParam.
		assertEquals("Hand: Right-handed", title(list, 2));
		assertEquals("Hand: Left-handed", click(list, 2).getText().toString());
		assertEquals(CardsConfig.DA_LEFT, CardsConfig.getCurrentKikiudeConfigId());
		assertEquals("Difficulty: 4 suits", title(list, 5));

		TextView row = click(list, 5);
		Dialog select = ShadowDialog.getLatestDialog();
		ListView elements = select.findViewById(R.id.lv_main);
		assertEquals(2, elements.getAdapter().getCount());
		// Element 0 of the difficulty choices is NANIDO_01 (two suits); choosing it closes the
		// selection dialog and rewrites the clicked row's title.
		click(elements, 0);
		assertFalse(select.isShowing());
		assertEquals(FreeCellConfig.NANIDO_01, FreeCellConfig.getCurrentNanidoId());
		assertEquals("Difficulty: 2 suits", row.getText().toString());
		assertEquals("Difficulty: 2 suits", title(list, 5));
		dialog.findViewById(2).performClick();
		host.idle();
		assertFalse(dialog.isShowing());

		// In the game, closing the settings mirrors the piles by the hand setting.
		host.tapWorld(w / 2, h / 2 - h * 0.14f * 0.35f);
		host.frames(2);
		FreeCell game = FreeCellScreen.freecell;
		// The game starts mirrored because the left hand was saved above.
		assertTrue(game.isMirrer);
		// Menu item 5 opens the same settings dialog during a game.
		shadowOf(host.activity).clickMenuItem(5);
		host.idle();
		dialog = ShadowDialog.getLatestDialog();
		list = dialog.findViewById(4);
		assertEquals("Hand: Right-handed", click(list, 2).getText().toString());
		// Switching back to the right hand changes only the setting at this point; the board stays
		// mirrored until the dialog closes.
		assertTrue(game.isMirrer);
		dialog.findViewById(2).performClick();
		host.idle();
		assertFalse(game.isMirrer);
	}
}
