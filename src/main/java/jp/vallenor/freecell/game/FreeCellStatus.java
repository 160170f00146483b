/*
 * Keeps a game's timing and score counters, a linear undo/redo history of card layouts, and one
 * separate snapshot slot. Each snapshot copies every card's id and face status into fixed-width
 * arrays, one row per position list of the table, free-cell and home maps; unused slots keep id -1
 * as an end marker. setMoveRireki appends a snapshot at historyIndex, and doUndo and doRedo move
 * that index and restore a stored snapshot. putCurrentStatus and loadLastStatus save and restore
 * the separate slot, together with the order of the full card list. Restoring rebuilds each
 * position list from the full card list by id and starts a flip toward each saved face.
 */
package jp.vallenor.freecell.game;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.vallenor.freecell.graphics.Card;
import jp.vallenor.freecell.graphics.Cards;

public class FreeCellStatus implements Serializable {
	public long gameStartTime;
	public long gameEndTime;
	/**
	 * Summed from updateTime deltas; setScore treats the amount above 120 as a penalty and the
	 * amount below 120 as a bonus.
	 */
	public float erapsedTime;
	public int moveCount;
	public int undoCount;
	public int currentPoint;
	/**
	 * Single snapshot slot used by putCurrentStatus and loadLastStatus, kept apart from the undo
	 * history.
	 */
	CarsStSet cardSt = new CarsStSet();
	/**
	 * History keyed 0..n-1; historyIndex counts the entries up to the current state, so the
	 * current layout is entry historyIndex-1.
	 */
	Map<Integer, CarsStSet> rireki = new HashMap<Integer, CarsStSet>();
	int historyIndex;
	CarsSt[] cardStates;

	public void init(FreeCell game) {
		gameStartTime = System.currentTimeMillis();
		gameEndTime = 0;
		erapsedTime = 0;
		// Starts at -1 so that recording the starting layout with setMoveRireki brings it to 0.
		moveCount = -1;
		undoCount = 0;
		currentPoint = 0;
		cardStates = null;
		cardSt.init();
		rireki.clear();
		historyIndex = 0;
	}

	public void deleteCardPositionTmp() {
		cardStates = null;
		cardSt.init();
	}

	public void updateTime(float deltaTime) {
		erapsedTime += deltaTime;
	}

	public void setMoveRireki(
			Map<Integer, CopyOnWriteArrayList<Card>> cardPosTable,
			Map<Integer, CopyOnWriteArrayList<Card>> cellPosTable,
			Map<Integer, CopyOnWriteArrayList<Card>> homePosTable, int t_max) {
		// Recording after an undo drops the redo tail: with entries 0..4 and historyIndex 3,
		// entries 3 and 4 are removed and the new snapshot becomes entry 3.
		if (rireki.containsKey(historyIndex)) {
			for (int i = historyIndex; rireki.containsKey(i); i++) {
				rireki.remove(i);
			}
		}
		CarsStSet carsSts = new CarsStSet();
		carsSts.putCurrentStatus(cardPosTable, cellPosTable, homePosTable,
				t_max);
		rireki.put(historyIndex, carsSts);
		historyIndex++;
		moveCount++;
	}

	public void doUndo(FreeCell game, CopyOnWriteArrayList<Card> cards,
			Map<Integer, CopyOnWriteArrayList<Card>> cardPosTable,
			Map<Integer, CopyOnWriteArrayList<Card>> cellPosTable,
			Map<Integer, CopyOnWriteArrayList<Card>> homePosTable) {
		// Entry 0 is the earliest layout, so at least two entries are needed. Example: entries
		// 0..2 and historyIndex 3 give index 2, and entry 1 is restored. Undo and redo both add to
		// moveCount.
		if (historyIndex <= 1) {
			return;
		}
		historyIndex--;
		rireki.get(historyIndex - 1).loadLastStatus(game, cards, cardPosTable,
				cellPosTable, homePosTable);
		moveCount++;
		undoCount++;
	}

