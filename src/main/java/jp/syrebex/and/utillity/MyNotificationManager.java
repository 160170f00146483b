package jp.syrebex.and.utillity;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Clears the notifications that this app has shown.
 */
public class MyNotificationManager {

	public static void init(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}
}
