/*
 * Integer codes for card side, colour, suit and rank. Suit codes 0 to 3 double as the suit index
 * of CardsAssets.tr_trump, and ranks 1 to 13 are that array's rank index plus one.
 */
package jp.vallenor.freecell.graphics;

public class CardsConst {
	public static final int ST_OMOTE = 0, ST_URA = 1, ST_NONE = -1;

	public static final int COL_BLACK = 0, COL_RED = 1, COL_NONE = -1;

	public static final int SYM_SPADE = 0, SYM_HEART = 1, SYM_CLUB = 2,
			SYM_DIAMOND = 3, SYM_JOKER = -1, SYM_NONE = -2;

	public static final int NUM_2 = 2, NUM_3 = 3, NUM_4 = 4, NUM_5 = 5,
			NUM_6 = 6, NUM_7 = 7, NUM_8 = 8, NUM_9 = 9, NUM_10 = 10, NUM_J = 11,
			NUM_Q = 12, NUM_K = 13, NUM_A = 1, NUM_NONE = 0;
}
