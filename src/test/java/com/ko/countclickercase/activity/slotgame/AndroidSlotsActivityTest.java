/*
 * Robolectric tests of the slot machine screen. start() writes credit, bet and winnings to
 * UserPrefs before the activity is built, so the screen opens with those values. Reels replaces
 * the game's private Random, reached by reflection through AndroidSlotsActivity.mGame and
 * SlotsGame.mRand, so the nine symbols of a spin are known in advance. The first test follows
 * credit through a bet, a line payout, the bonus-game launch and the bonus result. The others
 * cover a cash-out result, a shake while broke, and the refusals when credit is below the bet.
 */
package com.ko.countclickercase.activity.slotgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.model.slotsgame.SlotsGame;
import com.ko.countclickercase.preferences.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AndroidSlotsActivityTest {

    /** Hands out the given reel symbols in order (C S O Y L W B = 0..6). */
    private static final class Reels extends Random {
        /**
         * The values handed out, in order; next is the index of the one the next call returns.
         */
        private final int[] symbols;
        private int next;

        Reels(int... symbols) {
            this.symbols = symbols;
        }

        @Override
        public int nextInt(int bound) {
            // The bound is ignored. Once the array is used up, the next call throws
            // ArrayIndexOutOfBoundsException.
            return symbols[next++];
        }
    }

    private static UserPrefs prefs() {
        return UserPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    private static AndroidSlotsActivity start(String credit, int bet) {
        // Credit is kept as text. Starting from "100.0", the screen later shows whole numbers such
        // as "148".
        prefs().setCredit(credit);
        prefs().setCurrentBet(bet);
        // Winnings are reset so that each test starts from 0.
        prefs().setWinnings(0);
        return Robolectric.buildActivity(AndroidSlotsActivity.class,
                AndroidSlotsActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    private static String text(AndroidSlotsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int backgroundOf(AndroidSlotsActivity activity, int id) {
        // The resource that the view's background drawable was created from.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void spinTakesTheBetPaysTheLineAndOpensTheBonusGame() throws Exception {
        AndroidSlotsActivity activity = start("100.0", 1);
        activity.findViewById(R.id.bet_button).performClick();
        // One press of the bet button raises the bet from 1 to 2.
        assertEquals("2", text(activity, R.id.current_bet));

        // Next spin: C C C / S O Y / L W B, so only the top row wins (25 per unit bet).
        Field gameField = AndroidSlotsActivity.class.getDeclaredField("mGame");
        gameField.setAccessible(true);
        Field rand = SlotsGame.class.getDeclaredField("mRand");
        rand.setAccessible(true);
        // Nine values, one per box. The fields are private, which is why getDeclaredField and
        // setAccessible are used.
        rand.set(gameField.get(activity), new Reels(0, 0, 0, 1, 2, 3, 4, 5, 6));

        activity.findViewById(R.id.play_button).performClick();
        // While the reels spin, the boxes show an AnimationDrawable; after two seconds they hold
        // the result.
        assertTrue(activity.findViewById(R.id.box4).getBackground() instanceof AnimationDrawable);
        idle(2000);

        assertEquals("148", text(activity, R.id.credit)); // 100 - 2 + 25 * 2
        assertEquals("50", text(activity, R.id.winnings));
        // The new credit is also written back to UserPrefs.
        assertEquals("148", prefs().getCredit(null));
        // Boxes count row by row from 0. box2 ends the winning top row and shows a pink cherry,
        // while box3 and box8, off the line, show a blue star and a blue banana.
        assertEquals(R.drawable.cherry_pink, backgroundOf(activity, R.id.box2));
        assertEquals(R.drawable.star_blue, backgroundOf(activity, R.id.box3));
        assertEquals(R.drawable.banana_blue, backgroundOf(activity, R.id.box8));
        assertEquals(activity.getString(R.string.bonus_game), ShadowToast.getTextOfLatestToast());

        // Two more seconds pass before the bonus game is started for a result.
        idle(2000);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult bonus = shadow.getNextStartedActivityForResult();
        assertEquals(BonusGameActivity.class.getName(), bonus.intent.getComponent().getClassName());
        assertEquals(0, bonus.requestCode);
        assertEquals(50, bonus.intent.getIntExtra(AndroidSlotsActivity.EXTRA_WINNINGS, -1));
        assertEquals(148, bonus.intent.getIntExtra(AndroidSlotsActivity.EXTRA_CREDIT, -1));
        // Only one start was recorded, so one winning line leads to one bonus game.
        assertNull(shadow.getNextStartedActivityForResult()); // one winning line, one bonus game

        // A result code of 1 with "winnings" 15 is added to both totals: 148 + 15 = 163 and 50 +
        // 15 = 65. The play button's background is btn_red afterwards.
        shadow.receiveResult(bonus.intent, 1, new Intent().putExtra("winnings", 15));
        assertEquals("163", text(activity, R.id.credit));
        assertEquals("65", text(activity, R.id.winnings));
        assertEquals("163", prefs().getCredit(null));
        assertEquals(R.drawable.btn_red, backgroundOf(activity, R.id.play_button));
    }

    @Test
    public void aCashOutFromTheBonusGameKeepsItsWinnings() {
        AndroidSlotsActivity activity = start("100", 1);
        // A result code of 9 with EXTRA_WINNINGS 15 gives a credit of 100 + 15 = 115, stored in
        // UserPrefs, while the winnings display restarts at 0.
        activity.onActivityResult(0, 9, new Intent().putExtra(AndroidSlotsActivity.EXTRA_WINNINGS, 15));
        assertEquals("115", text(activity, R.id.credit));
        assertEquals("115", prefs().getCredit(null));
        assertEquals("0", text(activity, R.id.winnings)); // a new game
    }

    @Test
    public void aShakeWithTooLittleCreditDoesNotSpin() {
        AndroidSlotsActivity activity = start("0", 1);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        for (float z : new float[]{9.8f, -9.8f}) { // face up, then flicked over
            // Each reading goes straight to the listeners registered with the sensor manager, with
            // z flipping from 9.8 to −9.8.
            shadowOf(activity.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, z}).build());
        }
        // This is enough time for a spin to finish had one started; credit still at 0 shows none
        // did.
        idle(4000);
        assertEquals("0", text(activity, R.id.credit));
        assertEquals("0", prefs().getCredit(null));
    }

    @Test
    public void tooLittleCreditIsRefused() {
        // The credit of 5 is below the bet of 6.
        AndroidSlotsActivity activity = start("5", 6);

        activity.findViewById(R.id.play_button).performClick();
        assertEquals(activity.getString(R.string.not_enough_credits), ShadowToast.getTextOfLatestToast());
        // The max button refuses too, with its own message.
        activity.findViewById(R.id.max_button).performClick();
        assertEquals(activity.getString(R.string.not_enough_money_lower_your_bet_and),
                ShadowToast.getTextOfLatestToast());
        idle(4000);
        // box0 is not animating and no bonus game was started, so no spin ran.
        assertFalse(activity.findViewById(R.id.box0).getBackground() instanceof AnimationDrawable);
        assertEquals("5", text(activity, R.id.credit));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With no credit at all, play gives a third, different message.
        activity = start("0", 1);
        activity.findViewById(R.id.play_button).performClick();
        assertEquals(activity.getString(R.string.not_enough_money_come_back_later),
                ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs().getCredit(null));
    }
}
