/*
 * Plays the case flow from the home screen. Opening cases needs 5000 credit, a case needs a key,
 * and opening one spends the key and starts the spin screen with that case. The wheel is reached
 * from the cases dialog. Its prize is read from the private rotation angle by reflection, mapped
 * to a 30 degree sector and looked up in three parallel tables of message, credit change and keys.
 * The last test calls the animation listener directly with each sector's angle, so every prize is
 * checked without random spins.
 */
package com.ko.countclickercase.fragment;

import static com.ko.countclickercase.activity.AppStartTest.closeApp;
import static com.ko.countclickercase.fragment.HomeTiles.alert;
import static com.ko.countclickercase.fragment.HomeTiles.back;
import static com.ko.countclickercase.fragment.HomeTiles.click;
import static com.ko.countclickercase.fragment.HomeTiles.credit;
import static com.ko.countclickercase.fragment.HomeTiles.home;
import static com.ko.countclickercase.fragment.HomeTiles.homeShown;
import static com.ko.countclickercase.fragment.HomeTiles.idle;
import static com.ko.countclickercase.fragment.HomeTiles.prefs;
import static com.ko.countclickercase.fragment.HomeTiles.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.activity.SpinActivity;
import com.ko.countclickercase.dialogs.CasesDialog;
import com.ko.countclickercase.dialogs.KeysQuantityDialog;
import com.ko.countclickercase.model.goods.CaseEntity;
import com.ko.countclickercase.utils.CommonSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WheelFragmentTest {

    @After
    public void tearDown() {
        closeApp();
    }

    /** Prize k sits in the wheel's k-th 30 degree sector: its message, credit and keys. */
    private static final int[] MESSAGE = {R.string.beer, R.string.spin_again, R.string.wine, R.string.vodka,
            R.string.rum, R.string.cider, R.string.two_beers, R.string.enough_for_today, R.string.whiskey,
            R.string.tequila, R.string.sambuca, R.string.woman};
    /**
     * Indexed by sector like MESSAGE; for example, sector 3 takes 500 credit, and only sectors 2
     * and 9 give a key.
     */
    private static final int[] CREDIT = {0, 1, 0, -500, 0, 777, -777, -2000, 1000, 0, -1000, -1000};
    private static final int[] KEYS = {0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0};

    /**
     * Clicking the case tile must open a CasesDialog, which is returned for further taps.
     */
    private static CasesDialog openCases(MainActivity activity) {
        click(activity, R.id.case_box);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CasesDialog);
        assertTrue(dialog.isShowing());
        return (CasesDialog) dialog;
    }

    private static void tapCase(CasesDialog cases, int position) {
        GridView grid = cases.findViewById(R.id.cases_grid_view);
        // Builds the item's view from the adapter and clicks it, as a real tap on the grid would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle(0);
    }

    private static void openWheel(MainActivity activity) {
        CasesDialog cases = openCases(activity);
        // The wheel tile inside the cases dialog closes the dialog and opens the wheel screen.
        cases.findViewById(R.id.wheel_box).performClick();
        idle(0);
        assertFalse(cases.isShowing());
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        // The read fields are private, so access checks are turned off before get or set calls.
        field.setAccessible(true);
        return field;
    }

    private static String message(MainActivity activity) {
        return ((TextView) ((TextSwitcher) activity.findViewById(R.id.switchMessage)).getCurrentView()).getText().toString();
    }

    @Test
    public void aCaseNeedsCreditThenAKeyAndAKeyOpensItInTheSpinScreen() throws Exception {
        MainActivity activity = home("4999");
        // At 4999 credit, one short of 5000, the tile only shows an alert.
        click(activity, R.id.case_box);
        assertEquals(activity.getString(R.string.win_at_least_5000), alert());

        prefs().setCredit("5000");
        CasesDialog cases = openCases(activity);
        assertEquals(2, ((GridView) cases.findViewById(R.id.cases_grid_view)).getAdapter().getCount());
        // Without a key the case shows an alert and the dialog stays open.
        tapCase(cases, 1);
        assertEquals(activity.getString(R.string.for_case_you_need_a), alert());
        assertTrue(cases.isShowing());

        prefs().setKeysQuantity(2);
        // With two keys the tap spends one, closes the dialog and starts the spin screen with the
        // case as a parcelable extra.
        tapCase(cases, 1);
        assertEquals(1, prefs().getKeysQuantity());
        assertFalse(cases.isShowing());
        Intent spin = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpinActivity.class.getName(), spin.getComponent().getClassName());
        CaseEntity phoenix = spin.getParcelableExtra(CaseEntity.class.getCanonicalName());
        assertEquals(R.drawable.phoenix, phoenix.getDrawableId());
        assertEquals(16, phoenix.getWeapons().size());
    }

    @Test
    public void theWheelPaysThePrizeUnderThePointerAndBackReopensTheCases() throws Exception {
        MainActivity activity = home("5000");
        openWheel(activity);
        assertTrue(screen(activity) instanceof WheelFragment);
        WheelFragment wheel = (WheelFragment) screen(activity);
        assertEquals(activity.getString(R.string.you_need_to_win_keys_to), alert());

        double credit = 5000;
        int keys = 0;
        for (int spin = 0; spin < 2; spin++) {
            // The first turn starts when the wheel opens; later turns need the spin button.
            if (spin > 0) click(activity, R.id.spin_btn);
            // Angles in (0, 30] map to sector 0; for example, 75 gives ceil(2.5) - 1 = 2.
            int sector = (int) Math.ceil(field(WheelFragment.class, "mRandomValue").getFloat(wheel) / 30) - 1;
            // the turn brings sector k, drawn 30k degrees clockwise of the top, under the pointer
            assertEquals(0, (field(RotateAnimation.class, "mToDegrees").getFloat(activity.findViewById(R.id.wheelMenu).getAnimation()) + 30 * sector) % 360, 0);
            // Lets the turn's animation and its end listener run, which pays the prize.
            idle(4100);
            credit += CREDIT[sector];
            keys += KEYS[sector];
            assertEquals(activity.getString(MESSAGE[sector]), message(activity));
            assertEquals(credit, credit(), 0);
            assertEquals(keys, prefs().getKeysQuantity());
        }

        // The trophy tile's dialog must report the keys won so far.
        click(activity, R.id.trophy_box);
        Dialog keysDialog = ShadowDialog.getLatestDialog();
        assertTrue(keysDialog instanceof KeysQuantityDialog);
        assertEquals("You already have " + keys + " keys", HomeTiles.text(keysDialog, R.id.game_result_verdict_tv));
        keysDialog.dismiss();

        // Back returns home, shows the cases dialog again and clears the singleton's show-case
        // flag.
        back(activity);
        assertTrue(homeShown(activity));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CasesDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CommonSingleton.getInstance().isShowCaseDialog());
    }

    @Test
    public void eachSectorPaysItsOwnPrize() throws Exception {
        MainActivity activity = home("5000");
        openWheel(activity);
        WheelFragment wheel = (WheelFragment) screen(activity);
        // Lets the opening turn finish so its payout cannot land inside the loop.
        idle(4100);
        Field angle = field(WheelFragment.class, "mRandomValue");
        for (int sector = 0; sector < 12; sector++) {
            // Credit and keys are reset for each sector so that each payout is checked on its own.
            prefs().setCredit("5000");
            prefs().setKeysQuantity(0);
            // The top edge of each sector, sector * 30 + 30, maps back to that sector; for
            // example, 30 gives sector 0.
            angle.setFloat(wheel, sector * 30 + 30);
            // Calling the end listener directly pays the prize for the angle just set.
            wheel.animationListener.onAnimationEnd(null);
            assertEquals(activity.getString(MESSAGE[sector]), message(activity));
            assertEquals(5000 + CREDIT[sector], credit(), 0);
            assertEquals(KEYS[sector], prefs().getKeysQuantity());
        }
    }
}
