package com.ko.countclickercase.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.AppStartTest;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.preferences.UserPrefs;
import com.ko.countclickercase.utils.CommonSingleton;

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

    /** Lets TextSwitchers run their own code (robolectric.properties applies it to every test): Robolectric's ViewAnimator shadow never wraps the shown child. */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    static UserPrefs prefs() {
        return UserPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The launcher, Start, Start: the home screen, with the given credit. */
    static MainActivity home(String credit) throws Exception {
        CommonSingleton.getInstance().setShowCaseDialog(false);
        // the host plays every sound the screens ask for (MediaPlayer.create gives null otherwise)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity activity = AppStartTest.openHome();
        prefs().setCredit(credit);
        return activity;
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** Taps a tile and returns the screen it brings up, which must be of this class. */
    static <T extends Fragment> T open(MainActivity activity, int tile, Class<T> type) {
        click(activity, tile);
        assertTrue(type.isInstance(screen(activity)));
        return type.cast(screen(activity));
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
