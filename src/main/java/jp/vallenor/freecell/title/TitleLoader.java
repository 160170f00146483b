/*
 * Runnable that sets a new TitleScreen on the activity, then clears TitleScreen.firstTimeCreated
 * so later TitleAssets loads reload the texture.
 */
package jp.vallenor.freecell.title;

import jp.vallenor.freecell.MainActivity;

public class TitleLoader implements Runnable {

    MainActivity mainActivity;

    public TitleLoader(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        mainActivity.setScreen(new TitleScreen(mainActivity));
        //はい、一回目のローディングは終わりましたと。
        TitleScreen.firstTimeCreated = false;
    }
}
