/*
 * Builds and owns the pool of Card objects, with ranks 1 to 13 for each suit set requested plus
 * one card per joker, and derives every size and padding from the frame size passed in. cs holds
 * the pool in build order: spades, diamonds, clubs, hearts, then jokers. present draws the act and
 * deact lists. onSettingEnd pushes configuration into the cards, the static animation timings and
 * the card-back image, so it must run after CardsAssets has loaded.
 */
package jp.vallenor.freecell.graphics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.syrebex.and.graphics.CC;
import jp.syrebex.and.graphics.Vector2;
import jp.vallenor.freecell.dialogs.KlondikeConfig;

public class Cards {
	public static final String TAG = "Cards";

	/**
	 * cs owns every card; act and deact start empty and are only read here by present, so whatever
	 * code fills them decides what gets drawn.
	 */
	public final CopyOnWriteArrayList<Card> cs = new CopyOnWriteArrayList<Card>(),
			act = new CopyOnWriteArrayList<Card>(), deact = new CopyOnWriteArrayList<Card>();

	/**
	 * Not set by the constructor: it stays null until onSettingEnd assigns the configured
	 * card-back region.
	 */
	public TextureRegion imageUra;
	public final TextureRegion imageKage;

	public int spSetNum = 0, dmSetNum = 0, clSetNum = 0, hrSetNum = 0, jkSetNum = 0;

	public final float frameWidth, frameHeight, framePaddingHeight;

	public final float baseWidth, baseHeight;

	public final float deffPaddingWidth, deffPaddingHeight;

	public final float deffPaddingWidth2, deffPaddingWidth2_2;

	public final float deffPaddingHeight2, deffPaddingHeight3;

	public final float shadowPadding;

	public final float scaleL2;

	/**
	 * Static, so a change made by onSettingEnd reaches every Cards instance; only the base move
	 * and flip pairs are overwritten there, and the lasutono pair keeps these initial values.
	 */
	public static float baceMoveTime = 0.2f;
	public static float baceMoveDelay = 0.04f;
	public static float baceFlipTime = 0.2f;
	public static float baceFlipDelay = 0.04f;
	public static float lasutonoMoveTime = 0.4f;
	public static float lasutonoMoveDelay = 0.08f;

	public Card hCard;
	public CopyOnWriteArrayList<Card> hbList;

	public boolean isMirrer;

	public final Vector2 touchPointDeff;

	public Cards(int spNum, int dmNum, int clNum, int hrNum, int jkNum, float fw,
			float fh) {
		this.spSetNum = spNum;
		this.dmSetNum = dmNum;
		this.clSetNum = clNum;
		this.hrSetNum = hrNum;
		this.jkSetNum = jkNum;
		this.frameWidth = fw;
		this.frameHeight = fh;

		this.framePaddingHeight = frameHeight * 0.3f;

		this.baseWidth = fw * 0.95f;
		// Height keeps the 65:97 aspect of a sheet cell; e.g. fw = 100 gives baseWidth 95 and
		// baseHeight 97 * 95 / 65 ≈ 141.8.
		this.baseHeight = CardsAssets.deffCardHeightPix * baseWidth
				/ CardsAssets.deffCardWidthPix;

		this.deffPaddingWidth = this.baseWidth * 0.45f;
		this.deffPaddingHeight = this.baseHeight * 0.35f;

		this.deffPaddingWidth2 = this.deffPaddingWidth * 0.6f;
		this.deffPaddingWidth2_2 = this.deffPaddingHeight * 0.05f;

		this.deffPaddingHeight2 = this.deffPaddingHeight * 0.16f;
		this.deffPaddingHeight3 = this.deffPaddingHeight * 0.4f;

		this.shadowPadding = this.baseWidth * 0.1f;

		this.scaleL2 = 1.1f;

		this.imageKage = CardsUtil.getCardShadowTexture();
		Card.ai = 0;

		// Each suit set adds ranks 1 to 13 in order, so the pool holds 13 * (spNum + dmNum + clNum
		// + hrNum) + jkNum cards; one set of each suit plus two jokers gives 54.
		for (int i = 0; i < spSetNum; i++) {
			for (int j = 1; j <= 13; j++) {
				this.cs.add(new Card(this, baseWidth, baseHeight, CardsConst.ST_NONE,
						CardsConst.SYM_SPADE, j));
			}
		}

		for (int i = 0; i < dmSetNum; i++) {
			for (int j = 1; j <= 13; j++) {
				this.cs.add(new Card(this, baseWidth, baseHeight, CardsConst.ST_NONE,
						CardsConst.SYM_DIAMOND, j));
			}
		}

		for (int i = 0; i < clSetNum; i++) {
			for (int j = 1; j <= 13; j++) {
				this.cs.add(new Card(this, baseWidth, baseHeight, CardsConst.ST_NONE,
						CardsConst.SYM_CLUB, j));
			}
		}

		for (int i = 0; i < hrSetNum; i++) {
			for (int j = 1; j <= 13; j++) {
				this.cs.add(new Card(this, baseWidth, baseHeight, CardsConst.ST_NONE,
						CardsConst.SYM_HEART, j));
			}
		}

		for (int i = 0; i < jkSetNum; i++) {
			this.cs.add(new Card(this, baseWidth, baseHeight, CardsConst.ST_NONE,
					CardsConst.COL_NONE, CardsConst.NUM_NONE));
		}

		this.hCard = null;
		this.hbList = null;
		this.touchPointDeff = new Vector2(0.0f, 0.0f);
	}

