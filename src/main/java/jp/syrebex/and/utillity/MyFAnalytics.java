package jp.syrebex.and.utillity;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics: the service can't be reached here, so events are written to
 * the log.
 */
public class MyFAnalytics {

	private static final String TAG = "MyFAnalytics";

	public static void init(Activity act) {
		Log.d(TAG, "init (stand-in, events go to the log)");
	}

	public static void logEvent(String category, String action, String label) {
		Log.i(TAG, "event: " + category + " / " + action + " / " + label);
	}

	public static void dispose() {
		Log.d(TAG, "dispose");
	}
}
