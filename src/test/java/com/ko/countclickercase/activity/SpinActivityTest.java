/*
 * Robolectric tests for SpinActivity. start() builds the launch intent with a CaseEntity holding
 * one CaseWeapon for each drawable in WEAPONS, so a test can check that whatever the spin shows is
 * one of them. The first test clicks spin and advances the main looper's virtual clock so the spin
 * and its follow-up posts run. It then reads the latest dialog and closes it. The second test
 * resets the shared CommonSingleton flag before starting, so only the back press can set it again.
 */
package com.ko.countclickercase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ko.countclickercase.R;
import com.ko.countclickercase.dialogs.OpenedCaseDialog;
import com.ko.countclickercase.model.goods.CaseEntity;
import com.ko.countclickercase.model.goods.CaseWeapon;
import com.ko.countclickercase.utils.CommonSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpinActivityTest {

    /**
     * Weapon i gets id i + 1 and name "weapon_" + i from its position in this list, so the order
     * here is the order of the built weapons.
     */
    private static final List<Integer> WEAPONS = Arrays.asList(
            R.drawable.cherry_pink, R.drawable.star_pink, R.drawable.orange_pink, R.drawable.lemon_pink);

    /** Started as CasesDialog starts it: the case under its class's canonical name. */
    private static SpinActivity start() {
        ArrayList<CaseWeapon> weapons = new ArrayList<>();
        for (int i = 0; i < WEAPONS.size(); i++) {
            weapons.add(new CaseWeapon(i + 1, "weapon_" + i, WEAPONS.get(i), false, 100, 1));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpinActivity.class);
        intent.putExtra(CaseEntity.class.getCanonicalName(), new CaseEntity(R.drawable.bonus_tile_blank, weapons));
        // setup() drives create, start and resume, so the views exist and are filled before the
        // test looks them up.
        return Robolectric.buildActivity(SpinActivity.class, intent).setup().get();
    }

    @Test
    public void spinLandsOnAWeaponOfTheCaseAndShowsIt() {
        SpinActivity activity = start();
        // Each weapon sits between two shadows in the strip; the grid lists the weapons.
        assertEquals(3 * WEAPONS.size(), ((LinearLayout) activity.findViewById(R.id.scrolling_linear_box)).getChildCount());
        assertEquals(WEAPONS.size(), ((GridView) activity.findViewById(R.id.weapons_grid_view)).getAdapter().getCount());

        activity.findViewById(R.id.spin_btn).performClick();
        // Ten seconds of looper time pass at once and cost no real time; it is enough for the spin
        // to stop and the result dialog to be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenedCaseDialog);
        assertTrue(dialog.isShowing());
        ImageView won = dialog.findViewById(R.id.weapon_iv);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the check passes
        // whichever weapon the random spin lands on.
        assertTrue(WEAPONS.contains(shadowOf(won.getDrawable()).getCreatedFromResId()));

        // Continue is expected to dismiss the dialog and finish the spin screen as well.
        dialog.findViewById(R.id.continue_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksForTheCaseDialogAgain() {
        // The flag is set false first, so the assertion after the back press can only pass because
        // of that press.
        CommonSingleton.getInstance().setShowCaseDialog(false);
        SpinActivity activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(CommonSingleton.getInstance().isShowCaseDialog());
    }
}
