package jp.syrebex.and;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;

import jp.vallenor.freecell.MainConst;

/**
 * Opens the share chooser with a text message and a link.
 */
public class MyShareCompat {

	/**
	 * A null message takes the Japanese or English default by locale, a null url the app's link.
	 */
	public static void open(Activity act, String message, String url) {
		if (message == null) {
			message = Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage())
					? MainConst.TWITTER_MESSAGE_JP : MainConst.TWITTER_MESSAGE_EN;
		}
		if (url == null) {
			url = MainConst.TWITTER_MESSAGE_URL;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message + " " + url);
		act.startActivity(Intent.createChooser(intent, null));
	}
}
