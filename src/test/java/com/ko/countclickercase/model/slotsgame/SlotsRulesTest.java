package com.ko.countclickercase.model.slotsgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class SlotsRulesTest {

    /** Symbol indices as SlotsGame maps them: C S O Y L W B. */
    private static void setBoard(SlotsGame game, int[][] symbols) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                game.setSymbol(symbols[row][col], row, col);
        game.setPayLines();
    }

    @Test
    public void payLinesAreTheRowsAndBothDiagonals() {
        SlotsGame game = new SlotsGame();

        // Rows: SSS, LLL, WWW; diagonals S-L-W and W-L-S pay nothing.
        setBoard(game, new int[][]{{1, 1, 1}, {4, 4, 4}, {5, 5, 5}});
        assertArrayEquals(new int[]{10, 4, 3, 0, 0}, game.getPayLines());

        // Only the diagonal from top left: C-C-C.
        setBoard(game, new int[][]{{0, 1, 2}, {3, 0, 4}, {6, 5, 0}});
        assertArrayEquals(new int[]{0, 0, 0, 25, 0}, game.getPayLines());

        // Only the diagonal from bottom left: Y-Y-Y.
        setBoard(game, new int[][]{{2, 1, 3}, {4, 3, 5}, {3, 6, 0}});
        assertArrayEquals(new int[]{0, 0, 0, 0, 5}, game.getPayLines());
    }

    @Test
    public void eachThreeOfAKindPaysItsTableValue() {
        SlotsGame game = new SlotsGame();
        int[] pays = {25, 10, 2, 5, 4, 3, 1}; // C S O Y L W B
        for (int symbol = 0; symbol < pays.length; symbol++) {
            int a = (symbol + 1) % 7, b = (symbol + 2) % 7;
            setBoard(game, new int[][]{{symbol, symbol, symbol}, {a, b, a}, {b, a, b}});
            assertArrayEquals("symbol " + symbol, new int[]{pays[symbol], 0, 0, 0, 0}, game.getPayLines());
        }
    }

    @Test
    public void bonusBoardIsAShuffleOfThePrizesWithThreePicks() {
        for (int round = 0; round < 50; round++) {
            BonusGame bonusGame = new BonusGame();
            int[] cells = new int[9];
            int i = 0;
            for (int[] row : bonusGame.getBoard()) for (int cell : row) cells[i++] = cell;
            Arrays.sort(cells);
            assertArrayEquals(new int[]{1, 1, 2, 2, 2, 2, 3, 4, 5}, cells);
            assertEquals(3, bonusGame.getPicks());
            assertEquals(0, bonusGame.getScore());
        }
    }
}
