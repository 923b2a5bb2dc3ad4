/*
 * Robolectric tests of BonusGameActivity, started with winnings and credit extras. The first test
 * swaps the private mBoard for a fixed 3×3 layout by reflection. It then clicks pick tiles to
 * check the picks left, the revealed texts, the running winnings and credit, and the result
 * returned after the last pick. The second checks that back is refused with a toast.
 */
package com.ko.countclickercase.activity.slotgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ko.countclickercase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BonusGameActivityTest {

    /** Started as AndroidSlotsActivity.startBonusGame starts it. */
    private static BonusGameActivity start(int winnings, int credit) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BonusGameActivity.class);
        i.putExtra(AndroidSlotsActivity.EXTRA_WINNINGS, winnings);
        i.putExtra(AndroidSlotsActivity.EXTRA_CREDIT, credit);
        ActivityController<BonusGameActivity> controller = Robolectric.buildActivity(BonusGameActivity.class, i);
        return controller.setup().get();
    }

    private static String text(BonusGameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void picksRevealPrizesAndReturnTheScore() throws Exception {
        BonusGameActivity activity = start(40, 100);
        // The game starts with three picks, and the two totals echo the extras.
        assertEquals("3", text(activity, R.id.picks));
        assertEquals("40", text(activity, R.id.bonus_winnings));
        assertEquals("100", text(activity, R.id.bonus_credit));

        // Lay out the shuffled board the activity reads.
        Field board = BonusGameActivity.class.getDeclaredField("mBoard");
        board.setAccessible(true);
        // Set after setup, so this layout replaces the board made on creation. The tiles follow it
        // row by row: pick_0 is 1, pick_1 to pick_4 are 2 to 5, and pick_5 is 2.
        board.set(activity, new int[][]{{1, 2, 3}, {4, 5, 2}, {2, 2, 1}});

        activity.findViewById(R.id.pick_0).performClick(); // +3 picks: 3 - 1 + 3 = 5
        assertEquals("+3\nPICKS", text(activity, R.id.pick_0));
        assertEquals(R.drawable.bonus_tile_blank,
                shadowOf(activity.findViewById(R.id.pick_0).getBackground()).getCreatedFromResId());
        assertEquals("5", text(activity, R.id.picks));
        activity.findViewById(R.id.pick_0).performClick(); // a picked tile costs nothing
        assertEquals("5", text(activity, R.id.picks));

        int[] picks = {R.id.pick_1, R.id.pick_2, R.id.pick_3, R.id.pick_4}; // 5 + 10 + 15 + 25
        for (int id : picks) activity.findViewById(id).performClick();
        assertEquals("25\nDOLLARS", text(activity, R.id.pick_4));
        // Four picks at one each leave 5 − 4 = 1.
        assertEquals("1", text(activity, R.id.picks));
        // The game does not finish while any pick remains.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.pick_5).performClick(); // +5, last pick
        assertEquals("0", text(activity, R.id.picks));
        // The winnings become 40 + 5 + 10 + 15 + 25 + 5 = 100, and the credit becomes 100 + 60 =
        // 160. The toast names the 60 won in the bonus.
        assertEquals("100", text(activity, R.id.bonus_winnings));
        assertEquals("160", text(activity, R.id.bonus_credit));
        assertEquals("Bonus game winnings: 60 credits", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.pick_6).performClick(); // no picks left
        // With no picks left, a tap reveals nothing and the tile's text stays empty.
        assertEquals("", text(activity, R.id.pick_6));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(activity.isFinishing());
        // Two seconds after the last pick the activity finishes with result code 1 and "winnings"
        // 60, the shape of result the slot screen test feeds back.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(60, shadowOf(activity).getResultIntent().getIntExtra("winnings", -1));
    }

    @Test
    public void backKeyIsRefused() {
        BonusGameActivity activity = start(0, 10);
        // Both the down and the up event are sent, so a handler on either one would be exercised.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.back_disabled), ShadowToast.getTextOfLatestToast());
    }
}
