package com.ko.countclickercase.model.slotsgame;

import java.util.HashMap;
import java.util.Random;

public final class SlotsGame {
	
	/**
	 * Static, so all instances share one board and one bet; each constructor call replaces the
	 * board and resets the bet to 1.
	 */
	private static char[][] mBoard;
	private static final int NUM_PAY_LINES = 5;
	private static final int ROWS = 3;
	private static final int COLS = 3;
	
	/* Payout of each pay line (three rows and two diagonals) */
	private int[] mPayLines;
	
	private HashMap<String, Integer> mPayTable;
	private Random mRand;
	private static int CURRENT_BET;
	
	/* Total number of symbols */
	private static final int SYMBOL_SIZE = 7;
	
	/**
	 * Evaluate payoff using the result of payLines()
	 */
	private void checkPayLineResult (String symbol, int index) {
		/* The payment combination does not exist */
		if(!mPayTable.containsKey(symbol)) {
			// A line whose three characters have no table entry pays zero.
			mPayLines[index] = 0;
			return;
		}
		mPayLines[index] = mPayTable.get(symbol);
	}
	
	private void generateTable() {
		/* Fill HashMap with symbol combinations and payout table */
		mPayTable = new HashMap<String, Integer>();
		mPayTable.put("CCC", 25);
		mPayTable.put("YYY", 5);
		mPayTable.put("LLL", 4);
		mPayTable.put("WWW", 3);
		mPayTable.put("OOO", 2);
		mPayTable.put("BBB", 1);
		mPayTable.put("SSS", 10);
	}
	
	/**
	 * Maps a symbol index to its board character
	 */
	private char getSymbol(int n) {
		// Indices 0-6 cover SYMBOL_SIZE; any other index gives a blank, which is in no pay table
		// key.
		if(n == 0) {
			return 'C';
		} else if(n == 1) {
			return 'S';
		} else if(n == 2) {
			return 'O';
		} else if(n == 3) {
			return 'Y';
		} else if(n == 4) {
			return 'L';
		} else if(n == 5) {
			return 'W';
		} else if(n == 6) {
			return 'B';
		}
		return ' ';
	}
	
	public char[][] getBoard() {
		// Copies only the outer array; the row arrays are still the live board.
		return mBoard.clone();
	}
	
	public char getBoardOccupant(int row, int col) {
		return mBoard[row][col];
	}
	
	public int getCurrentBet() {
		return CURRENT_BET;
	}
	
	public int[] getPayLines() {
		return mPayLines.clone();
	}
	
	public void setCurrentBet(int bet) {
		CURRENT_BET = bet;
	}
	
	public void setPayLines() {
		/* Check rows */
		for(int row = 0; row < mBoard.length; row++) {
			String symbol = "";
			for(int col = 0; col < mBoard[row].length; col++) {
				symbol += mBoard[row][col];
			}
			checkPayLineResult(symbol, row);
		}
		/* Check diagonals */
		// Top left to bottom right
		String symbol = "" + mBoard[0][0] + mBoard[1][1] + mBoard[2][2];
		checkPayLineResult(symbol, 3);
		// Bottom left to top right
		symbol = "" + mBoard[2][0] + mBoard[1][1] + mBoard[0][2];
		checkPayLineResult(symbol, 4);
	}
	
	/**
	 * Writes the board without recomputing pay lines; call setPayLines afterwards.
	 */
	public void setSymbol(int symbol, int row, int col) {
		char temp = getSymbol(symbol);
		mBoard[row][col] = temp;
	}
	
	public int[] spin() {
		/* Reset all pay lines */
		for(int i = 0; i < mPayLines.length; i++) {
			mPayLines[i] = 0;
		}
		
		/* Set all cells on the board */
		for(int row = 0; row < mBoard.length; row++) {
			for(int col = 0; col < mBoard[row].length; col++) {
				// Each cell is drawn independently from 7 symbols, so any one line is three of a
				// kind with chance 1/49.
				int temp = mRand.nextInt(SYMBOL_SIZE);
				setSymbol(temp, row, col);
			}
		}
		
		setPayLines();
		
		return getPayLines();
	}
	
	public SlotsGame() {
		mRand = new Random();
		mBoard = new char[ROWS][COLS];
		mPayLines = new int[NUM_PAY_LINES];
		generateTable();
		CURRENT_BET = 1;
		
		/* Initialize cells on the board. */
		for(int row = 0; row < mBoard.length; row++) {
			for(int col = 0; col < mBoard[row].length; col++) {
				int temp = mRand.nextInt(SYMBOL_SIZE);
				setSymbol(temp, row, col);
			}
		}
	}
}
