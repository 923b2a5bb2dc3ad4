/*
 * Checks that VideoManager returns false both for a null URL and for a URL that no installed
 * activity can open.
 */
package com.samsung.spen.video;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {

    @Test
    public void urlNoActivityOpensIsRefused() {
        // With activity checks on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent, so the second call meets the no-handler case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        VideoManager manager = new VideoManager(Robolectric.buildActivity(Activity.class).setup().get(), null);
        assertFalse(manager.openVideoUrl(null));
        assertFalse(manager.openVideoUrl("http://127.0.0.1/clip.mp4"));
    }
}
