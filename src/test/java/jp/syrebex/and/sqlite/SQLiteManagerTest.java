/*
 * Checks SQLiteManager's user_score round trip: four wins of mixed game ids and parameters are
 * saved, then one game and parameter pair is read back.
 */
package jp.syrebex.and.sqlite;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.syrebex.and.gl_view.GLHost;

@RunWith(RobolectricTestRunner.class)
public class SQLiteManagerTest {

	/**
	 * Every field is fixed except game, parameter and move count, so the move count tells the
	 * saved rows apart.
	 */
	static UserScoreBean score(int game, int param, int moves) {
		UserScoreBean b = new UserScoreBean();
		b.setGameId(game);
		b.setGameParam01(param);
		b.setUserId("empty");
		b.setUserParam01(moves);
		b.setUserParam02(60);
		b.setUserParam03(900);
		b.setUserParam04(2);
		b.setInsertDatetime("20240101000000");
		b.setUpdateDatetime("20240102000000");
		return b;
	}

	// Jobs 6 and 9: wins come back only for their game and difficulty, oldest first, all fields kept
	@Test
	public void scoresByGameAndDifficulty() {
		// The host comes first because open() reads the context in MyUtil.aCnt.
		new GLHost();
		SQLiteManager.open();
		SQLiteManager.saveUserScore(score(3, 0, 10));
		SQLiteManager.saveUserScore(score(3, 1, 20));
		SQLiteManager.saveUserScore(score(1, 0, 30));
		SQLiteManager.saveUserScore(score(3, 0, 40));
		// Expects moves 10 and 40, the first and fourth saves, in that order; the (3, 1) and (1,
		// 0) rows are filtered out.
		List<UserScoreBean> l = SQLiteManager.loadUserScoreListByGameParams(3, 0);
		// No row has game id 2, so this must come back as an empty list.
		List<UserScoreBean> none = SQLiteManager.loadUserScoreListByGameParams(2, 0);
		SQLiteManager.close();
		assertEquals(2, l.size());
		assertEquals(10, l.get(0).getUserParam01());
		assertEquals(40, l.get(1).getUserParam01());
		UserScoreBean b = l.get(0);
		assertEquals(3, b.getGameId());
		assertEquals(0, b.getGameParam01());
		assertEquals("empty", b.getUserId());
		assertEquals(60, b.getUserParam02());
		assertEquals(900, b.getUserParam03());
		assertEquals(2, b.getUserParam04());
		assertEquals("20240101000000", b.getInsertDatetime());
		assertEquals("20240102000000", b.getUpdateDatetime());
		assertTrue(none.isEmpty());
	}
}