	public void doRedo(FreeCell game, CopyOnWriteArrayList<Card> cards,
			Map<Integer, CopyOnWriteArrayList<Card>> cardPosTable,
			Map<Integer, CopyOnWriteArrayList<Card>> cellPosTable,
			Map<Integer, CopyOnWriteArrayList<Card>> homePosTable) {
		// Possible only after an undo: with 3 entries and historyIndex 2, the index becomes 3 and
		// entry 2 is restored.
		if (historyIndex >= rireki.size()) {
			return;
		}
		historyIndex++;
		rireki.get(historyIndex - 1).loadLastStatus(game, cards, cardPosTable,
				cellPosTable, homePosTable);
		moveCount++;
	}

	public void putCurrentStatus(FreeCell game, CopyOnWriteArrayList<Card> cards,
			Map<Integer, CopyOnWriteArrayList<Card>> cardPosTable,
			Map<Integer, CopyOnWriteArrayList<Card>> cellPosTable,
			Map<Integer, CopyOnWriteArrayList<Card>> homePosTable, int t_max) {
		// Every slot gets an object first, then each is filled from the card at the same index,
		// which records the full list's order.
		CarsSt[] tmp = new CarsSt[cards.size()];
		for (int i = 0; i < cards.size(); i++) {
			tmp[i] = new CarsSt();
		}
		for (int i = 0; i < cards.size(); i++) {
			tmp[i].setSt(cards.get(i));
		}
		cardStates = tmp;
		cardSt.putCurrentStatus(cardPosTable, cellPosTable, homePosTable, t_max);
	}

	public void loadLastStatus(FreeCell game, CopyOnWriteArrayList<Card> cards,
			Map<Integer, CopyOnWriteArrayList<Card>> cardPosTable,
			Map<Integer, CopyOnWriteArrayList<Card>> cellPosTable,
			Map<Integer, CopyOnWriteArrayList<Card>> homePosTable) {
		// Nothing has been saved since init or deleteCardPositionTmp, so everything is left
		// untouched.
		if (cardSt.tableStates == null || cardSt.foundationStates == null
				|| cardSt.freeCellStates == null) {
			return;
		}
		cardSt.loadLastStatus(game, cards, cardPosTable, cellPosTable,
				homePosTable);
		// The clone serves as the lookup source because setCards clears its target first; cards is
		// then refilled in the saved order.
		setCards(game, (CopyOnWriteArrayList<Card>) cards.clone(), cards,
				cardStates);
	}

	public void removeRireki() {
		rireki.clear();
		historyIndex = 0;
	}

	/**
	 * Clears cardsT and refills it in saved order, taking each card by id from cardsFlom and
	 * starting a flip to its saved face. An id with no match is skipped, and the first -1 id ends
	 * the list, so cardsFlom must be a different list from cardsT.
	 */
	private void setCards(FreeCell game, CopyOnWriteArrayList<Card> cardsFlom,
			CopyOnWriteArrayList<Card> cardsT, CarsSt[] carsSt) {
		cardsT.clear();
		for (int i = 0; i < carsSt.length; i++) {
			if (carsSt[i].cardId == -1) {
				break;
			}
			for (Card card : cardsFlom) {
				if (carsSt[i].cardId == card.cardId) {
					carsSt[i].getSt(game, card);
					cardsT.add(card);
					break;
				}
			}
		}
	}

	class CarsStSet implements Serializable {
		CarsSt[][] tableStates;
		CarsSt[][] freeCellStates;
		CarsSt[][] foundationStates;

		public void init() {
			tableStates = null;
			freeCellStates = null;
			foundationStates = null;
		}

