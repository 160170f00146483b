/*
 * Draws the top score bar: an elapsed-time label and mm:ss readout on the left, and a move label
 * and count on the right. The constructor fixes four rectangles from the screen size. present
 * reads the game's gStatus each frame, and the digit helpers pick one number sprite per digit.
 */
package jp.vallenor.freecell.game;

import jp.syrebex.and.gl11_2d.SpriteBatcher;
import jp.syrebex.and.gl11_2d.TextureRegion;
import jp.syrebex.and.graphics.BraneObject;
import jp.vallenor.freecell.MainAssets;

public class FreeCellScoreBoard {
	FreeCell freeCell;
	private final float logow;
	private final float logoh;
	private final float logotx;
	private final float logomx;
	private final float logoy;
	
	final BraneObject erapsedTimeImageArea;
	final BraneObject erapsedTimeNumArea;
	final BraneObject moveCountImageArea;
	final BraneObject moveCountNumArea;

	public FreeCellScoreBoard(FreeCellScreen screen, FreeCell freeCell) {
		this.freeCell = freeCell;
		
		// The bar is the top 8% of the height. At 480x800: whHeight01 is 64 and baseY is 768.
		// logow is 96 and logoh is 25.6. logotx is 52.8, logomx is 336 and logoy is 778.24.
		float whHeight01 = screen.screenHeight * 0.08f;
		float baseY = screen.screenHeight - whHeight01 / 2f;

		logow = screen.screenWidth * 0.4f * 0.5f;
		logoh = whHeight01 * 0.4f;
		logotx = logow * 0.55f;
		// The move group starts at 60% of the width plus half a label width, i.e. 0.7 of the
		// width.
		logomx = screen.screenWidth - screen.screenWidth * 0.4f + logow / 2f;
		logoy = baseY + 0.4f * logoh;
		
		erapsedTimeImageArea = new BraneObject(logotx, logoy,
				logow, logoh * 0.8f, 0.0f,
				1.0f, 1.0f, 1.0f, 1.0f, false, false);
		erapsedTimeNumArea = new BraneObject(logotx + logow, logoy,
				logow, logoh, 0.0f,
				1.0f, 1.0f, 1.0f, 1.0f, false, false);
		moveCountImageArea = new BraneObject(logomx, logoy + logoh * 0.05f,
				logow, logoh * 0.8f, 0.0f,
				1.0f, 1.0f, 1.0f, 1.0f, false, false);
		moveCountNumArea = new BraneObject(logomx + logow, logoy,
				logow * 0.8f, logoh, 0.0f,
				1.0f, 1.0f, 1.0f, 1.0f, false, false);
	}
	
	public void present(SpriteBatcher batcher) {
		
		//経過時間表示
		batcher.drawSprite(erapsedTimeImageArea.x, erapsedTimeImageArea.y,
				erapsedTimeImageArea.w, erapsedTimeImageArea.h, MainAssets.tr_lg_time);
		dispTime(batcher, erapsedTimeNumArea, (int) freeCell.gStatus.erapsedTime);
		
		//現在の手数表示
		batcher.drawSprite(moveCountImageArea.x, moveCountImageArea.y,
				moveCountImageArea.w, moveCountImageArea.h, MainAssets.tr_lg_move);
		dispNumber(batcher, moveCountNumArea, freeCell.gStatus.moveCount);
	}
	
	/**
	 * keata counts characters, so a minus sign counts too. A negative digit falls to the default
	 * sprite in getNumRegion. Digits are placed right to left, with k=0 the ones digit in the
	 * rightmost slot. For 135 in a 76.8-wide rect, dw is min(19.2, 26.6) = 19.2.
	 */
	private void dispNumber(SpriteBatcher batcher, BraneObject floatRect,
			int num) {
		int keata = Integer.toString(num).length();
		float dw = Math.min(floatRect.w / (keata + 1), floatRect.w / 3f + 1f);

		int ten = 1;
		for(int k=0; k<keata; k++){
			int ii = num / ten;
			ii = ii % 10;
			// Digit height is logoh, not the rect's height.
			batcher.drawSprite(floatRect.getImagex() + floatRect.getw() - dw - k * dw, floatRect.gety(),
					dw, logoh, getNumRegion(ii));
			ten *= 10;
		}
	}
	/**
	 * Five slots, each a sixth of the rect width, hold (from the right) seconds ones, seconds
	 * tens, the separator, minutes ones and minutes tens. For 754 seconds this shows 12:34.
	 * getNumRegion keeps only the last digit, so from 100 minutes up only the last two minute
	 * digits show.
	 */
	private void dispTime(SpriteBatcher batcher, BraneObject floatRect,
			int num) {
		int second =  num % 60;
		int secondL = second%10;
		int secondM = second/10;
		
		int minute =  num / 60;
		int minuteL = minute%10;
		int minuteM = minute/10;
		
		float dw = floatRect.w / 6f;
		batcher.drawSprite(floatRect.getImagex() + floatRect.getw() - dw - 0 * dw, floatRect.gety(),
				dw, logoh, getNumRegion(secondL));
		batcher.drawSprite(floatRect.getImagex() + floatRect.getw() - dw - 1 * dw, floatRect.gety(),
				dw, logoh, getNumRegion(secondM));
		
		batcher.drawSprite(floatRect.getImagex() + floatRect.getw() - dw - 2 * dw, floatRect.gety(),
				dw, logoh, MainAssets.tr_sym_sc);
		
		batcher.drawSprite(floatRect.getImagex() + floatRect.getw() - dw - 3 * dw, floatRect.gety(),
				dw, logoh, getNumRegion(minuteL));
		batcher.drawSprite(floatRect.getImagex() + floatRect.getw() - dw - 4 * dw, floatRect.gety(),
				dw, logoh, getNumRegion(minuteM));
	}
	
	/**
	 * Any value whose remainder is outside 0..9, which only negatives give, returns tr_sym_no.
	 */
	private TextureRegion getNumRegion(int num){
		switch (num % 10) {
		case 0:
			return MainAssets.tr_sym_0;
		case 1:
			return MainAssets.tr_sym_1;
		case 2:
			return MainAssets.tr_sym_2;
		case 3:
			return MainAssets.tr_sym_3;
		case 4:
			return MainAssets.tr_sym_4;
		case 5:
			return MainAssets.tr_sym_5;
		case 6:
			return MainAssets.tr_sym_6;
		case 7:
			return MainAssets.tr_sym_7;
		case 8:
			return MainAssets.tr_sym_8;
		case 9:
			return MainAssets.tr_sym_9;
		default:
			return MainAssets.tr_sym_no;
		}
	}
}
