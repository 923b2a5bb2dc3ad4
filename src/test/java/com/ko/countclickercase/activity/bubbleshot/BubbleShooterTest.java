/*
 * Robolectric tests of the bubble shooter, from the level list in LevelMenuActivity through
 * BubbleShootActivity, whose content view is a BubbleView. The helpers reach into the view's
 * package-visible grid, rows of colour codes where 0 counts as empty, and its loaded colour. Each
 * test can then lay out an exact board and fire one shot straight up. It checks which cells popped
 * or fell and which result dialog came up. A shot is one ACTION_DOWN followed by two seconds of
 * looper time for the bubble's flight. UserPrefs marks a level as done only after a win.
 */
package com.ko.countclickercase.activity.bubbleshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.preferences.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BubbleShooterTest {

    /** Opens the level list as the game three home tile does, taps the level and opens the shooter. */
    private static BubbleView startLevel(int level) {
        LevelMenuActivity menu = Robolectric.buildActivity(LevelMenuActivity.class,
                LevelMenuActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView list = menu.findViewById(R.id.missions_lv);
        // A null view is passed; both the position and the id are the zero-based index, so level n
        // is row n − 1.
        list.performItemClick(null, level - 1, level - 1);
        // Robolectric records the start instead of launching it, so the game is built from that
        // recorded intent and keeps its extras.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(BubbleShootActivity.class.getName(), started.getComponent().getClassName());
        BubbleShootActivity game = Robolectric.buildActivity(BubbleShootActivity.class, started).setup().get();
        // The BubbleView is taken as the first child of the content frame, so this relies on the
        // activity setting the view as its whole content.
        return (BubbleView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Fires straight up from the shooter and lets the bubble land. */
    private static void shootUp(BubbleView view) {
        // This works out to half the width whatever COLS is: (COLS / 2) × (width / COLS) = width /
        // 2. With a width of 800, x is 400. Touching at y = 0 aims from the shooter up the middle.
        float x = BubbleView.COLS / 2f * view.getWidth() / BubbleView.COLS;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 0, 0));
        // Two seconds of looper time let the bubble fly, land, pop or drop bubbles, and post any
        // result dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Level 1 with the board emptied, then the given {row, column, colour} cells and the loaded colour. */
    private static BubbleView board(int colour, int[]... cells) {
        BubbleView view = startLevel(1);
        // The level-1 board is wiped so that only the cells given below are on it.
        for (int[] row : view.grid) {
            Arrays.fill(row, 0);
        }
        for (int[] cell : cells) {
            view.grid[cell[0]][cell[1]] = cell[2];
        }
        // The loaded colour is set last, so the next shootUp fires this colour.
        view.colour = colour;
        return view;
    }

    @Test
    public void theListShowsTenLevelsAndOpensTheTappedOne() {
        LevelMenuActivity menu = Robolectric.buildActivity(LevelMenuActivity.class,
                LevelMenuActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Opening the menu shows an alert with the click_at text before any level is picked.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.click_at),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(10, ((ListView) menu.findViewById(R.id.missions_lv)).getAdapter().getCount());

        BubbleView view = startLevel(3);
        assertEquals(3, LevelMenuActivity.selected);
        // levelSelected is the level as an upper-case word, the same key that UserPrefs is asked
        // about below.
        assertEquals("THREE", LevelMenuActivity.levelSelected);
        // A level is done when it is won, not when it is picked.
        assertFalse(UserPrefs.getInstance(RuntimeEnvironment.getApplication()).getLevelShootingDone("THREE"));
        // Level 3 hangs three full rows and nothing below them.
        for (int r = 0; r < BubbleView.ROWS; r++) {
            // For each row r, every cell must be filled exactly when r < 3.
            for (int cell : view.grid[r]) {
                assertEquals(r < 3, cell != 0);
            }
        }
    }

    @Test
    public void threeOfAColourPopAndAClearedBoardWins() {
        // Two bubbles of colour 1 hang in row 0, and the shot also carries colour 1, so three
        // match and pop. With nothing else on the board, this clears it.
        BubbleView view = board(1, new int[]{0, 3, 1}, new int[]{0, 4, 1});
        shootUp(view);
        // A sum of 0 means none of the three cells is left holding a bubble.
        assertEquals(0, view.grid[0][3] + view.grid[0][4] + view.grid[1][4]);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bubble_win),
                shadowOf(result).getMessage().toString());
        // The win records level ONE as done in UserPrefs.
        assertTrue(UserPrefs.getInstance(RuntimeEnvironment.getApplication()).getLevelShootingDone("ONE"));
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the dismissal and the finish that it posts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((BubbleShootActivity) view.getContext()).isFinishing());
    }

    @Test
    public void bubblesCutFromTheTopFallWithThePop() {
        // (1,3) and (2,3) hang only from the 1s in column 4.
        BubbleView view = board(1, new int[]{0, 0, 2}, new int[]{0, 4, 1}, new int[]{1, 4, 1},
                new int[]{1, 3, 3}, new int[]{2, 3, 2});
        // Saved so the end can show that no new dialog came up: the board is neither cleared nor
        // lost.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shootUp(view);
        int left = 0;
        for (int[] row : view.grid) {
            for (int cell : row) {
                left += cell == 0 ? 0 : 1;
            }
        }
        // Five bubbles plus the shot make six. The three 1s pop, and (1,3) and (2,3) fall with
        // them, which leaves only the 2 at (0,0).
        assertEquals(1, left);
        assertEquals(2, view.grid[0][0]);
        assertEquals(2, view.colour); // only colours left on the board are loaded
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aBubbleInTheBottomRowLoses() {
        BubbleView view = board(3);
        for (int r = 0; r < BubbleView.ROWS - 1; r++) {
            // 1 + r % 2 gives 1, 2, 1, 2 down column 4. No two neighbours match, and the loaded 3
            // matches none of them, so nothing pops and the column reaches the last row.
            view.grid[r][4] = 1 + r % 2;
        }
        shootUp(view);
        // The shot stops under the column in the last row, and that triggers the losing dialog.
        assertEquals(3, view.grid[BubbleView.ROWS - 1][4]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bubble_lose),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shootUp(view); // the game is over: no more shots
        assertEquals(0, view.grid[BubbleView.ROWS - 2][3]);
        // The losing dialog on its own does not finish the activity.
        assertFalse(((BubbleShootActivity) view.getContext()).isFinishing());
    }
}
