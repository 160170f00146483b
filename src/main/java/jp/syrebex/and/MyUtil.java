package jp.syrebex.and;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import jp.vallenor.freecell.MainActivity;
import jp.vallenor.freecell.R;

/**
 * Static holder of the activity, the context, the display and window sizes, and small helpers
 * shared by the whole app.
 */
public class MyUtil {

	/** The current activity */
	public static MainActivity mAct;
	/** The application context */
	public static Context aCnt;
	/** The current configuration */
	public static Configuration config;
	/** A Handler on the main looper */
	public static Handler handler;
	/** Shared random numbers */
	public static Random random;

	/** The display size in pixels. */
	public static float displayWidth;
	public static float displayHeight;
	/** The game window: the largest 9:16 portrait rectangle that fits the display. */
	public static float windowWidth;
	public static float windowHeight;
	/** The margin left on each side of the window: half the difference to the display. */
	public static float windowWD;
	public static float windowHD;

	/** Sets every field from the activity. */
	public static void init(MainActivity act) {
		mAct = act;
		aCnt = act.getApplicationContext();
		config = act.getResources().getConfiguration();
		handler = new Handler(Looper.getMainLooper());
		random = new Random();
		setWindowSize();
	}

	/** Reads the current display size and recomputes the window and its margins. */
	public static void setWindowSize() {
		Point size = new Point();
		mAct.getWindowManager().getDefaultDisplay().getRealSize(size);
		displayWidth = size.x;
		displayHeight = size.y;

		if(displayWidth * 16f > displayHeight * 9f) {
			// Wider than 9:16: the height limits the window.
			windowHeight = displayHeight;
			windowWidth = displayHeight * 9f / 16f;
		}
		else {
			// Otherwise the width limits it.
			windowWidth = displayWidth;
			windowHeight = displayWidth * 16f / 9f;
		}
		windowWD = (displayWidth - windowWidth) / 2f;
		windowHD = (displayHeight - windowHeight) / 2f;
	}

	/** Runs the runnable on the UI thread. */
	public static void postUIThread(Runnable runnable) {
		handler.post(runnable);
	}

	/** A new "yyyyMMddHHmmss" format. */
	public static SimpleDateFormat getSimpleDateFormat14() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
	}

	/**
	 * Shows a Yes/No dialog with the message. Yes calls onYes; No only closes it. Closing it
	 * restores the full screen.
	 */
	public static void openConfirmationDialog(int messageId, DialogInterface.OnClickListener onYes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setMessage(messageId);
		builder.setPositiveButton(R.string.sys_yes, onYes);
		builder.setNegativeButton(R.string.sys_no, null);
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				MyDisplay.setNavigationState();
			}
		});
		dialog.show();
	}

	/** Writes the object to the app's private file. */
	public static void saveSerializableInstance(Serializable obj, String fileName) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(aCnt.openFileOutput(fileName, Context.MODE_PRIVATE));
			out.writeObject(obj);
			out.close();
		} catch (Exception e) {}
	}

	/** Reads the object back; null when the file is missing or unreadable. */
	public static Object loadSerializableInstance(String fileName) {
		try {
			ObjectInputStream in = new ObjectInputStream(aCnt.openFileInput(fileName));
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch (Exception e) {
			return null;
		}
	}

	/** Deletes the private file. */
	public static void deleteSerializableInstance(String fileName) {
		aCnt.deleteFile(fileName);
	}
}
