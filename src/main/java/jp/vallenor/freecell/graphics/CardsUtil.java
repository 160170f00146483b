/*
 * Static helpers for shuffling card lists, looking up face, focus and shadow regions in
 * CardsAssets, and mapping a suit to its colour.
 */
package jp.vallenor.freecell.graphics;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.syrebex.and.gl11_2d.TextureRegion;

public class CardsUtil {

	static final Random rand = new Random();
	static final CopyOnWriteArrayList<Card> tlist = new CopyOnWriteArrayList<Card>();

	/**
	 * 渡されたリストの中身をランダムに（本当にランダムか謎）入れ替えます
	 */
	public static void shuffleRand(CopyOnWriteArrayList<Card> list) {
		// Each round takes a random remaining card and appends it to the shared buffer tlist, then
		// the buffer is copied back in draw order; a list of 3 picks from 3, 2 and then 1 cards.
		// tlist is cleared before and after, so it holds nothing between calls.
		tlist.clear();

		while (list.size() > 0) {
			final Card c = list.get(rand.nextInt(list.size()));
			list.remove(c);
			tlist.add(c);
		}

		list.clear();

		for (Card c : tlist) {
			list.add(c);
		}

		tlist.clear();
	}

	/**
	 * 指定したマークと数字に対応するカードのテクスチャを取得します
	 */
	public static TextureRegion getTrumpOmoteCardsTexture(int sym, int num, boolean isUra) {
		// sym must be 0 to 3 and num 1 to 13; e.g. a club (2) queen (12) from the first set gives
		// tr_trump[0][2][11].
		if (!isUra) {
			return CardsAssets.tr_trump[0][sym][num - 1];
		} else {
			return CardsAssets.tr_trump[1][sym][num - 1];
		}
	}

	public static TextureRegion getCardForcusOnTexture() {
		return CardsAssets.tr_trump_sym[3];
	}

	public static TextureRegion getCardForcusOffTexture() {
		return CardsAssets.tr_trump_sym[4];
	}

	/**
	 * カードの影のテクスチャを取得します
	 */
	public static TextureRegion getCardShadowTexture() {
		return CardsAssets.tr_trump_sym[5];
	}

	/**
	 * 指定したマークに対応する色を取得します でなければCOL_NONEを返す
	 */
	public static int getColorFromSymbol(int sym) {
		switch (sym) {
			case CardsConst.SYM_CLUB:
			case CardsConst.SYM_SPADE:
				return CardsConst.COL_BLACK;
			case CardsConst.SYM_HEART:
			case CardsConst.SYM_DIAMOND:
				return CardsConst.COL_RED;
		}

		return CardsConst.COL_NONE;
	}
}
