/*
 * Shows a FlappyView and stops its frame loop when the activity pauses.
 */
package com.ko.countclickercase.model.bird;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ko.countclickercase.controllers.StatusAndActionBarController;

/**
 * Hosts the tap-to-flap game.
 */
public final class FlappyActivity extends AppCompatActivity {

    private FlappyView view;

    public static Intent getIntent(Context context) {
        return new Intent(context, FlappyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusAndActionBarController.hideActionBar(this, false);
        view = new FlappyView(this);
        setContentView(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loop; nothing restarts it on resume, so the bird waits for a tap.
        view.pause();
    }
}
