/*
 * Constants shared across the app: ad unit IDs, initial values for a new local user record, store
 * and share link strings, share text in Japanese and English, and numeric IDs for three solitaire
 * games.
 */
package jp.vallenor.freecell;

public class MainConst {
	
	public static final String AD_ADMOB_BUNNER = "YOUR_ADMOB_BANNER_UNIT_ID";
	public static final String AD_ADMOB_RECTANGLE = "YOUR_ADMOB_RECTANGLE_UNIT_ID";
	public static final String AD_ADMOB_INTER = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	public static final int LOCAL_USER_ID = 0;
	public static final int INITIAL_USER_NUMBER = 0;

	public static final String INITIAL_USER_NAME = "player0000";
	public static final String INITIAL_INFO_ID = "00000000";
	public static final String INITIAL_SERVER_ID = "empty";

	/**
	 * URI_APPLINK is opened by the rate button about half the time; URI_DEVLINK is opened by the
	 * more button and by the exit dialog's neutral button.
	 */
	public static final String URI_APPLINK = "market://details?id=jp.vallenor.spider";
	public static final String URI_DEVLINK = "market://search?q=pub:ExamplePublisher";

	public static final String TWITTER_MESSAGE_URL = "share.example/freecell";
	public static final String TWITTER_MESSAGE_JP = "フリーセルで暇つぶし中♪";
	public static final String TWITTER_MESSAGE_EN = "Play free FreeCell now!";
	
	public static final int GID_KLONDIKE = 1;
	public static final int GID_SPIDER = 2;
	public static final int GID_FREECELL = 3;

}
