/*
 * Builds MenuActivity directly and clicks its Google buttons, reading the latest alert dialog's
 * message through its shadow. A sign-in that cannot connect ends with the signin_other_error
 * message, with the sign-in bar still visible and the sign-out bar hidden. Without a signed-in
 * user, achievements and ranking each show their own request to sign in.
 */
package com.ko.countclickercase.activity;

import android.view.View;

import com.ko.countclickercase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ko.countclickercase.activity.AppStartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher menu's Google buttons with the Play services stand-in, which never connects.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signInEndsInTheFailureDialogAndTheSignInBar() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.button_sign_in).performClick();
        // idle drains the main looper so any work posted by the click runs before the dialog is
        // read.
        idle();
        assertEquals(menu.getString(R.string.signin_other_error), latestDialogMessage());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_in_bar).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.sign_out_bar).getVisibility());
    }

    @Test
    public void achievementsAndRankingWithoutSignInAskForIt() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.all_achievements_box).performClick();
        assertEquals(menu.getString(R.string.sign_in_with_google_so), latestDialogMessage());
        menu.findViewById(R.id.all_ranking_box).performClick();
        assertEquals(menu.getString(R.string.sign_in_with_google_so2), latestDialogMessage());
    }
}
