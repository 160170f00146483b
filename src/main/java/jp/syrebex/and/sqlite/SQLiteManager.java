/*
 * Keeps one shared SQLiteDatabase handle in a static field: open() sets it and every load and save
 * call uses it until close() shuts it. Two tables are used. user_info holds a single row for the
 * local player, created on the first loadUserInfoById and rewritten whole by saveUserInfo through
 * toValues. user_score gains one row per saveUserScore call and is read back filtered by game id
 * and game parameter in insertion order.
 */
package jp.syrebex.and.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import jp.syrebex.and.MyUtil;
import jp.vallenor.freecell.MainConst;

/**
 * Static access to the app's database: the player's win counters (user_info) and the won games
 * (user_score). Callers open it, run their calls and close it again.
 */
public class SQLiteManager {

	private static final String DB_NAME = "userdata.db";
	private static final int DB_VERSION = 1;

	/**
	 * Null until the first open(); any load or save called before open() throws a
	 * NullPointerException. It stays set after close(), so calls made after close() use a closed
	 * database.
	 */
	private static SQLiteDatabase db;

	/** Creates the two tables when the database file is first made. */
	private static class DBHelper extends SQLiteOpenHelper {
		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The user_info id has no AUTOINCREMENT: every insert must supply it, which toValues
			// does from the bean.
			db.execSQL("CREATE TABLE user_info (id INTEGER PRIMARY KEY, user_param01 INTEGER, user_param02 INTEGER)");
			// The AUTOINCREMENT id grows with each insert, and the list query sorts on it to
			// return rows in the order they were saved.
			db.execSQL("CREATE TABLE user_score (id INTEGER PRIMARY KEY AUTOINCREMENT, game_id INTEGER, game_param01 INTEGER,"
					+ " user_id TEXT, user_param01 INTEGER, user_param02 INTEGER, user_param03 INTEGER, user_param04 INTEGER,"
					+ " insert_datetime TEXT, update_datetime TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public static void open() {
		// Reads the context held in MyUtil.aCnt, so that field must be set before open() is
		// called.
		db = new DBHelper(MyUtil.aCnt).getWritableDatabase();
	}

	public static void close() {
		db.close();
	}

	/**
	 * The local player's row. The first call inserts it with zero counters.
	 */
	public static UserInfoBean loadUserInfoById() {
		UserInfoBean bean = new UserInfoBean();
		bean.setId(MainConst.LOCAL_USER_ID);
		Cursor c = db.query("user_info", new String[] {"user_param01", "user_param02"}, "id = ?",
				new String[] {String.valueOf(MainConst.LOCAL_USER_ID)}, null, null, null);
		// A missing row leaves the bean at its default counters of 0, and that is what gets
		// inserted and returned.
		if (c.moveToFirst()) {
			bean.setUserParam01(c.getInt(0));
			bean.setUserParam02(c.getInt(1));
		} else {
			db.insert("user_info", null, toValues(bean));
		}
		c.close();
		return bean;
	}

	public static void saveUserInfo(UserInfoBean bean) {
		// Matches on the bean's id, so a bean that never came from loadUserInfoById writes nothing
		// if its row does not exist.
		db.update("user_info", toValues(bean), "id = ?", new String[] {String.valueOf(bean.getId())});
	}

	private static ContentValues toValues(UserInfoBean bean) {
		ContentValues v = new ContentValues();
		v.put("id", bean.getId());
		v.put("user_param01", bean.getUserParam01());
		v.put("user_param02", bean.getUserParam02());
		return v;
	}

	/** Stores one won game. */
	public static void saveUserScore(UserScoreBean bean) {
		ContentValues v = new ContentValues();
		v.put("game_id", bean.getGameId());
		v.put("game_param01", bean.getGameParam01());
		v.put("user_id", bean.getUserId());
		v.put("user_param01", bean.getUserParam01());
		v.put("user_param02", bean.getUserParam02());
		v.put("user_param03", bean.getUserParam03());
		v.put("user_param04", bean.getUserParam04());
		v.put("insert_datetime", bean.getInsertDatetime());
		v.put("update_datetime", bean.getUpdateDatetime());
		// The id column is left out so the table assigns it.
		db.insert("user_score", null, v);
	}

	/**
	 * The won games of one game id and parameter, oldest first.
	 */
	public static List<UserScoreBean> loadUserScoreListByGameParams(int gameId, int gameParam01) {
		List<UserScoreBean> list = new ArrayList<UserScoreBean>();
		Cursor c = db.query("user_score", new String[] {"game_id", "game_param01", "user_id", "user_param01", "user_param02",
				"user_param03", "user_param04", "insert_datetime", "update_datetime"}, "game_id = ? AND game_param01 = ?",
				new String[] {String.valueOf(gameId), String.valueOf(gameParam01)}, null, null, "id");
		// The cursor starts before the first row, so moveToNext visits every match; with no match
		// the list comes back empty, never null.
		while (c.moveToNext()) {
			UserScoreBean bean = new UserScoreBean();
			bean.setGameId(c.getInt(0));
			bean.setGameParam01(c.getInt(1));
			bean.setUserId(c.getString(2));
			bean.setUserParam01(c.getInt(3));
			bean.setUserParam02(c.getInt(4));
			bean.setUserParam03(c.getInt(5));
			bean.setUserParam04(c.getInt(6));
			bean.setInsertDatetime(c.getString(7));
			bean.setUpdateDatetime(c.getString(8));
			list.add(bean);
		}
		c.close();
		return list;
	}
}
