package jp.syrebex.and.utillity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import jp.vallenor.freecell.MainActivity;

/**
 * Stand-in for Google Play Games services (sign-in, leaderboards, achievements): the service
 * can't be reached here. Every sign-in attempt fails through MainActivity.onConnectionFailed with
 * SIGN_IN_REQUIRED, so the player stays signed out and nothing is sent or opened.
 */
public class MyPGS {

	private static final String TAG = "MyPGS";

	private static MainActivity mAct;
	private static boolean signedIn = false;

	public static void init(MainActivity act) {
		mAct = act;
	}

	public static void start(MainActivity act) {
		connect(act);
	}

	public static void onStart() {
		connect(mAct);
	}

	public static void onStop() {
		signedIn = false;
	}

	/** No sign-in screen is ever started by the stand-in, so there is no result to handle. */
	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	public static void onDestroy() {
		signedIn = false;
	}

	public static void onConnected(Bundle connectionHint) {
		signedIn = true;
		Log.i(TAG, "signed in");
	}

	public static void onConnectionSuspended(int cause) {
		signedIn = false;
		Log.i(TAG, "connection suspended: " + cause);
	}

	public static void onConnectionFailed(ConnectionResult result) {
		signedIn = false;
		Log.i(TAG, "sign-in failed: " + result);
	}

	/** The stand-in service answers every sign-in request with a failure. */
	private static void connect(MainActivity act) {
		act.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
	}

	public static void onGPS_RankingButton(MainActivity act) {
		if (signedIn) {
			Log.i(TAG, "the leaderboards would open here");
		} else {
			connect(act);
		}
	}

	public static void onGPS_AchieveButton(MainActivity act) {
		if (signedIn) {
			Log.i(TAG, "the achievements would open here");
		} else {
			connect(act);
		}
	}

	/** Score on the all-games leaderboard. */
	public static void sendPGSScore(int score) {
		send("score (all games) " + score);
	}

	/** Score on the two-suit leaderboard. */
	public static void sendPGSScore_2(int score) {
		send("score (two suits) " + score);
	}

	/** Score on the four-suit leaderboard. */
	public static void sendPGSScore_4(int score) {
		send("score (four suits) " + score);
	}

	/** Unlocks the achievement whose id is the given string resource. */
	public static void sendPGS_achievement(int stringId) {
		send("achievement " + mAct.getString(stringId));
	}

	private static void send(String what) {
		Log.i(TAG, (signedIn ? "would send " : "not signed in, not sent: ") + what);
	}
}
