/*
 * Tests MainActivity across recreation, a sign-in failure and a second launch. It reuses
 * AppStartTest's launch, idle and closeApp, so every controller built here is destroyed after each
 * test. The two game tests reach the home screen by clicking start_box after launch, then drive
 * the game through Game's static methods.
 */
package com.ko.countclickercase.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.ko.countclickercase.R;
import com.ko.countclickercase.fragment.MenuFragment;
import com.ko.countclickercase.model.clicker.Game;
import com.ko.countclickercase.preferences.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ko.countclickercase.activity.AppStartTest.closeApp;
import static com.ko.countclickercase.activity.AppStartTest.idle;
import static com.ko.countclickercase.activity.AppStartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        closeApp();
    }

    /**
     * The state saved when the system takes the activity away holds the time; the recreated
     * activity pays the income of the time between.
     */
    @Test
    public void aRecreatedActivityPaysTheIncomeOfTheTimeAway() throws Exception {
        ActivityController<MainActivity> controller = launch();
        controller.get().findViewById(R.id.start_box).performClick();
        idle();
        UserPrefs prefs = UserPrefs.getInstance(controller.get());
        // Credit is set to 100 so that the building bought next can be afforded.
        prefs.setCredit("100");
        Game.selectBuilding(1);
        Game.buyBuilding(); // one dollar a second

        Bundle state = new Bundle();
        // saveInstanceState fills the bundle, including the longTime entry, before the activity is
        // destroyed.
        controller.pause().saveInstanceState(state).stop().destroy();
        // Moving the saved time back by 60000 ms makes the new activity see a minute away. At one
        // dollar a second that pays 60, the lower bound of the accepted range.
        state.putLong("longTime", state.getLong("longTime") - 60000);
        // The rebuilt controller is added to STARTED so closeApp destroys it and stops its
        // threads.
        AppStartTest.STARTED.add(Robolectric.buildActivity(MainActivity.class).setup(state));
        double credit = Double.parseDouble(prefs.getCredit("0"));
        assertTrue("credit " + credit, credit >= 60 && credit < 120);
    }

    /**
     * After a recreation the pager shows the pages that the FragmentManager restored: the upgrade
     * icons and BACK reach those.
     */
    @Test
    public void theRestoredHomeTakesUpgradeClicksAndBack() throws Exception {
        ActivityController<MainActivity> controller = launch();
        controller.get().findViewById(R.id.start_box).performClick();
        idle();
        // Fifteen taps pay for building 0, the Bot.
        for (int i = 0; i < 15; i++) controller.get().findViewById(R.id.bigCookie).performClick();
        Game.selectBuilding(0);
        Game.buyBuilding(); // a Bot, which unlocks its upgrade

        // recreate destroys the activity and rebuilds it from saved state, so start_box is clicked
        // again on the new instance to reach home.
        MainActivity activity = controller.recreate().get();
        activity.findViewById(R.id.start_box).performClick();
        idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        idle();
        ((GridView) activity.findViewById(R.id.upgrade_box)).getAdapter().getView(0, null, null).performClick();
        assertEquals(activity.getString(R.string.great_investment),
                ((TextView) activity.findViewById(R.id.check_title)).getText().toString());

        pager.setCurrentItem(0);
        idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The menu's first failed sign-in starts the sign-in flow; the stand-in's has no resolution. */
    @Test
    public void theMenusFirstSignInFailureStartsTheSignInFlow() throws Exception {
        MainActivity activity = launch().get();
        MenuFragment menu = (MenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
        // SERVICE_MISSING carries no resolution, so the fragment shows the signin_other_error
        // dialog instead of resolving the failure.
        menu.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        assertEquals(activity.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aSecondStartGreetsNoMoreAndKeepsTheTokens() throws Exception {
        MainActivity first = launch().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        UserPrefs prefs = UserPrefs.getInstance(first);
        String user = prefs.getServerTokenUser();
        String team = prefs.getTeamToken();
        // Resetting the recorded dialogs lets the later assertNull show that the second launch
        // greets no one.
        ShadowAlertDialog.reset();

        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second launch reuses the stored tokens rather than creating new ones.
        assertEquals(user, prefs.getServerTokenUser());
        assertEquals(team, prefs.getTeamToken());
    }
}
