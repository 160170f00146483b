package jp.syrebex.and.utillity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the AdMob ad network: no ad service can be reached here, so the banners are grey
 * placeholder views of the real ad sizes and interstitials are only logged.
 */
public class MyAdMob {

	private static final String TAG = "MyAdMob";

	public static void init(Activity act) {
		Log.d(TAG, "init (stand-in, no ad network)");
	}

	/** Converts dp to pixels with the display density. */
	public static float cnvDp2Px(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static View newBanner(Activity act, String unitId) {
		return newPlaceholder(act, 320, 50);
	}

	public static View newLargeBanner(Activity act, String unitId) {
		return newPlaceholder(act, 320, 100);
	}

	public static View newFullBanner(Activity act, String unitId) {
		return newPlaceholder(act, 468, 60);
	}

	public static View newLeaderBoard(Activity act, String unitId) {
		return newPlaceholder(act, 728, 90);
	}

	public static View newRectBanner(Activity act, String unitId) {
		return newPlaceholder(act, 300, 250);
	}

	/** A grey "Ad" box of the given size in dp, where the ad would be. */
	private static View newPlaceholder(Activity act, float widthDp, float heightDp) {
		TextView view = new TextView(act);
		view.setText("Ad");
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(Color.GRAY);
		view.setLayoutParams(new LinearLayout.LayoutParams((int) cnvDp2Px(act, widthDp), (int) cnvDp2Px(act, heightDp)));
		return view;
	}

	public static void preloadInterstitial(Activity act, String unitId) {
		Log.d(TAG, "preloadInterstitial: no ad is loaded (stand-in)");
	}

	public static void showInterstitial() {
		Log.i(TAG, "showInterstitial: an interstitial ad would be shown here (stand-in)");
	}
}
