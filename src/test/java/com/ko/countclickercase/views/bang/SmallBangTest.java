/*
 * Checks that the overlay SmallBang attaches over an activity's window lets a tap reach the button
 * below it, and that a burst on that button leaves it at full scale once its animation has run.
 */
package com.ko.countclickercase.views.bang;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmallBangTest {

    @Test
    public void overlayLeavesTouchesToTheViewsUnderIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        boolean[] clicked = {false};
        button.setOnClickListener(v -> clicked[0] = true);
        // A 200 × 100 button centered in the window.
        activity.setContentView(button, new FrameLayout.LayoutParams(200, 100, Gravity.CENTER));
        SmallBang smallBang = SmallBang.attach2Window(activity);
        // Lets the attach and layout finish before the button's position is read.
        shadowOf(Looper.getMainLooper()).idle();

        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button's center: half its 200 width and 100 height.
        float x = at[0] + 100;
        float y = at[1] + 50;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point forms a click.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);

        // the burst springs the view back to its size
        smallBang.bang(button);
        // One second of looper time lets the burst animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, button.getScaleX(), 0.001f);
    }
}
