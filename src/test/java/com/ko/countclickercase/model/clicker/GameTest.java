/*
 * Exercises the static clicker Game, loaded from a SharedPreferences file, with the shared credit
 * kept as a string in UserPrefs. Buildings are selected and then bought. Each one adds to income
 * per second, and its next cost grows by 15 percent. Upgrades unlock with their building and can
 * be bought once. The tests cover clicks, looper ticks, income for time away, saving and loading,
 * and a BuildingView bound to a building's state. init runs before each test, so every test starts
 * from the stored state.
 */
package com.ko.countclickercase.model.clicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.views.BuildingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private Context ctx;
    private SharedPreferences prefs;
    private UserPrefs userPrefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("preferences", 0);
        userPrefs = UserPrefs.getInstance(ctx);
        Game.init(prefs, ctx);
    }

    /**
     * Selects the building once, then requires each buy to succeed, which returns the building's
     * index.
     */
    private void buy(int building, int times) {
        Game.selectBuilding(building);
        for (int i = 0; i < times; i++) {
            assertEquals(building, Game.buyBuilding());
        }
    }

    @Test
    public void clicksTicksAndTimeAwayEarnTheCredit() {
        userPrefs.setCredit("215");
        // Building 1 costs 100 and then 100 × 1.15 = 115, so 215 is spent exactly and leaves 0.
        buy(1, 2); // 100 + 115: 2 dollars a second
        assertEquals("0", userPrefs.getCredit(null));

        Game.click();
        assertEquals("1", userPrefs.getCredit(null));
        assertEquals("1", Game.getCpc().getFormatted());

        // 1.5 s at 2 per second earns 3, taking credit from 1 to 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(3, Game.lifeCicle());
        assertEquals(-1, Game.lifeCicle());
        assertEquals("4", userPrefs.getCredit(null));

        // Sixty seconds away at 2 per second adds 120: 4 + 120 = 124.
        Game.restoreCookies(60000);
        assertEquals("124", userPrefs.getCredit(null));
        assertEquals("124", Game.getCookies().getFormattedRounded());
    }

    @Test
    public void buyingABuildingPaysItsCostAndRaisesCountCostAndIncome() {
        // A credit string with a decimal part is read as a number: 114 - 100 = 14.
        userPrefs.setCredit("114.0");
        Game.selectBuilding(1);
        assertTrue(Game.bselected);
        assertEquals(1, Game.buyBuilding());
        assertEquals("14", userPrefs.getCredit(null));
        assertEquals(1, Game.getBuildingN(1));
        assertEquals("115", Game.getBuildingCost(1).getFormattedRounded());
        assertEquals("1", Game.getCps().getFormatted());
        assertEquals("1", Game.getBuildingTotalIncome(1).getFormatted());

        // With 14 left and a cost of 115, the buy fails with -1 and changes nothing.
        assertEquals(-1, Game.buyBuilding());
        assertEquals("14", userPrefs.getCredit(null));
        assertEquals(1, Game.getBuildingN(1));
    }

    @Test
    public void anUpgradeUnlocksWithItsBuildingAndIsBoughtOnce() {
        userPrefs.setCredit("1000");
        // No upgrade is unlocked before any building is owned.
        assertEquals(0, Game.UpgradeManager.getUnlocked().length);
        buy(0, 1);
        Game.UpgradeManager.Upgrade up = Game.UpgradeManager.getUnlocked()[0];
        assertEquals(0, up.id);

        Game.selectUpgrade(up.id);
        // Selecting an upgrade clears the building selection, so buy now acts on the upgrade.
        assertFalse(Game.bselected);
        assertEquals(0, Game.buyUpgrade());
        assertEquals("835", userPrefs.getCredit(null)); // 1000 - 15 - 150
        assertEquals("0.2", Game.getCps().getFormatted());

        // A bought upgrade cannot be bought again: it leaves the unlocked list and stays in the
        // bought list.
        assertEquals(-1, Game.buyUpgrade());
        assertEquals("835", userPrefs.getCredit(null));
        assertEquals(0, Game.UpgradeManager.getUnlocked().length);
        assertArrayEquals(new Object[]{up}, Game.UpgradeManager.getBought());
    }

    @Test
    public void saveKeepsTheGameAndLeavesTheCreditToOtherScreens() {
        userPrefs.setCredit("2015");
        buy(0, 1);
        Game.selectUpgrade(0);
        Game.buyUpgrade();
        Game.save(prefs.edit());

        // Credit set by another screen must survive a later save, and the next click adds to it.
        userPrefs.setCredit("5000.0"); // won elsewhere
        Game.save(prefs.edit());
        assertEquals("5000.0", userPrefs.getCredit(null));
        Game.click();
        assertEquals("5001", userPrefs.getCredit(null));

        // Loading from an empty preferences file resets the buildings, and loading the saved file
        // restores the building, upgrade and income.
        Game.init(ctx.getSharedPreferences("empty", 0), ctx);
        assertEquals(0, Game.getBuildingN(0));
        Game.init(prefs, ctx);
        assertEquals(1, Game.getBuildingN(0));
        assertEquals(1, Game.UpgradeManager.getBought().length);
        assertEquals("0.2", Game.getCps().getFormatted());
    }

    @Test
    public void aBuildingViewShowsItsBuilding() {
        userPrefs.setCredit("500");
        // Building 2 costs 500, so its next cost is 500 × 1.15 = 575, which the view shows.
        buy(2, 1);
        String name = ctx.getResources().getQuantityString(Game.getBuildingName(2), 1);
        // The uid attribute ties the view to building 2; the caption comes back from
        // getBuildingId.
        BuildingView view = new BuildingView(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buildingCaption, name)
                .addAttribute(R.attr.buildingDrawable, "@drawable/building_coach")
                .addAttribute(R.attr.buildingUid, "2")
                .build());

        assertEquals(name, view.getBuildingId());
        assertEquals("575", ((TextView) view.findViewById(R.id.building_cost)).getText().toString());
        assertEquals("1", ((TextView) view.findViewById(R.id.building_n)).getText().toString());
        assertNotNull(view.findViewById(R.id.building_image).getBackground());
    }
}
