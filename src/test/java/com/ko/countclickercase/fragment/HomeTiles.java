package com.ko.countclickercase.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.utils.CommonSingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;

/** The way a user reaches the home tiles: MainActivity, the menu's Start, then a tile. */
final class HomeTiles {

    private HomeTiles() {
    }

    /** Lets TextSwitchers run their own code: Robolectric's ViewAnimator shadow never wraps the shown child. */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    static UserPrefs prefs() {
        return UserPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Starts MainActivity with cleared preferences and the given credit, and walks Start into home. */
    static MainActivity home(String credit) {
        prefs().clearPreferences();
        prefs().setCredit(credit);
        CommonSingleton.getInstance().setShowCaseDialog(false);
        // the host plays every sound the screens ask for (MediaPlayer.create gives null otherwise)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.start_box);
        return activity;
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        idle(0);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen MainActivity.onBackPressed hands BACK to. */
    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    }

    static boolean homeShown(MainActivity activity) {
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home_tag");
        return home != null && home.isVisible();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The message of the latest alert, whichever AlertDialog class built it. */
    static String alert() {
        return text(ShadowDialog.getLatestDialog(), android.R.id.message);
    }

    static double credit() {
        return Double.parseDouble(prefs().getCredit("0"));
    }
}