		public void putCurrentStatus(
				Map<Integer, CopyOnWriteArrayList<Card>> cardPosTable,
				Map<Integer, CopyOnWriteArrayList<Card>> cellPosTable,
				Map<Integer, CopyOnWriteArrayList<Card>> homePosTable, int t_max) {
			// Map keys serve as array rows, so they must run 0..size-1. A list longer than t_max
			// (maxFreeCellLength for free cells) would overflow its row, and the pre-filled empty
			// entries keep id -1 to mark where each list ends.
			CarsSt[][] tableStatesT = new CarsSt[cardPosTable.size()][t_max];
			for (int i = 0; i < cardPosTable.size(); i++) {
				for (int j = 0; j < t_max; j++) {
					tableStatesT[i][j] = new CarsSt();
				}
			}
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> ent : cardPosTable
					.entrySet()) {
				CopyOnWriteArrayList<Card> cards = ent.getValue();
				int key = ent.getKey();
				for (int i = 0; i < cards.size(); i++) {
					tableStatesT[key][i].setSt(cards.get(i));
				}
			}
			tableStates = tableStatesT;
			CarsSt[][] cellStatesT = new CarsSt[cellPosTable.size()][FreeCell.maxFreeCellLength];
			for (int i = 0; i < cellPosTable.size(); i++) {
				for (int j = 0; j < FreeCell.maxFreeCellLength; j++) {
					cellStatesT[i][j] = new CarsSt();
				}
			}
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> ent : cellPosTable
					.entrySet()) {
				CopyOnWriteArrayList<Card> cards = ent.getValue();
				int key = ent.getKey();
				for (int i = 0; i < cards.size(); i++) {
					cellStatesT[key][i].setSt(cards.get(i));
				}
			}
			freeCellStates = cellStatesT;
			CarsSt[][] homeStatesT = new CarsSt[homePosTable.size()][t_max];
			for (int i = 0; i < homePosTable.size(); i++) {
				for (int j = 0; j < t_max; j++) {
					homeStatesT[i][j] = new CarsSt();
				}
			}
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> ent : homePosTable
					.entrySet()) {
				CopyOnWriteArrayList<Card> cards = ent.getValue();
				int key = ent.getKey();
				for (int i = 0; i < cards.size(); i++) {
					homeStatesT[key][i].setSt(cards.get(i));
				}
			}
			foundationStates = homeStatesT;

		}

		public void loadLastStatus(FreeCell game,
				CopyOnWriteArrayList<Card> cards,
				Map<Integer, CopyOnWriteArrayList<Card>> cardPosTable,
				Map<Integer, CopyOnWriteArrayList<Card>> cellPosTable,
				Map<Integer, CopyOnWriteArrayList<Card>> homePosTable) {

			// Each position list is cleared and refilled from the full card list by id, using the
			// row stored under the same key.
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> ent : cardPosTable
					.entrySet()) {
				setCards(game, cards, ent.getValue(), tableStates[ent.getKey()]);
			}
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> ent : cellPosTable
					.entrySet()) {
				setCards(game, cards, ent.getValue(), freeCellStates[ent.getKey()]);

			}
			for (Map.Entry<Integer, CopyOnWriteArrayList<Card>> ent : homePosTable
					.entrySet()) {
				setCards(game, cards, ent.getValue(), foundationStates[ent.getKey()]);
			}
		}
	}

	class CarsSt implements Serializable {
		int cardId = -1;
		int cardStatus = -1;

		public CarsSt() {
		}

		/**
		 * A card that is mid-flip is saved with the face it is turning to, not the face currently
		 * drawn.
		 */
		public void setSt(Card card) {
			cardId = card.cardId;
			if (card.isFlip) {
				cardStatus = card.nextStatus;
			} else {
				cardStatus = card.status;
			}
		}

		/**
		 * Animates toward the saved face over Cards.baceFlipTime; Card.setFlip ignores this when
		 * the card already shows that face.
		 */
		public void getSt(FreeCell game, Card card) {
			card.setFlip(cardStatus, Cards.baceFlipTime, 0, 0);
		}
	}

	public void setScore() {
		// 9600点を基準に、アンドゥ回数・経過時間・移動回数で減点する。
		currentPoint = 9600 - undoCount * 20 - (int) (erapsedTime - 120);
		currentPoint -= (int) (moveCount * 0.25);
		currentPoint *= 15;
		currentPoint = currentPoint >= 0 ? currentPoint : 0;
	}

}
