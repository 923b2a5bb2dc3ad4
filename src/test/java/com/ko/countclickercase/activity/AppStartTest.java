/*
 * Provides shared launch helpers for the activity tests, plus one end-to-end walk through the app.
 * launch clears the UserPrefs singleton, starts the manifest's launcher activity, taps Start,
 * builds the MainActivity it started and records its controller in STARTED. closeApp runs after
 * each test and destroys those controllers. idle drains the main looper so posted work runs, and
 * assertTitle polls because the title changes from a background thread. The walk covers the
 * greeting, the menu, the home screen, a clicker round, a purchase and BACK.
 */
package com.ko.countclickercase.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ko.countclickercase.R;
import com.ko.countclickercase.fragment.HomeFragment;
import com.ko.countclickercase.fragment.MenuFragment;
import com.ko.countclickercase.preferences.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher entry as a user does and walks Start into the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The list is static so other test classes that call launch share it and get their activities
     * torn down by the same closeApp.
     */
    static final List<ActivityController<MainActivity>> STARTED = new ArrayList<>();

    /**
     * Destroys the MainActivities the test started, which stops the home's game threads.
     */
    public static void closeApp() {
        // The isDestroyed check skips activities a test already destroyed itself, such as the
        // saved-state test in MainActivityTest, so they are not paused and stopped again.
        for (ActivityController<MainActivity> app : STARTED)
            if (!app.get().isDestroyed()) app.pause().stop().destroy();
        STARTED.clear();
    }

    @After
    public void tearDown() {
        closeApp();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the manifest's launcher activity (the menu) and taps its Start; returns the
     * MainActivity it starts. Each launch is a new process, so UserPrefs, which keeps the first
     * context it is given, starts over on this test's application.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> launch() throws Exception {
        // Clearing the private static field by reflection makes the next getInstance build a fresh
        // UserPrefs on the current test's application.
        ReflectionHelpers.setStaticField(UserPrefs.class, "instance", null);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is resolved by name from the package's launch intent, so the test
        // follows whichever activity the manifest declares as launcher.
        Class<? extends Activity> menuClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(menuClass, launcher).setup().get();
        menu.findViewById(R.id.start_box).performClick();
        // Robolectric records started activities instead of running them, so the recorded intent
        // is checked and then used to build MainActivity by hand.
        assertTrue(menu.isFinishing());
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, started).setup();
        STARTED.add(app);
        return app;
    }

    /**
     * The launcher, then Start on MainActivity's menu: the home screen.
     */
    public static MainActivity openHome() throws Exception {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.start_box).performClick();
        idle();
        return activity;
    }

    /**
     * The home's title is repainted by a background thread every 200 ms.
     */
    static void assertTitle(Activity activity, String expected) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about five seconds in all, draining the looper
        // each time so the posted title update can land.
        for (int i = 0; i < 250 && !expected.equals(String.valueOf(activity.getTitle())); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(expected, String.valueOf(activity.getTitle()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void startWalksFromTheLauncherIntoTheHomeScreen() throws Exception {
        MainActivity activity = launch().get();
        // The first launch shows the welcome dialog and has already stored both server tokens. The
        // menu fragment is in place and the action bar is hidden.
        AlertDialog greeting = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(greeting.isShowing());
        assertEquals(activity.getString(R.string.welcome_to_mine_pet_title), shadowOf(greeting).getTitle());
        UserPrefs prefs = UserPrefs.getInstance(activity);
        assertNotNull(prefs.getServerTokenUser());
        assertNotNull(prefs.getTeamToken());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof MenuFragment);
        assertFalse(activity.getSupportActionBar().isShowing());

        greeting.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.start_box).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof HomeFragment);
        assertTrue(activity.getSupportActionBar().isShowing());
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("CLICKER", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("UPGRADES", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTitle(activity, "0 " + activity.getString(R.string.dollars));

        // Fifteen taps on bigCookie give fifteen dollars, which the title shows once the
        // background repaint runs.
        for (int i = 0; i < 15; i++) activity.findViewById(R.id.bigCookie).performClick();
        assertTitle(activity, "15 " + activity.getString(R.string.dollars));

        tabs.getChildAt(1).performClick();
        idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        View bot = activity.findViewById(R.id.building_view_one);
        // Buying the first building spends all 15 dollars, leaving a title of 0. Its count becomes
        // 1, its next price 18, and the subtitle shows an income of 0.1 per second.
        bot.performClick();
        activity.findViewById(R.id.check_buy).performClick();
        assertEquals(activity.getString(R.string.bought), ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(bot, R.id.building_n));
        assertEquals("18", text(bot, R.id.building_cost));
        assertTitle(activity, "0 " + activity.getString(R.string.dollars));
        assertEquals("0.1 " + activity.getString(R.string.dps), String.valueOf(activity.getSupportActionBar().getSubtitle()));

        tabs.getChildAt(0).performClick();
        idle();
        // BACK from the clicker tab finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
