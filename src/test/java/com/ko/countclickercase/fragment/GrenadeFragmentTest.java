/*
 * Drives the grenades and highlights home tiles under Robolectric through the HomeTiles helpers.
 * Each test starts at the home screen with zero credit, taps a tile, checks the screen it brings
 * up, and returns home with BACK. The grenades test binds each list row through the list's own
 * adapter to compare map names and tip counts, then taps one map and checks the image its dialog
 * shows.
 */
package com.ko.countclickercase.fragment;

import static com.ko.countclickercase.activity.AppStartTest.closeApp;
import static com.ko.countclickercase.fragment.HomeTiles.back;
import static com.ko.countclickercase.fragment.HomeTiles.home;
import static com.ko.countclickercase.fragment.HomeTiles.open;
import static com.ko.countclickercase.fragment.HomeTiles.homeShown;
import static com.ko.countclickercase.fragment.HomeTiles.idle;
import static com.ko.countclickercase.fragment.HomeTiles.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.dialogs.GrenadeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The grenades tile and, beside it, the highlights tile. */
@RunWith(RobolectricTestRunner.class)
public class GrenadeFragmentTest {

    @After
    public void tearDown() {
        // JUnit runs this after each test, whether the test passed or failed.
        closeApp();
    }

    @Test
    public void fourMapsWithTheirTipsAndATapOpensTheMap() throws Exception {
        MainActivity activity = home("0");
        open(activity, R.id.best_grenades_box, GrenadeFragment.class);

        ListView maps = activity.findViewById(R.id.grenades_lv);
        String[] names = {"de_dust2", "de_inferno", "de_mirage", "de_cache"};
        // Each count is the number of newline-separated lines in a row's throws text; for example,
        // de_dust2 should show 17 lines.
        int[] tips = {17, 7, 11, 1};
        assertEquals(names.length, maps.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = maps.getAdapter().getView(i, null, maps);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
            assertEquals(tips[i], ((TextView) row.findViewById(R.id.throws_tv)).getText().toString().split("\n").length);
        }

        // Taps the third row (position 2, id 2), which is de_mirage in the names above.
        maps.performItemClick(maps.getAdapter().getView(2, null, maps), 2, 2);
        // Runs the main looper so that the click's work, including showing the dialog, takes place
        // before the checks.
        idle(0);
        Dialog map = ShadowDialog.getLatestDialog();
        assertTrue(map instanceof GrenadeDialog);
        assertTrue(map.isShowing());
        ImageView big = map.findViewById(R.id.map_iv);
        // The big image must be built from the de_mirage resource, matching the tapped row.
        assertEquals(R.drawable.de_mirage, shadowOf(big.getDrawable()).getCreatedFromResId());
        map.dismiss();

        back(activity);
        assertTrue(homeShown(activity));
    }

    @Test
    public void highlightsOpenFromTheirTileAndBackReturnsHome() throws Exception {
        MainActivity activity = home("0");
        open(activity, R.id.game_highlights_box, HighlightFragment.class);
        // screen returns the fragment in fragment_place, which must be the one on display.
        assertTrue(screen(activity).isVisible());
        back(activity);
        assertTrue(homeShown(activity));
    }
}
