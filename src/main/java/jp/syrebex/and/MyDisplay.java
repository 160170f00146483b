package jp.syrebex.and;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the app in sticky immersive full screen: the navigation and status bars stay hidden.
 */
public class MyDisplay {

	/** The view whose system UI flags are set */
	static View anchorView;

	/** The activity's decor view is the anchor until setAnchorView replaces it. */
	public static void init(Activity act) {
		anchorView = act.getWindow().getDecorView();
	}

	public static void setAnchorView(View view) {
		anchorView = view;
	}

	/** Hides the bars again; called whenever a dialog or the menu closes. */
	public static void setNavigationState() {
		anchorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
