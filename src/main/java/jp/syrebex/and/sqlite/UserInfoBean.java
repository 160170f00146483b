package jp.syrebex.and.sqlite;

/**
 * The player's row of the user_info table: the win counters of the two difficulties.
 */
public class UserInfoBean {

	/** The row id (MainConst.LOCAL_USER_ID for the local player). */
	private int id;
	/** Wins with two suits. */
	private int userParam01;
	/** Wins with four suits. */
	private int userParam02;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getUserParam01() { return userParam01; }
	public void setUserParam01(int userParam01) { this.userParam01 = userParam01; }
	public int getUserParam02() { return userParam02; }
	public void setUserParam02(int userParam02) { this.userParam02 = userParam02; }
}
