/*
 * Runs the target-tapping game inside its activity and advances the main looper with fake time.
 * Each test starts from a fresh activity whose game view is the first child of the main layout.
 * Taps are dispatched at target coordinates through the window, and the view's score, lives and
 * target list are read directly. The tests cover scoring and the flash on every tenth hit, lost
 * lives, game over with the stored high score, restart, and pausing.
 */
package com.ko.countclickercase.model.aim;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SpotOnActivity;
import com.ko.countclickercase.preferences.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpotOnViewTest {

    private ActivityController<SpotOnActivity> mController;
    private SpotOnView mView;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so the game is running when
        // each test begins.
        mController = Robolectric.buildActivity(SpotOnActivity.class,
                SpotOnActivity.getIntent(RuntimeEnvironment.getApplication())).setup();
        mView = (SpotOnView) ((RelativeLayout) mController.get().findViewById(R.id.relativeLayout_main_box)).getChildAt(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Target coordinates are relative to the view, so the view's window position is added and the
     * tap is dispatched to the decor view.
     */
    private void tap(float x, float y) {
        int[] at = new int[2];
        mView.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        mController.get().getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
    }

    /** Waits for the next target and taps it. */
    private void hitNextTarget() {
        // Polls for up to 100 × 50 ms = 5 s; if no target appears, get(0) throws.
        for (int i = 0; i < 100 && mView.targets.isEmpty(); i++) idle(50);
        SpotOnView.Target target = mView.targets.get(0);
        tap(target.x, target.y);
    }

    @Test
    public void hitsScoreEveryTenthTargetFlashesAndMissesCostLives() {
        for (int i = 1; i <= 10; i++) {
            hitNextTarget();
            assertEquals(i, mView.score);
        }
        // The tenth hit clears the targets and shows the flash overlay.
        assertTrue(mView.targets.isEmpty());
        assertEquals(View.VISIBLE, mController.get().findViewById(R.id.flash_box).getVisibility());

        // a tap beside the targets scores nothing; a target left alone costs a life when it expires
        idle(1000);
        tap(1, 1);
        assertEquals(10, mView.score);
        idle(2000);
        assertEquals(2, mView.lives);
    }

    @Test
    public void gameEndsWithNoLivesKeepsTheHighScoreAndATapStartsAgain() {
        UserPrefs prefs = UserPrefs.getInstance(mController.get());
        prefs.setSpotOnHighScore(1);
        hitNextTarget();
        hitNextTarget();

        // Twenty seconds with no taps lets targets expire until no lives remain; the score of 2
        // beats the stored 1.
        idle(20000);
        assertEquals(0, mView.lives);
        assertTrue(mView.targets.isEmpty());
        assertEquals(2, prefs.getSpotOnHighScore());

        // a lower score leaves the high score alone
        tap(1, 1);
        // A tap after game over starts a new game with three lives.
        assertEquals(3, mView.lives);
        hitNextTarget();
        idle(20000);
        assertEquals(0, mView.lives);
        assertEquals(2, prefs.getSpotOnHighScore());
    }

    @Test
    public void pauseStopsTheGame() {
        // After 1.1 s exactly one target is up.
        idle(1100);
        assertEquals(1, mView.targets.size());
        mController.pause();
        // While paused, ten seconds pass with no new target and no life lost.
        idle(10000);
        assertEquals(1, mView.targets.size());
        assertEquals(3, mView.lives);

        mController.resume();
        // After resuming, the same target expires within two seconds and costs one life.
        idle(2000);
        assertEquals(2, mView.lives);
    }
}
