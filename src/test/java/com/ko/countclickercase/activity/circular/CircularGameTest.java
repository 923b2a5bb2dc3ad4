/*
 * Robolectric tests of the circular tap game. play() presses the intro's play button and builds
 * CircularActivity from the intent that button recorded. It returns the controller so a test can
 * also drive lifecycle steps. The marker moves with the main looper's virtual clock: idle()
 * advances it, and tap() sends one ACTION_DOWN at a fixed point. Results are read from
 * DialogFragments found by tag, "fragment_circular_gameover" and "fragment_paused", and from the
 * high score that UserPrefs keeps.
 */
package com.ko.countclickercase.activity.circular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.model.circular.GameView;
import com.ko.countclickercase.preferences.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CircularGameTest {

    /**
     * The application context is used both for building intents and for reading and writing
     * UserPrefs.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Opens the intro as the circular home tile does, and presses play. */
    private ActivityController<CircularActivity> play() {
        IntroCircularActivity intro = Robolectric.buildActivity(IntroCircularActivity.class,
                new Intent(ctx, IntroCircularActivity.class)).setup().get();
        intro.findViewById(R.id.playButton).performClick();
        Intent started = shadowOf(intro).getNextStartedActivity();
        assertEquals(CircularActivity.class.getName(), started.getComponent().getClassName());
        // Pressing play both starts the game and finishes the intro.
        assertTrue(intro.isFinishing());
        // The controller is returned instead of the activity so a test can call pause() and
        // resume() on it.
        return Robolectric.buildActivity(CircularActivity.class, started).setup();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tap(GameView view) {
        long now = SystemClock.uptimeMillis();
        // Every tap lands at (10, 10), so only the moment of the tap decides whether it hits the
        // target.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static AlertDialog dialog(CircularActivity activity, String tag) {
        // Running pending posts first lets a fragment that was just committed attach, so the
        // lookup by tag can find it.
        idle(0);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // null means no dialog with that tag has been shown.
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void introShowsTheHighScore() {
        // Stored before the intro is built, so its text shows 7.
        UserPrefs.getInstance(ctx).setCircularGameHighScores(7);
        IntroCircularActivity intro = Robolectric.buildActivity(IntroCircularActivity.class,
                new Intent(ctx, IntroCircularActivity.class)).setup().get();
        assertEquals("High score: 7", ((TextView) intro.findViewById(R.id.highscore_tv)).getText().toString());
    }

    @Test
    public void tapOnTheTargetScoresAndTapOffItEndsTheGame() {
        CircularActivity activity = play().get();
        GameView view = activity.getGameInstance();
        idle(1300); // the marker reaches the first target, half a turn away
        tap(view);
        assertEquals(1, view.getScore());
        // A hit only raises the score; it does not end the game.
        assertNull(dialog(activity, "fragment_circular_gameover"));

        tap(view); // the next target is at least 60 degrees away
        AlertDialog end = dialog(activity, "fragment_circular_gameover");
        assertNotNull(end);
        // At game over the score of 1 is saved as the high score.
        assertEquals(1, UserPrefs.getInstance(ctx).getCircularGameHighScores());

        // Positive on the game-over dialog starts a fresh CircularActivity and finishes this one.
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(CircularActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPausesResumeGoesOnAndQuitLeaves() {
        CircularActivity activity = play().get();
        // A back key down opens the pause dialog instead of leaving the game.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog paused = dialog(activity, "fragment_paused");
        assertNotNull(paused);
        idle(10_000); // paused: the marker cannot run past its target
        assertNull(dialog(activity, "fragment_circular_gameover"));

        paused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short run after resuming, before back is pressed again to check the pause dialog comes
        // back.
        idle(100);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        paused = dialog(activity, "fragment_paused"); // the same dialog shows again
        assertNotNull(paused);
        paused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10_000); // resumed: no tap, so the marker runs past the target
        assertNotNull(dialog(activity, "fragment_circular_gameover"));
        // No tap landed, so the game ends with a score of 0.
        assertEquals(0, activity.getGameInstance().getScore());

        // A fresh game checks the negative button, which quits.
        CircularActivity other = play().get();
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog(other, "fragment_paused").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(other.isFinishing());
    }

    @Test
    public void aTapResumesAfterTheActivityWasPaused() {
        ActivityController<CircularActivity> controller = play();
        CircularActivity activity = controller.pause().resume().get(); // onPause pauses the game
        idle(10_000);
        assertNull(dialog(activity, "fragment_circular_gameover"));
        // A single tap un-pauses the game. With no further tap, the next ten seconds carry the
        // marker past its target and end the game.
        tap(activity.getGameInstance());
        idle(10_000);
        assertNotNull(dialog(activity, "fragment_circular_gameover"));
    }
}
