/*
 * Drives CombatsActivity through its Ready button with chosen attack and defence radio buttons,
 * then checks the outcome through toasts, hit-point labels and the result dialog. start builds the
 * activity for an opponent index through CombatsActivity.getIntent. ready clears earlier toasts
 * before clicking and drains the main looper, so each turn's toast checks see only that turn.
 */
package com.ko.countclickercase.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.dialogs.VictoryLossDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CombatsActivityTest {

    private static CombatsActivity start(int opponentId) {
        return Robolectric.buildActivity(CombatsActivity.class,
                CombatsActivity.getIntent(RuntimeEnvironment.getApplication(), opponentId)).setup().get();
    }

    private static String text(CombatsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int hp(CombatsActivity activity, int id) {
        // Labels read like "115/115 HP", and the part before the slash is the current hit points.
        return Integer.parseInt(text(activity, id).split("/")[0]);
    }

    private static void ready(CombatsActivity activity) {
        ShadowToast.reset();
        activity.findViewById(R.id.ready_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTurnNeedsAnAttackAndADefence() {
        // Opponent 1 starts at 115 hit points. Ready with no attack toasts select_attack, and
        // Ready with an attack but no defence toasts select_defence. Neither changes any hit
        // points.
        CombatsActivity activity = start(1);
        assertEquals(activity.getString(R.string.herrobrine_two), text(activity, R.id.opponent_name_tv));
        assertEquals("115/115 HP", text(activity, R.id.enemy_hp_tv));

        ready(activity);
        assertEquals(activity.getString(R.string.select_attack), ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.attack_one_rb)).setChecked(true);
        ready(activity);
        assertEquals(activity.getString(R.string.select_defence), ShadowToast.getTextOfLatestToast());
        assertEquals("115/115 HP", text(activity, R.id.enemy_hp_tv));
        assertEquals("100/100 HP", text(activity, R.id.you_hp_tv));
    }

    /**
     * Every turn attacks the chest (20 damage) and guards the chest, until the fight ends. The
     * opponent's move is random, so each turn is checked against the rules.
     */
    @Test
    public void turnsFollowTheCheckedMovesUntilTheResultDialogClosesTheFight() {
        CombatsActivity activity = start(0);
        // Opponent 0's starting hit points. The test keeps its own expected value, lowering it by
        // 20 on each turn that toasts you_hit_him.
        int enemy = 110;
        Dialog result = null;
        // The 200-turn cap ends the loop if no result dialog ever appears. result then stays null
        // and the test fails at the final check.
        for (int turn = 0; turn < 200 && result == null; turn++) {
            int you = hp(activity, R.id.you_hp_tv);
            ((RadioButton) activity.findViewById(R.id.attack_three_rb)).setChecked(true);
            ((RadioButton) activity.findViewById(R.id.defence_three_rb)).setChecked(true);
            ready(activity);
            boolean youHit = ShadowToast.showedToast(activity.getString(R.string.you_hit_him));
            boolean heHit = ShadowToast.showedToast(activity.getString(R.string.he_hit_you));
            if (youHit) enemy -= 20;
            // After every Ready both radio groups are cleared, shown by -1, the id for no
            // selection.
            assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.attack_rg)).getCheckedRadioButtonId());
            assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.defence_rg)).getCheckedRadioButtonId());

            // The end of the fight shows a VictoryLossDialog as the latest dialog. On every other
            // turn the labels must match the tracked numbers.
            if (ShadowDialog.getLatestDialog() instanceof VictoryLossDialog) {
                result = ShadowDialog.getLatestDialog();
                String verdict = ((TextView) result.findViewById(R.id.game_result_verdict_tv)).getText().toString();
                // the opponent is beaten unless the verdict is a loss; a draw needs a hit on both
                assertEquals(enemy > 0, verdict.equals(activity.getString(R.string.game_over)));
                assertTrue(heHit || !verdict.equals(activity.getString(R.string.draw_try_again)));
            } else {
                assertEquals(enemy + "/110 HP", text(activity, R.id.enemy_hp_tv));
                int lost = you - hp(activity, R.id.you_hp_tv);
                // Your hit points drop on exactly the turns that toast he_hit_you. The loss is
                // never the 20 a chest hit deals, because the chest is guarded.
                assertEquals(heHit, lost > 0);
                assertNotEquals("a guarded chest is never hit", 20, lost);
            }
        }

        assertTrue(result.isShowing());
        // Closing the dialog through close_view also finishes the activity.
        result.findViewById(R.id.close_view).performClick();
        assertFalse(result.isShowing());
        assertTrue(activity.isFinishing());
    }
}
