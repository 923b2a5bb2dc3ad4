/*
 * Plays the flappy game by hand with single touch events and 16 ms looper steps. The fly helper
 * flaps whenever the bird is falling and lower than a target height, either a fixed height or the
 * gap of the next pipe not yet passed. The first test steers through one gap, then lets the bird
 * fall until the run ends, then taps to start again. The second test keeps the bird too high so
 * that a pipe ends the run.
 */
package com.ko.countclickercase.model.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlappyActivityTest {

    /** Opens the game as the knife home tile does. */
    private static FlappyView start() {
        // setup takes the activity through create, start and resume; the game view is the first
        // child of the content frame.
        FlappyActivity activity = Robolectric.buildActivity(FlappyActivity.class,
                FlappyActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (FlappyView) content.getChildAt(0);
    }

    /**
     * A single down event is one flap, or the start of a run when none is running.
     */
    private static void tap(FlappyView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /**
     * Sixteen milliseconds is about one frame at 60 per second.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /**
     * Flaps whenever the falling bird is below the given height (or the next gap), until the run
     * ends, the score is reached or the frames run out.
     */
    private static void fly(FlappyView view, int frames, int score, boolean followGaps, float height) {
        for (int i = 0; i < frames && !view.over && view.score < score; i++) {
            float target = height;
            if (followGaps) {
                for (FlappyView.Pipe pipe : view.pipes) {
                    if (!pipe.passed) {
                        // Aims just below the centre of the first pipe not yet passed, a few
                        // pixels lower on screen.
                        target = pipe.gapY + 5;
                        break;
                    }
                }
            }
            // Flaps only while the bird is falling and lower than the target, so it hovers around
            // that height.
            if (view.birdY > target && view.velocity > 0) {
                tap(view);
            }
            frame();
        }
    }

    @Test
    public void passingAPipeScoresAndFallingEndsTheRun() {
        FlappyView view = start();
        frame();
        assertFalse(view.running); // waits for the first tap
        tap(view);
        // With followGaps set, the height argument is replaced by the next gap.
        fly(view, 400, 1, true, FlappyView.HEIGHT / 2);
        assertFalse(view.over);
        assertEquals(1, view.score);

        // A target of twice the height is never reached, so the bird gets no flaps and falls.
        fly(view, 400, 2, false, FlappyView.HEIGHT * 2); // no more flaps
        assertTrue(view.over);
        assertFalse(view.running);
        assertEquals(1, view.score);

        tap(view); // a new run
        assertEquals(0, view.score);
        assertFalse(view.over);
        assertTrue(view.running);
    }

    @Test
    public void aPipeEndsTheRunAboveTheGround() {
        FlappyView view = start();
        tap(view);
        // Holding the bird near the top keeps it above every gap, so a pipe ends the run.
        fly(view, 2000, 1, false, 8); // keeps the bird above every gap
        assertTrue(view.over);
        assertEquals(0, view.score);
        // The bird ends in the upper half, so the run ended at a pipe and not on the ground.
        assertTrue(view.birdY < FlappyView.HEIGHT / 2);
    }
}