	/**
	 * Reuses the existing Card objects in cs, walking them in the constructor's suit order. The
	 * new counts must not need more cards than cs holds, or it.next() throws
	 * NoSuchElementException; cards past the new total are not regenerated.
	 */
	public void cardsRegen(int spNum, int dmNum, int clNum, int hrNum, int jkNum) {
		this.spSetNum = spNum;
		this.dmSetNum = dmNum;
		this.clSetNum = clNum;
		this.hrSetNum = hrNum;
		this.jkSetNum = jkNum;

		Iterator<Card> it = cs.iterator();
		for (int i = 0; i < spSetNum; i++) {
			for (int j = 1; j <= 13; j++) {
				it.next().regen(CardsConst.ST_NONE, CardsConst.SYM_SPADE, j);
			}
		}

		for (int i = 0; i < dmSetNum; i++) {
			for (int j = 1; j <= 13; j++) {
				it.next().regen(CardsConst.ST_NONE, CardsConst.SYM_DIAMOND, j);
			}
		}

		for (int i = 0; i < clSetNum; i++) {
			for (int j = 1; j <= 13; j++) {
				it.next().regen(CardsConst.ST_NONE, CardsConst.SYM_CLUB, j);
			}
		}

		for (int i = 0; i < hrSetNum; i++) {
			for (int j = 1; j <= 13; j++) {
				it.next().regen(CardsConst.ST_NONE, CardsConst.SYM_HEART, j);
			}
		}

		for (int i = 0; i < jkSetNum; i++) {
			it.next().regen(CardsConst.ST_NONE, CardsConst.COL_NONE,
					CardsConst.NUM_NONE);
		}
	}

	/**
	 * Both move and flip timings take the same two config values, and isMirrer is true only when
	 * the stored setting equals DA_LEFT.
	 */
	public void onSettingEnd() {
		baceMoveTime = KlondikeConfig.getCurrentAnisupiTValue();
		baceMoveDelay = KlondikeConfig.getCurrentAnisupiDValue();
		baceFlipTime = KlondikeConfig.getCurrentAnisupiTValue();
		baceFlipDelay = KlondikeConfig.getCurrentAnisupiDValue();
		isMirrer = (CardsConfig.getCurrentKikiudeConfigId() == CardsConfig.DA_LEFT);

		for (Card c : cs) {
			c.onSettingEnd();
		}

		this.imageUra = CardsConfig.getCurrentCardbackTextureRegion();
	}

	/**
	 * Returns the first card in cs order with isFlicked set, or null when there is none.
	 */
	public Card getFlickedCard() {
		for (Card c : cs) {
			if (c.isFlicked) return c;
		}
		return null;
	}

	/**
	 * deact is drawn first, so act cards are submitted later in the same batch.
	 */
	public void present(SpriteBatcher spriteBatcher) {
		for (Card c : deact) {
			c.present(spriteBatcher);
		}
		for (Card c : act) {
			c.present(spriteBatcher);
		}
	}

	public static boolean isHit(Card c, Card d) {
		// A card never counts as hitting itself; otherwise the answer comes from CC.isHit on the
		// two imageArea values.
		if (c.equals(d)) return false;

		return CC.isHit(c.imageArea, d.imageArea);
	}
}
