/*
 * Saves two two-suit wins straight into the database, opens the score dialog from the title
 * screen, and reads each statistics row of the list as "value|date". Two tab views switch the list
 * between difficulties. Two further views share and close, and reopening the dialog must keep the
 * last tab.
 */
package jp.vallenor.freecell.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.syrebex.and.gl_view.GLHost;
import jp.syrebex.and.sqlite.SQLiteManager;
import jp.syrebex.and.sqlite.UserScoreBean;
import jp.vallenor.freecell.MainConst;
import jp.vallenor.freecell.R;

@RunWith(RobolectricTestRunner.class)
public class ScoreDialogTest {

	/**
	 * Game id 3 is used for every saved win, the same id SQLiteManagerTest filters on. The user id
	 * is left unset.
	 */
	static void win(int suits, int moves, int seconds, int points, int undos, String date) {
		UserScoreBean b = new UserScoreBean();
		b.setGameId(3);
		b.setGameParam01(suits);
		b.setUserParam01(moves);
		b.setUserParam02(seconds);
		b.setUserParam03(points);
		b.setUserParam04(undos);
		b.setInsertDatetime(date);
		b.setUpdateDatetime(date);
		SQLiteManager.saveUserScore(b);
	}

	/** Each row as "value|date". */
	static String rows(Dialog dialog) {
		// The dialog's list has view id 18; each row is built through the adapter, because
		// Robolectric does not lay the list out.
		ListView list = dialog.findViewById(18);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A row with no date shows as "value|", as for the averages and the counts.
			View row = list.getAdapter().getView(i, null, list);
			sb.append(((TextView) row.findViewById(R.id.tv_sv)).getText().toString().trim()).append('|')
					.append(((TextView) row.findViewById(R.id.tv_dt)).getText()).append(';');
		}
		return sb.toString();
	}

	// Job 9: the figures of the stored wins per tab, share and back.
	@Test
	public void scores() {
		GLHost host = new GLHost();
		SQLiteManager.open();
		win(0, 100, 200, 5000, 0, "20250102030405");
		win(0, 120, 3725, 8000, 2, "20250203040506");
		SQLiteManager.close();
		float w = host.activity.getCurrentScreen().screenWidth;
		// The centre of the bottom button row; with x at column 5.5 it hits the Score button.
		float y = (int) w / 6 / 2 + host.activity.getCurrentScreen().screenHeight * 0.1f;
		host.tapWorld((int) w / 6 * 5.5f, y);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Four suits first: no wins, every figure 0.
		assertEquals("0|;0s|;0s|;0s|;0|;0|;0|;0pt|;0pt|;0pt|;0|;0|;", rows(dialog));

		// View 16 is the two-suit tab (parameter 0). The rows read: win count 2; best, worst and
		// average time; the same three for moves and for points; then two counts. The seconds 200
		// show as 3m20s and 3725 as 1h 02m05s, and the average of 1962 seconds shows as 32m42s.
		// For moves the average of 100 and 120 is 110, and best points is the higher figure, 8000.
		// A date shows as year-month-day hour:minute, dropping the seconds of the stored text.
		dialog.findViewById(16).performClick();
		assertEquals("2|;3m20s|2025-01-02 03:04;1h 02m05s|2025-02-03 04:05;32m42s|;"
				+ "100|2025-01-02 03:04;120|2025-02-03 04:05;110|;"
				+ "8000pt|2025-02-03 04:05;5000pt|2025-01-02 03:04;6500pt|;1|;1|;", rows(dialog));
		// View 17 is the four-suit tab, which has no saved wins, so its first row is a count of 0.
		dialog.findViewById(17).performClick();
		assertTrue(rows(dialog).startsWith("0|;"));
		dialog.findViewById(16).performClick();

		// View 3 shares: a chooser wrapping a SEND intent whose text is the English message, a
		// space, then the URL.
		dialog.findViewById(3).performClick();
		Intent chooser = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(MainConst.TWITTER_MESSAGE_EN + " " + MainConst.TWITTER_MESSAGE_URL,
				send.getStringExtra(Intent.EXTRA_TEXT));

		// View 2 closes the dialog; idling lets the dismissal finish before the check.
		dialog.findViewById(2).performClick();
		host.idle();
		assertFalse(dialog.isShowing());

		// Reopened, it shows the last tab.
		host.tapWorld((int) w / 6 * 5.5f, y);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(rows(dialog).startsWith("2|;"));
		dialog.dismiss();
	}
}
