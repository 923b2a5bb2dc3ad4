/*
 * Robolectric tests of the rate prompt on MainActivity. Launch counts live in the "preferences"
 * shared preferences under RateMeMaybe.PREF keys. setCount writes one directly so a test can skip
 * ahead, and each openHome from AppStartTest counts as one more launch. Each answer is checked for
 * where the home goes next, either a store intent or TwoThousandFragment in fragment_place. It is
 * also checked for whether the prompt comes back six launches later. closeApp runs after every
 * test.
 */
package com.ko.countclickercase.controllers;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.fragment.TwoThousandFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ko.countclickercase.activity.AppStartTest.closeApp;
import static com.ko.countclickercase.activity.AppStartTest.idle;
import static com.ko.countclickercase.activity.AppStartTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rate prompt of the home screen (three launches before the first, six between the next) and
 * what each answer does there.
 */
@RunWith(RobolectricTestRunner.class)
public class RateMeMaybeTest {

    @After
    public void tearDown() {
        closeApp();
    }

    private static void setCount(String key, int launches) {
        // commit() writes synchronously, so the next openHome already reads the new count.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit()
                .putInt(key, launches).commit();
    }

    private static AlertDialog prompt(MainActivity activity) {
        Fragment frag = activity.getSupportFragmentManager().findFragmentByTag("rmmFragment");
        // The prompt is a support DialogFragment tagged "rmmFragment"; null means no prompt was
        // shown on this launch.
        return frag == null ? null : (AlertDialog) ((DialogFragment) frag).getDialog();
    }

    /**
     * The home of the launch that brings the prompt.
     */
    private static MainActivity promptedHome() throws Exception {
        // Two launches are already counted, so this openHome is the third.
        setCount(RateMeMaybe.PREF.TOTAL_LAUNCH_COUNT, 2);
        MainActivity activity = openHome();
        assertTrue(prompt(activity).isShowing());
        return activity;
    }

    /**
     * Whether the sixth launch after a prompt brings it again.
     */
    private static boolean promptsSixLaunchesLater() throws Exception {
        // Five launches have passed since the last prompt, so this open is the sixth.
        setCount(RateMeMaybe.PREF.LAUNCHES_SINCE_LAST_PROMPT, 5);
        return prompt(openHome()) != null;
    }

    private static void answer(MainActivity activity, int button) {
        prompt(activity).getButton(button).performClick();
        // Idling lets the click's follow-up run, such as a fragment transaction or an activity
        // start.
        idle();
    }

    private static boolean in2048(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof TwoThousandFragment;
    }

    @Test
    public void thePromptComesOnTheThirdLaunch() throws Exception {
        // The first two launches bring no prompt.
        assertNull(prompt(openHome()));
        assertNull(prompt(openHome()));
        MainActivity third = openHome();
        AlertDialog dialog = prompt(third);
        assertTrue(dialog.isShowing());
        assertEquals(third.getString(R.string.rate_please),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(third.getString(R.string.dialog_google_rate_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(third.getString(R.string.rate_it), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(third.getString(R.string.not_now), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(third.getString(R.string.never), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void rateItOpensTheStorePageStaysHomeAndNeverAsksAgain() throws Exception {
        MainActivity activity = promptedHome();
        answer(activity, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is the market URL that names the app's own package.
        assertEquals("market://details?id=com.ko.countclickercase", store.getDataString());
        // Rating starts the store but leaves the home without the 2048 fragment.
        assertFalse(in2048(activity));
        assertFalse(promptsSixLaunchesLater());
    }

    @Test
    public void notNowOrACancelOpensThe2048GameAndTheAskComesBack() throws Exception {
        MainActivity activity = promptedHome();
        answer(activity, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(in2048(activity));

        setCount(RateMeMaybe.PREF.LAUNCHES_SINCE_LAST_PROMPT, 5);
        MainActivity later = openHome();
        // Backing out of the dialog counts as a cancel, which leads to the same 2048 screen as
        // "not now".
        prompt(later).onBackPressed();
        idle();
        assertTrue(in2048(later));
    }

    @Test
    public void neverOpensThe2048GameAndNeverAsksAgain() throws Exception {
        MainActivity activity = promptedHome();
        answer(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(in2048(activity));
        // "Never" also opens 2048, and the prompt does not come back six launches later.
        assertFalse(promptsSixLaunchesLater());
    }
}
