/*
 * Holds one playing card's sprite state and animates it each frame. update runs doActions, which
 * handles the cases in priority order: the card held by its Cards set (hCard) is only marked
 * active, a slave card tracks its master at a fixed offset, then a timed move toward
 * destinationPoint with optional flick, then a flip that narrows the image to zero width, swaps
 * the face and widens it back. setDestination, setFlip and setMaster only arm these animations;
 * doActions carries them out and clears them. present draws the face chosen by status, with a
 * shadow and scaleL2 while the card is active.
 */
package jp.vallenor.freecell.graphics;

import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.syrebex.and.graphics.BraneObject;
import jp.syrebex.and.graphics.Vector2;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.game.FreeCellScreen;

public class Card {
	public final static String TAG = "Card";

	/**
	 * Shared counter: each constructed card takes its current value as cardId and advances it.
	 */
	public static int ai;

	/**
	 * Position, size and rotation of the drawn card; flips animate its width w.
	 */
	public final BraneObject imageArea = new BraneObject(0, 0, 0, 0, 0, 1, 1,
			1, 1, false, false);
	final Vector2 home = new Vector2(0, 0);
	public boolean isAction = false;
	boolean hangedSound = false;
	public boolean isSlave = false;

	/**
	 * Offset from the master card's position that a slave card keeps.
	 */
	final Vector2 followDefPosition = new Vector2(0, 0);
	float slaveDelayTime;
	int slaveDelayCount;

	public boolean isMove = false;
	public boolean isFlicked = false;
	public boolean doHikuSound = false;
	boolean flickSound = false;
	/**
	 * Displacement applied in one frame (speed times deltaTime), not a per-second speed.
	 */
	public final Vector2 currentVelocity = new Vector2(0, 0);
	public final Vector2 flickVelocity = new Vector2(0, 0);
	public final Vector2 destinationPoint = new Vector2(0, 0);
	/**
	 * Distance to the destination on the previous frame, used to detect overshoot.
	 */
	public float lastDist;
	float baseSpeed = 0;
	float moveDelayTime;
	int moveDelayCount;

	public boolean isFlip = false;
	boolean flipSound = false;
	public int nextStatus;
	float baseSpeedX = 0;
	float flipDelayTime = 0;
	int flipDelayCount = 0;
	/**
	 * When true, a moving card can flip during the same update; otherwise the flip waits until the
	 * move ends.
	 */
	public static boolean isMutAct;

	private TextureRegion imageOmote;
	public final Cards cards;
	public Card masterCard;
	// 0: 表向き, 1: 裏向き
	public int status;
	public int color;
	public int symbol;
	public int number;
	/**
	 * FreeCellStatus matches cards by this id when restoring layouts.
	 */
	public final int cardId = Card.ai++;

	/**
	 * The face texture is not chosen here; regen or onSettingEnd selects it before the face is
	 * drawn.
	 */
	public Card(Cards set, float w, float h, int initialStatus, int symbol,
			int number) {
		cards = set;
		imageArea.setxywhrgbafhfvab(0, 0, w, h, 0, 1, 1, 1, 1, false, false);
		home.set(0, 0);
		isAction = false;
		hangedSound = false;
		currentVelocity.set(0, 0);
		isSlave = false;
		masterCard = null;
		followDefPosition.set(0, 0);
		slaveDelayTime = 0;
		slaveDelayCount = 0;
		isMove = false;
		isFlicked = false;
		doHikuSound = false;
		flickSound = false;
		destinationPoint.set(0, 0);
		flickVelocity.set(0, 0);
		lastDist = 0;
		baseSpeed = 0;
		moveDelayTime = 0;
		moveDelayCount = 0;
		isFlip = false;
		flipSound = false;
		nextStatus = initialStatus;
		baseSpeedX = 0;
		flipDelayTime = 0;
		flipDelayCount = 0;
		status = initialStatus;
		color = CardsUtil.getColorFromSymbol(symbol);
		this.symbol = symbol;
		this.number = number;
	}

	public void regen(int status, int symbol, int number) {
		this.status = status;
		color = CardsUtil.getColorFromSymbol(symbol);
		this.symbol = symbol;
		this.number = number;
		imageOmote = CardsUtil.getTrumpOmoteCardsTexture(symbol, number,
				cards.isMirrer);
	}

	/**
	 * Re-selects the face texture using the current cards.isMirrer value.
	 */
	public void onSettingEnd() {
		imageOmote = CardsUtil.getTrumpOmoteCardsTexture(symbol, number,
				cards.isMirrer);

	}

