/*
 * Drives the 2048 board through real touch events on its grid after presetting the tile array by
 * hand. The first test checks merges, score, stored progress and the progress bar on the home
 * screen after going back. The second test checks the game-over dialog and a fresh start. open2048
 * must run first because it sets the activity that the swipe and cell helpers read.
 */
package com.ko.countclickercase.fragment;

import android.support.v7.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.preferences.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.ko.countclickercase.activity.AppStartTest.closeApp;
import static com.ko.countclickercase.activity.AppStartTest.idle;
import static com.ko.countclickercase.activity.AppStartTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The 2048 game as the home's first tile opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoThousandFragmentTest {

    @After
    public void tearDown() {
        closeApp();
    }

    private MainActivity activity;

    /**
     * Also checks that the game hides the action bar and only hides the home fragment, which stays
     * in the fragment manager.
     */
    private TwoThousandFragment open2048() throws Exception {
        activity = openHome();
        activity.findViewById(R.id.game_one_box).performClick();
        idle();
        TwoThousandFragment game = (TwoThousandFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_place);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home_tag").isHidden());
        return game;
    }

    /**
     * Down at x 300 and up at x 100 moves 200 pixels left but only 10 down, so the horizontal move
     * wins and the board reads a left swipe.
     */
    private void swipeLeft() {
        View board = activity.findViewById(R.id.board_gl);
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 110, 0));
    }

    /**
     * Cells are the grid's children in row-major order: indices 0 to 3 are the top row and 4 to 7
     * the second row.
     */
    private String cell(int i) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.board_gl)).getChildAt(i)).getText().toString();
    }

    private String score() {
        return ((TextView) activity.findViewById(R.id.score_tv)).getText().toString();
    }

    @Test
    public void aSwipeMergesEqualTilesOnceEachRaisesTheScoreAndStoresTheProgressTheHomeShows() throws Exception {
        TwoThousandFragment game = open2048();
        int[] tiles = game.mBoard.tiles;
        // Empties the board, then puts two 512s in the top row and four 2s in the second row.
        Arrays.fill(tiles, 0);
        tiles[0] = 512;
        tiles[1] = 512;
        tiles[4] = 2;
        tiles[5] = 2;
        tiles[6] = 2;
        tiles[7] = 2;

        swipeLeft();
        // Each tile merges at most once per swipe: 2,2,2,2 becomes 4,4, not 8.
        assertEquals("1024", cell(0));
        assertEquals("4", cell(4));
        assertEquals("4", cell(5));
        int shown = 0;
        for (int i = 0; i < 16; i++) if (!cell(i).isEmpty()) shown++;
        assertEquals("three merged tiles and one new", 4, shown);
        // The score adds each merged value: 1024 + 4 + 4 = 1032.
        assertEquals(activity.getString(R.string.two_thousand_score) + " 1032", score());
        assertEquals(5, UserPrefs.getInstance(activity).getProgress2048(0));

        // Back returns to the home fragment, shows the action bar again and shows the stored
        // progress on the first tile's bar.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof HomeFragment);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(5, ((ProgressBar) activity.findViewById(R.id.game_one_pb)).getProgress());
    }

    @Test
    public void aSwipeThatLeavesNoMoveEndsTheGameAndNewGameStartsOver() throws Exception {
        TwoThousandFragment game = open2048();
        // Only cell 0 is empty and no two neighbours match; the top row slides left to 4, 8, 16,
        // the new tile fills the last gap, and no move is left.
        int[] tiles = {0, 4, 8, 16,
                32, 64, 128, 256,
                2, 4, 8, 16,
                32, 64, 128, 256};
        System.arraycopy(tiles, 0, game.mBoard.tiles, 0, tiles.length);
        swipeLeft();
        assertEquals("16", cell(2));
        AlertDialog over = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.game_over),
                ((TextView) over.findViewById(R.id.alertTitle)).getText().toString());

        // The positive button starts a new game with two tiles and a zero score.
        over.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        int shown = 0;
        for (int i = 0; i < 16; i++) if (!cell(i).isEmpty()) shown++;
        assertEquals(2, shown);
        assertEquals(activity.getString(R.string.two_thousand_score) + " 0", score());
    }
}
