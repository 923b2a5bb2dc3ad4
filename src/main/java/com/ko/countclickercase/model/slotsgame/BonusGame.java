/*
 * Deals the nine values in list onto a 3x3 board in random order and holds a pick count and score;
 * the constructor resets these static fields, which all instances share.
 */
package com.ko.countclickercase.model.slotsgame;

import java.util.Random;

public final class BonusGame {
	private static final int ROWS = 3;
	private static final int COLS = 3;
	private static int PICKS;
	private static int SCORE;
	private static int[][] mBoard;
	
	public BonusGame() {
		mBoard = generateBoard();
		PICKS = 3;
		SCORE = 0;
	}
	
	private static int[][] generateBoard() {
		
		/** Create a 2D int array */
		int[][] board = new int[ROWS][COLS];
		
		/** Initialize cells with integer values */
		Random rand = new Random();
		int idx = 0;
		
		int[] list = {1,1,2,2,2,2,3,4,5};
		int len = (list.length-1);
		
		for (int row = 0; row < board.length; row++) {
			for (int col = 0; col < board[row].length; col++) {
				// Swaps a random entry from the unused prefix 0..len into slot len, so each list
				// value is placed exactly once.
				idx = rand.nextInt(len+1);
				int temp = list[idx];
				list[idx] = list[len];
				list[len] = temp;
				board[row][col] = temp;
				len--;
			}
		}
		return board;
	}
	
	public int[][] getBoard() {
		return mBoard.clone();
	}
	
	public int getPicks() {
		return PICKS;
	}
	
	public int getScore() {
		return SCORE;
	}
}
