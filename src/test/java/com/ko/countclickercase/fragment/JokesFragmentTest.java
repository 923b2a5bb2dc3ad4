package com.ko.countclickercase.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Needs the local Parse server of parse-server/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class JokesFragmentTest {

    @Test
    public void uploadPhotoStoresTheImageOnTheServer() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.getMainFragmentManager().selectJokesFragment();
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment fragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentByTag("jokes_fragment");

        fragment.getView().findViewById(R.id.uploadPhoto).performClick();
        String uploaded = activity.getString(R.string.image_uploaded);
        String failed = activity.getString(R.string.cant_upload_image);
        // Parse delivers the file's and the row's save callbacks on the main looper.
        for (int i = 0; i < 300 && !uploaded.equals(ShadowToast.getTextOfLatestToast())
                && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(uploaded, ShadowToast.getTextOfLatestToast());
    }
}
