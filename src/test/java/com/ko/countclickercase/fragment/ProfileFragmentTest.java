/*
 * Checks the profile screen reached from the aim tile, and the garage opened from it, under
 * Robolectric. UserPrefs is seeded before a screen opens so that the screen reads those values.
 * Rank is read back as the resource id of the rank image's background, and each rating as its
 * label text plus its rating text. Purchases are judged by the credit and flags left in UserPrefs
 * afterwards. Each test presses BACK until the home screen shows, and closeApp runs after every
 * test.
 */
package com.ko.countclickercase.fragment;

import static com.ko.countclickercase.activity.AppStartTest.closeApp;
import static com.ko.countclickercase.fragment.HomeTiles.alert;
import static com.ko.countclickercase.fragment.HomeTiles.back;
import static com.ko.countclickercase.fragment.HomeTiles.click;
import static com.ko.countclickercase.fragment.HomeTiles.credit;
import static com.ko.countclickercase.fragment.HomeTiles.home;
import static com.ko.countclickercase.fragment.HomeTiles.open;
import static com.ko.countclickercase.fragment.HomeTiles.homeShown;
import static com.ko.countclickercase.fragment.HomeTiles.idle;
import static com.ko.countclickercase.fragment.HomeTiles.prefs;
import static com.ko.countclickercase.fragment.HomeTiles.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @After
    public void tearDown() {
        closeApp();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds the expected rating text. For example, tactics with statistics_three gives the
     * tactics string, a space, then the statistics_three string.
     */
    private static String rated(MainActivity activity, int label, int rating) {
        return activity.getString(label) + " " + activity.getString(rating);
    }

    private static int rank(MainActivity activity) {
        // Reads the resource id the rank image's background drawable was created from, so it can
        // be compared with R.drawable ids.
        return shadowOf(activity.findViewById(R.id.user_rank_iv).getBackground()).getCreatedFromResId();
    }

    /**
     * Owns the first count winter weapons and clears the rest; for example, owned(3) sets
     * winter_one to winter_three true and winter_four to winter_nine false.
     */
    private static void owned(int count) {
        String[] weapons = {"winter_one", "winter_two", "winter_three", "winter_four", "winter_five",
                "winter_six", "winter_seven", "winter_eight", "winter_nine"};
        for (int i = 0; i < weapons.length; i++) prefs().setBoolean(weapons[i], i < count);
    }

    private static void tapWeapon(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.weapons_grid_view);
        // Clicks a freshly bound cell from the grid's own adapter, passing the position as the
        // item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle(0);
    }

    private static String weaponLabel(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.weapons_grid_view);
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.weapon_price_tv)).getText().toString();
    }

    @Test
    public void profileShowsRankAndRatingsAndBuysATeamMemberOnlyWithMoreThanItsPrice() throws Exception {
        // The credit of 5000 equals the soldier's price, so the first purchase below must be
        // refused.
        MainActivity activity = home("5000");
        owned(3);
        prefs().setProgress2048(10);
        prefs().setCasinoAttendance(6);
        prefs().setLevelOneShooting(true);
        prefs().setLevelTwoShooting(true);
        prefs().setLevelThreeShooting(true);
        prefs().setCurrentQuestion(13);
        ProfileFragment profile = open(activity, R.id.aim_box, ProfileFragment.class);

        assertEquals(R.drawable.mission_four, rank(activity)); // SILVER IV
        assertEquals(rated(activity, R.string.tactics, R.string.statistics_three), text(activity, R.id.tactics_tv));
        assertEquals(rated(activity, R.string.risky_capitan, R.string.statistics_three), text(activity, R.id.risky_tv));
        assertEquals(rated(activity, R.string.base_holding, R.string.statistics_two), text(activity, R.id.base_holding_tv));
        assertEquals(rated(activity, R.string.cs_g_knowledge, R.string.statistics_six), text(activity, R.id.game_knowledge_tv));
        assertEquals("Total money: 5000$", text(activity, R.id.total_money_tv));
        assertEquals(activity.getString(R.string.price, 5000), text(activity, R.id.soldier_one_tv));

        // With the credit equal to the price, the tap shows the not-enough-money toast and leaves
        // the soldier unowned.
        click(activity, R.id.soldier_one_box);
        assertEquals(activity.getString(R.string.not_enough_money_come_back_later), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getSoldierOne());
        // Raising the credit to 6000 lets the same tap succeed: 6000 minus the 5000 price leaves
        // 1000.
        prefs().setCredit("6000");
        click(activity, R.id.soldier_one_box);
        assertEquals(1000, credit(), 0);
        assertTrue(prefs().getSoldierOne());
        assertEquals(activity.getString(R.string.i_ll_help_you), alert());
        assertEquals(activity.getString(R.string.in_your_team), text(activity, R.id.soldier_one_tv));
        assertEquals("Total money: 1000$", text(activity, R.id.total_money_tv));

        // the flyout menu: its round button opens the smileys over the screen, a tap picks one
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Records the content's child count, so the open menu can be seen as one extra layer and
        // the pick as its removal.
        int layers = content.getChildCount();
        click(activity, R.id.smileyFlyoutMenu);
        assertEquals(layers + 1, content.getChildCount());
        int[] at = new int[2];
        View button = activity.findViewById(R.id.smileyFlyoutMenu);
        button.getLocationInWindow(at);
        // Sends an ACTION_DOWN at the button's centre, in window coordinates, through the decor
        // view, so that it reaches whatever layer lies on top.
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
        idle(0);
        assertEquals(layers, content.getChildCount());
        // A non-zero selection id shows that the tap picked a smiley.
        assertNotEquals(0, profile.smileyFlyoutMenuSelectionId);

        // The statistics screen opens from within the profile, so one BACK returns to the profile
        // and a second BACK returns home.
        open(activity, R.id.statistics_box, StatisticFragment.class);
        back(activity);
        assertTrue(screen(activity) instanceof ProfileFragment);
        back(activity);
        assertTrue(homeShown(activity));
    }

    @Test
    public void theRankCountsOnlyAnUnbrokenRunOfWinterWeapons() throws Exception {
        MainActivity activity = home("0");
        owned(9);
        // With winter_one cleared, the run is broken at its start: eight weapons are owned, yet
        // the rank is the lowest.
        prefs().setBoolean("winter_one", false);
        click(activity, R.id.aim_box);
        assertEquals(R.drawable.mission_one, rank(activity)); // SILVER I
        // Leaving and reopening the profile makes it read the prefs again, now with all nine
        // weapons owned.
        back(activity);
        owned(9);
        click(activity, R.id.aim_box);
        assertEquals(R.drawable.mission_twelve, rank(activity)); // GLOBAL ELITE
    }

    @Test
    public void theGarageSellsAWeaponForItsPriceOnceAndBackShowsTheNewRank() throws Exception {
        MainActivity activity = home("3000");
        click(activity, R.id.aim_box);
        open(activity, R.id.garage_box, AccessorizeFragment.class);
        String tutorial = activity.getString(R.string.accessorize_tutorial);
        // The tutorial alert appears on the garage's first opening.
        assertEquals(tutorial, alert());
        assertEquals(32, ((GridView) activity.findViewById(R.id.weapons_grid_view)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.price, 2500), weaponLabel(activity, 0));

        // Buying winter_one: 3000 credit minus its 2500 price leaves 500.
        tapWeapon(activity, 0); // winter_one, 2500
        assertEquals(500, credit(), 0);
        assertTrue(prefs().getBoolean("winter_one"));
        assertEquals(activity.getString(R.string.got_it), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.bought), weaponLabel(activity, 0));
        // A second tap on a weapon already owned gives the already-have-one alert instead of
        // charging again.
        tapWeapon(activity, 0);
        assertEquals(activity.getString(R.string.you_already_have_one), alert());
        // winter_two costs 2000, which is more than the 500 left, so it is refused and the credit
        // stays the same.
        tapWeapon(activity, 1); // winter_two, 2000
        assertEquals(activity.getString(R.string.gain_some_more), alert());
        assertEquals(500, credit(), 0);
        assertFalse(prefs().getBoolean("winter_two"));

        back(activity);
        assertTrue(screen(activity) instanceof ProfileFragment);
        // Back on the profile, the one weapon bought raises the rank image to mission_two.
        assertEquals(R.drawable.mission_two, rank(activity)); // SILVER II
        assertEquals("Total money: 500$", text(activity, R.id.total_money_tv));
        click(activity, R.id.garage_box);
        // On the second opening the latest alert is no longer the tutorial.
        assertNotEquals(tutorial, alert()); // the tutorial shows once
        back(activity);
        back(activity);
        assertTrue(homeShown(activity));
    }
}