	/**
	 * Places the card at once with no animation: x, y become home and destination, any pending
	 * move or flip is cleared, and status is set directly.
	 */
	public void init(float x, float y, float rot, int newStatus) {
		home.set(x, y);
		hangedSound = false;
		isSlave = false;
		masterCard = null;
		followDefPosition.set(0, 0);
		lastDist = 0;
		imageArea.setxywhag(x, y, cards.baseWidth, cards.baseHeight,
				rot);
		isMove = false;
		isFlicked = false;
		doHikuSound = false;
		flickSound = false;
		currentVelocity.set(0, 0);
		flickVelocity.set(0, 0);
		destinationPoint.set(x, y);
		baseSpeed = 0;
		moveDelayTime = 0;
		isFlip = false;
		flipSound = false;
		nextStatus = CardsConst.ST_NONE;
		baseSpeedX = 0;
		flipDelayTime = 0;
		status = newStatus;

	}

	public void update(float deltaTime) {

		doActions(deltaTime);

	}

	public void setxy(float x, float y) {
		imageArea.setxy(x, y);
	}

	/**
	 * Following starts only after count seconds and delayCount frames have both run out.
	 */
	public void setMaster(Card card, float x, float y, int count, int delayCount) {
		isSlave = true;
		masterCard = card;
		followDefPosition.set(x, y);
		slaveDelayTime = count;
		slaveDelayCount = delayCount;
	}

	public void removeMaster() {
		isSlave = false;
		masterCard = null;
		followDefPosition.set(0, 0);
		slaveDelayTime = 0;
		slaveDelayCount = 0;
	}

	public void setDestination(float tox, float toy, float second,
			float mDelayTime, int mDelayCount) {
		destinationPoint.set(tox, toy);
		float dist = destinationPoint.dist(imageArea.x, imageArea.y);
		// Example: a distance of 200 with second 0.25 gives baseSpeed 800 per second.
		if (second > 0 && dist > imageArea.w * 0.4f) {
			isMove = true;
			doHikuSound = true;
			lastDist = dist;
			baseSpeed = destinationPoint.dist(imageArea.x, imageArea.y) / second;
			moveDelayTime = mDelayTime;
			moveDelayCount = mDelayCount;
		} else {
			// A snap of a face-up card still sets isMove, so the next update after any pending
			// delay finds it within half a width, ends the move and plays the placing sound.
			if (dist > cards.baseWidth * 0.2f && status == CardsConst.ST_OMOTE) {
				isMove = true;
				doHikuSound = true;
			}
			lastDist = 0;
			imageArea.setxy(tox, toy);
		}
	}

	public void setFlip(int newStatus, float second, float wait, int waitc) {
		// ST_NONE means no flip is pending.
		if (newStatus == CardsConst.ST_NONE || status == newStatus)
			return;
		isFlip = true;
		flipSound = true;
		nextStatus = newStatus;
		// The width shrinks to zero and grows back, covering 2 × baseWidth in `second`. Example:
		// baseWidth 100 and second 0.2 give 1000 per second.
		baseSpeedX = cards.baseWidth * 2 / second;
		flipDelayTime = wait;
		flipDelayCount = waitc;
	}

	/**
	 * Stops following and moving, leaving the card where it currently is.
	 */
	public void setfree() {
		isSlave = false;
		isMove = false;
	}

