/*
 * Runnable that loads the card assets for the activity, then installs a new FreeCellScreen with
 * sound turned off, and only afterwards clears FreeCellScreen.firstTimeCreated.
 */
package jp.vallenor.freecell.game;

import jp.syrebex.and.gl_view.GLGame;
import jp.vallenor.freecell.MainActivity;
import jp.vallenor.freecell.graphics.CardsAssets;

public class FreeCellScreenLoader implements Runnable {
	MainActivity mainActivity;

	public FreeCellScreenLoader(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void run() {
		GLGame.rest = 2;
		CardsAssets.load(mainActivity);
		FreeCellScreen.dosound = false;
		mainActivity.setScreen(new FreeCellScreen(mainActivity));
		// Cleared after setScreen returns, so anything run while the screen is built and installed
		// still sees the earlier value.
		FreeCellScreen.firstTimeCreated = false;

	}


}
