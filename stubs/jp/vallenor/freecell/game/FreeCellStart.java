package jp.vallenor.freecell.game;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.syrebex.and.gl_view.GLHost;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.graphics.Card;

/**
 * The start (see README): launches MainActivity under Robolectric through the GL host stand-in and
 * prints what the program shows, the title screen, then the game screen after Start and a tap to
 * deal.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeCellStart {

	static final String[] RANKS = { "", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };
	static final String[] SUITS = { "♠", "♥", "♣", "♦" };

	@Test
	public void start() {
		GLHost host = new GLHost();
		float w = host.activity.getCurrentScreen().screenWidth;
		float h = host.activity.getCurrentScreen().screenHeight;
		System.out.println("== " + host.activity.getCurrentScreen().getClass().getSimpleName()
				+ ": music " + (MainAssets.getMusicEnable() ? "on" : "off")
				+ ", sound " + (MainAssets.getSoundEnable() ? "on" : "off"));

		// START sits a little below the middle of the title screen.
		host.tapWorld(w * 0.5f, h * 0.5f - h * 0.14f * 0.35f);
		host.frames(2);
		System.out.println("== " + host.activity.getCurrentScreen().getClass().getSimpleName() + ": "
				+ FreeCellScreen.freecell.kState);
		host.tapWorld(w * 0.5f, h * 0.5f);
		host.frames(2);
		FreeCell game = FreeCellScreen.freecell;
		System.out.println("== " + host.activity.getCurrentScreen().getClass().getSimpleName() + ": "
				+ game.kState + ", time " + (int) game.gStatus.erapsedTime + " s, moves "
				+ Math.max(game.gStatus.moveCount, 0));
		for (int i = 0; i < game.maxFoundations; i++) {
			StringBuilder sb = new StringBuilder("pile " + (i + 1) + ":");
			List<Card> pile = game.foundations.get(i);
			for (Card c : pile) {
				sb.append(' ').append(RANKS[c.number]).append(SUITS[c.symbol]);
			}
			System.out.println(sb);
		}
	}
}