	private void doActions(float deltaTime) {
		isAction = false;

		if (this.equals(cards.hCard)) {
			isAction = true;
			if (this.destinationPoint.dist(imageArea.x, imageArea.y) > cards.baseHeight / 3.0f) {
				if (hangedSound) {
					hangedSound = false;
				}
			}
			return;
		}
		if (isSlave && masterCard != null) {
			// Both the seconds and frame delays must reach zero. While waiting, the card falls
			// through to its move and flip handling.
			if (slaveDelayTime > 0 || slaveDelayCount > 0) {
				slaveDelayTime -= deltaTime;
				slaveDelayCount--;
			} else {
				isAction = true;
				imageArea.setxy(masterCard.imageArea.x + followDefPosition.x,
						masterCard.imageArea.y + followDefPosition.y);
				return;
			}

		}
		if (isMove) {
			if (moveDelayTime > 0 || moveDelayCount > 0) {
				moveDelayTime -= deltaTime;
				moveDelayCount--;
			} else {
				isAction = true;
				if (doHikuSound) {
					doHikuSound = false;
				}
				// The angle is taken as degrees and converted to radians for the direction of
				// travel.
				float rot = Vector2.angle(imageArea.x, imageArea.y,
						destinationPoint.x, destinationPoint.y);
				currentVelocity.set((float) (baseSpeed * Math.cos(rot * Math.PI / 180) * deltaTime),
						(float) (baseSpeed * Math.sin(rot * Math.PI / 180) * deltaTime));
				isFlicked = false;
				// Only positive components above 0.01 are applied; others are zeroed. Multiplying
				// by 0.9 and by deltaTime each frame decays a flick fast: 600 at dt 0.016 adds
				// 8.64, then about 0.124, then falls below 0.01 and is cleared.
				if (flickVelocity.x > 0.01) {
					flickVelocity.x *= 0.9f;
					flickVelocity.x *= deltaTime;
					currentVelocity.x += flickVelocity.x;
					isFlicked = true;
				} else {
					flickVelocity.x = 0;
				}
				if (flickVelocity.y > 0.01) {
					flickVelocity.y *= 0.9f;
					flickVelocity.y *= deltaTime;
					currentVelocity.y += flickVelocity.y;
					isFlicked = true;
				} else {
					flickVelocity.y = 0;
				}
				imageArea.addxy(currentVelocity.x, currentVelocity.y);
				float dist2 = destinationPoint.dist(imageArea.x, imageArea.y);
				// Arrival is within half a width, or an overshoot (distance growing since the last
				// frame) that no flick caused. The card then snaps to the destination with
				// rotation reset to 0.
				if (dist2 < cards.baseWidth * 0.5
						|| (dist2 > lastDist && !isFlicked)) {
					currentVelocity.set(0, 0);
					imageArea.setxyag(destinationPoint.x, destinationPoint.y, 0);
					moveDelayTime = 0;
					moveDelayCount = 0;
					isMove = false;
					if (FreeCellScreen.dosound)
						MainAssets.playSound(MainAssets.se_card_oku);
				}
				lastDist = dist2;
			}
			// With isMutAct false, a moving card does no flip work this frame, including counting
			// down the flip delay.
			if (!isMutAct)
				return;
		}

		if (isFlip) {
			if (flipDelayTime > 0 || flipDelayCount > 0) {
				flipDelayTime -= deltaTime;
				flipDelayCount--;
			} else {
				isAction = true;
				if (flipSound) {
					flipSound = false;
					if (FreeCellScreen.dosound)
						MainAssets.playSound(MainAssets.se_card_mekuru);

				}

				// 幅を縮めて裏返し、状態が切り替わったら元の幅まで広げる
				if (status != nextStatus) {
					// When the width passes below zero, its magnitude is kept as the overshoot and
					// the face switches. Example: width 10, speed 1000, dt 0.016 gives -6, so the
					// width becomes 6 and status becomes nextStatus.
					imageArea.w -= baseSpeedX * deltaTime;
					if (imageArea.w < 0) {
						imageArea.w = Math.abs(imageArea.w);
						status = nextStatus;
					}
					// A large deltaTime could reflect the width past baseWidth, so it is clamped.
					if (cards.baseWidth < imageArea.w) {
						imageArea.w = cards.baseWidth;
					}
				} else if (status == nextStatus) {
					imageArea.w += baseSpeedX * deltaTime;
					if (cards.baseWidth < imageArea.w) {
						imageArea.w = cards.baseWidth;
						// Resetting nextStatus to ST_NONE matters because FreeCellStatus saves
						// nextStatus only while isFlip is true.
						nextStatus = CardsConst.ST_NONE;
						baseSpeedX = 0;
						flipDelayTime = 0;
						flipDelayCount = 0;
						isFlip = false;
					}
				}
			}
		}
	}

	public void present(SpriteBatcher batcher) {
		// Active cards get an offset shadow and are drawn at scaleL2. Other status values draw no
		// face.
		if (isAction) {
			// The shadow is drawn first, offset right and down by shadowPadding, so the card face
			// overlaps it.
			imageArea.presentxy(batcher, cards.imageKage, cards.shadowPadding,
					-cards.shadowPadding);
			switch (status) {
				case CardsConst.ST_OMOTE:
					imageArea.present(batcher, imageOmote, cards.scaleL2);
					break;
				case CardsConst.ST_URA:
					imageArea.present(batcher, cards.imageUra, cards.scaleL2);
					break;
			}
		} else {
			switch (status) {
				case CardsConst.ST_OMOTE:
					imageArea.present(batcher, imageOmote);
					break;
				case CardsConst.ST_URA:
					imageArea.present(batcher, cards.imageUra);
					break;
			}
		}

	}

}
