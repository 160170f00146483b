/*
 * Formats record values for display. It turns seconds into hours, minutes and seconds with
 * localized unit symbols, a date-time digit string into a readable timestamp, and a rank number
 * into an English ordinal.
 */
package jp.vallenor.freecell.dialogs;

import jp.syrebex.and.MyUtil;
import jp.vallenor.freecell.R;

/**
 * スコアなどのユーティリティクラス
 */
public class UtilRec {

	/**
	 * セカンドからHMSへ変換
	 */
	public static final String getHmsBySecond(int second) {

		// Zero or negative input gives just 0 followed by the seconds symbol.
		if (second <= 0) return "0" + MyUtil.aCnt.getString(R.string.sym_second);

		// For example, 3725 gives sec 5 with 62 left, then min 2 and hou 1. The result is hour 1,
		// a space, minutes 02 and seconds 05. By contrast, 65 gives 1 minute then 05 seconds.
		int	sec = second % 60;
			second = second / 60;

		int	min = second % 60;
			second = second / 60;

		int	hou = second;

		String	time = "";

		if (hou > 0) {
			time += hou + MyUtil.aCnt.getString(R.string.sym_hour) + " ";
		}
		if (hou > 0 || min > 0) {
			if (hou > 0 && min < 10) {
				time += "0" + min + MyUtil.aCnt.getString(R.string.sym_minute);
			} else {
				time += min + MyUtil.aCnt.getString(R.string.sym_minute);
			}
		}
		// For positive input sec is never negative, so seconds are always appended. They are
		// zero-padded only when a larger unit comes before them.
		if (hou > 0 || min > 0 || sec >= 0) {

			if ((hou > 0 || min > 0) && sec < 10) {
				time += "0" + sec + MyUtil.aCnt.getString(R.string.sym_second);
			} else {
				time += sec + MyUtil.aCnt.getString(R.string.sym_second);
			}
		}
		return time;
	}

	/**
	 * Date14用のフォーマット
	 */
	public static String formatForDate14(String date14) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.setLength(0);
		// The input needs at least 12 characters. For example, 12345678901234 becomes 1234-56-78
		// 90:12, and anything from index 12 on is dropped.
		stringBuilder.append(date14.substring(0, 4));
		stringBuilder.append("-");
		stringBuilder.append(date14.substring(4, 6));
		stringBuilder.append("-");
		stringBuilder.append(date14.substring(6, 8));
		stringBuilder.append(" ");
		stringBuilder.append(date14.substring(8, 10));
		stringBuilder.append(":");
		stringBuilder.append(date14.substring(10, 12));
		date14 = stringBuilder.toString();
		stringBuilder = null;
		return date14;
	}

	/**
	 * ランクの名前
	 *
	 */
	public static final String getRanknameByNumber(int rank) {
		switch (rank) {
		case 1: return "1st";
		case 2: return "2nd";
		case 3: return "3rd";
		default:
			break;
		}
		// Every other number gets "th"; for example, 4 gives 4th.
		return  "" + rank + "th";
	}
}
