/*
 * Checks under Robolectric that SPenVideoView, given a primary rect and told to apply it, reports
 * success and moves itself by translation to the rect's left and top.
 */
package com.samsung.spen.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPenVideoViewTest {

    @Test
    public void appliedRectMovesTheView() {
        SPenVideoView view = new SPenVideoView(RuntimeEnvironment.getApplication());
        // Only left 30 and top 40 are checked below; the right and bottom edges are not asserted.
        view.setPrimaryRect(new RectF(30, 40, 129, 89));
        assertTrue(view.applyCurrentRect());
        assertEquals(30f, view.getTranslationX(), 0f);
        assertEquals(40f, view.getTranslationY(), 0f);
    }
}
