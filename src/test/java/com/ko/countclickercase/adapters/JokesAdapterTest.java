/*
 * Robolectric tests of JokesAdapter's share box. shareFirstCard binds one card and returns the
 * intent that the tap started. The two tests differ only in whether the package manager resolves a
 * text/plain ACTION_SEND to the com.facebook.katana package. Without it, a web sharer URL carrying
 * the promotion string is opened for viewing; with it, the promotion text is sent straight to that
 * package.
 */
package com.ko.countclickercase.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.model.JokeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JokesAdapterTest {

    /**
     * A bare Activity gives the adapter a context, and its shadow records any started activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Binds a card as JokesFragment's list does (a local URL, so no image is fetched) and taps its
     * share box.
     */
    private Intent shareFirstCard() {
        JokesAdapter adapter = new JokesAdapter(activity, Collections.singletonList(
                new JokeEntity(0, "file:///android_asset/Never_trust_a_fart")));
        View card = adapter.getView(0, null, new FrameLayout(activity));
        // The title shown is the last path segment of the URL with its underscores turned into
        // spaces.
        assertEquals("Never trust a fart", ((TextView) card.findViewById(R.id.name_tv)).getText().toString());
        card.findViewById(R.id.shareBox).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareWithoutFacebookAppOpensWebSharer() {
        Intent intent = shareFirstCard();

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + activity.getString(R.string.promotion),
                intent.getData().toString());
    }

    @Test
    public void shareWithFacebookAppSendsPromotionToIt() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        // Registered for this exact intent, so a lookup for a text/plain send finds the package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, facebook);

        Intent intent = shareFirstCard();

        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.facebook.katana", intent.getPackage());
        assertEquals(activity.getString(R.string.promotion), intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
