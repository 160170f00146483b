/*
 * Carries one user_score row between callers and the database: saveUserScore copies every field
 * into an insert, and loadUserScoreListByGameParams fills every field from a query. The table's
 * own row id is not held here, so a loaded bean cannot be matched back to its row.
 */
package jp.syrebex.and.sqlite;

/**
 * One won game, a row of the user_score table. The date-times are yyyyMMddHHmmss text.
 */
public class UserScoreBean {

	/** Game id (MainConst.GID_*). */
	private int gameId;
	/** Game parameter; for FreeCell the difficulty (0 two suits, 1 four suits). */
	private int gameParam01;
	/**
	 * Stored in the TEXT user_id column; ScoreDialogTest never sets it, so it can be null when
	 * saved.
	 */
	private String userId;
	/** Moves. */
	private int userParam01;
	/** Seconds. */
	private int userParam02;
	/** Points. */
	private int userParam03;
	/** Undos. */
	private int userParam04;
	/**
	 * Filled by the caller before saving; the table sets neither date-time itself.
	 */
	private String insertDatetime;
	private String updateDatetime;

	public int getGameId() { return gameId; }
	public void setGameId(int gameId) { this.gameId = gameId; }
	public int getGameParam01() { return gameParam01; }
	public void setGameParam01(int gameParam01) { this.gameParam01 = gameParam01; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public int getUserParam01() { return userParam01; }
	public void setUserParam01(int userParam01) { this.userParam01 = userParam01; }
	public int getUserParam02() { return userParam02; }
	public void setUserParam02(int userParam02) { this.userParam02 = userParam02; }
	public int getUserParam03() { return userParam03; }
	public void setUserParam03(int userParam03) { this.userParam03 = userParam03; }
	public int getUserParam04() { return userParam04; }
	public void setUserParam04(int userParam04) { this.userParam04 = userParam04; }
	public String getInsertDatetime() { return insertDatetime; }
	public void setInsertDatetime(String insertDatetime) { this.insertDatetime = insertDatetime; }
	public String getUpdateDatetime() { return updateDatetime; }
	public void setUpdateDatetime(String updateDatetime) { this.updateDatetime = updateDatetime; }
}
