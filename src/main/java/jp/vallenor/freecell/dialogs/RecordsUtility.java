/*
 * Formats record values for display and fills TextViews inside a view tree. Time strings use the
 * hour, minute and second symbols from the app's string resources, so they need a Context. Each
 * formatter that uses the static stringBuilder replaces it with a new builder first, so no text
 * carries over between calls.
 */
package jp.vallenor.freecell.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import jp.vallenor.freecell.R;

public class RecordsUtility
{
  private static StringBuilder	stringBuilder;

  /**
   * Only 1, 2 and 3 get their own suffixes; any other value takes th, so 4 gives 4th and 0 gives
   * 0th.
   */
  public static final String getStringRank(int rank) {
    if(rank == 1) return "1st";
    else if(rank == 2) return "2nd";
    else if(rank == 3) return "3rd";
    else return rank + "th";
  }

  /**
   * Splits the total into h, m and s and omits leading zero units. A minute or second is padded to
   * two digits only when a larger unit is shown. For 3725: s = 5, m = 62, then h = 1 and m = 2,
   * giving 1, hour symbol, space, 02 minutes, 05 seconds. An input of 0 gives an empty string.
   */
  public static final String getStringSecondToHms(Context context, int second) {
    int s = second;
    s %= 60;
    int m = second / 60;
    int h = m / 60;
    m %= 60;
    String t = "";
    if(h > 0) t += h + context.getString(R.string.sym_hour) + " ";
    if(h > 0 || m > 0) {
      if(h > 0 && m < 10) t += "0" + m + context.getString(R.string.sym_minute);
      else t += m + context.getString(R.string.sym_minute);
    }
    if(h > 0 || m > 0 || s > 0) {
      if((h > 0 || m > 0) && s < 10) t += "0" + s + context.getString(R.string.sym_second);
      else t += s + context.getString(R.string.sym_second);
    }
    return t;
  }

  /**
   * Every id must name a TextView inside view, otherwise the lookup cast or the call fails.
   */
  public static final void setStyleOfTextViews(View view, int[] ids, Typeface typeface, int style) {
    for(int i : ids) {
      ((TextView) view.findViewById(i)).setTypeface(typeface, style);
    }
  }

  public static void setTextOfTextView(View v, int[] ids, String text) {
    for(final int i : ids) ((TextView) v.findViewById(i)).setText(text);
  }

  /**
   * Pairs ids with texts by index; ids past the end of text are skipped, and extra texts are
   * ignored.
   */
  public static void setTextOfTextView(View v, int[] ids, String[] text) {
    for(int i = 0; i < ids.length; i ++) {
      if(text.length <= i) continue;
      ((TextView) v.findViewById(ids[i])).setText(text[i]);
    }
  }

  /**
   * Milliseconds are cut down to whole seconds. Minutes are padded when hours are shown, and
   * appear as 00 even when zero. A total under one second gives a dash. For 3605000: g = 3605, s =
   * 5, m = 60, so h = 1 and m = 0, giving 1 hour, 00 minutes, 05 seconds.
   */
  public static String getToStringTime(int millis, Context context) {
    int g = millis / 1000;
    int s = g % 60;
    int m = g / 60;
    int h = m / 60;
    m %= 60;
    stringBuilder = new StringBuilder();
    stringBuilder.setLength(0);

    boolean f = false;
    // seconds are left unpadded only when neither hours nor minutes are shown
    boolean fs = false;
    if(h == 0) f = true;
    else {
      stringBuilder.append(h).append(context.getString(R.string.sym_hour));
    }
    if(h == 0 && m == 0) fs = f;
    else {
      if(m >= 0 && m <= 9 && !f) stringBuilder.append("0").append(m).append(context.getString(R.string.sym_minute));
      else stringBuilder.append(m).append(context.getString(R.string.sym_minute));
    }
    if(h == 0 && m == 0 && s == 0) stringBuilder.append("-");
    else {
      if(s >= 0 && s <= 9 && !fs) stringBuilder.append("0").append(s).append(context.getString(R.string.sym_second));
      else stringBuilder.append(s).append(context.getString(R.string.sym_second));
    }
    return stringBuilder.toString();
  }

  /**
   * Needs at least 12 characters and reorders them as chars 4-5, slash, 6-7, slash, 0-3, space,
   * 8-9, colon, 10-11. A shorter string throws StringIndexOutOfBoundsException.
   */
  public static String getToStringDay(String s) {
    stringBuilder = new StringBuilder();
    stringBuilder.setLength(0);
    stringBuilder.append(s.substring(4, 6));
    stringBuilder.append("/");
    stringBuilder.append(s.substring(6, 8));
    stringBuilder.append("/");
    stringBuilder.append(s.substring(0, 4));
    stringBuilder.append(" ");
    stringBuilder.append(s.substring(8, 10));
    stringBuilder.append(":");
    stringBuilder.append(s.substring(10, 12));
    return stringBuilder.toString();
  }

  /**
   * Level is zero-based: 0 gives Round1, with no space.
   */
  public static String getLevelName(int level) {
    stringBuilder = new StringBuilder();
    stringBuilder.setLength(0);
    stringBuilder.append("Round").append(level + 1);
    return stringBuilder.toString();
  }

}
