/*
 * Intro screen that shows the stored circular high score and a play button. Play launches
 * CircularActivity with the no-history flag and then finishes this screen. An interstitial ad is
 * prepared on creation, and back requests one after the default handling.
 */
package com.ko.countclickercase.activity.circular;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.controllers.AdsController;
import com.ko.countclickercase.preferences.UserPrefs;

public final class IntroCircularActivity extends FragmentActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdsController.getInstance().showAdFullScreenRandom();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circular_intro_activity);
        AdsController.getInstance().initInterstitialAd(this, "YOUR_CIRCULAR_INTRO_AD_UNIT_ID");
        int highScore = UserPrefs.getInstance(this).getCircularGameHighScores();
        TextView highScoreTv = (TextView) findViewById(R.id.highscore_tv);
        // Label and score joined by one space, for example "label 42" when the stored high score
        // is 42.
        highScoreTv.setText(getString(R.string.high_score_label) + " " + highScore);
        findViewById(R.id.playButton).setOnClickListener(view -> {
            Intent i = new Intent(this, CircularActivity.class);
            // With NO_HISTORY the game screen is dropped from the back stack once left, and finish
            // removes this intro too, so neither is returned to by back.
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(i);
            finish();
        });

    }
}
