package com.ko.countclickercase.activity.bubbleshot;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ko.countclickercase.R;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.preferences.UserPrefs;

/**
 * Bubble shooter for the level chosen in LevelMenuActivity (its static selected field). Leaving,
 * or closing the result, returns to the level list.
 */
public final class BubbleShootActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusAndActionBarController.hideActionBar(this, false);
        setContentView(new BubbleView(this, LevelMenuActivity.selected));
    }

    /** Called by the board when it is cleared (won) or a bubble reaches the bottom row. */
    void showResult(boolean won) {
        if (won) UserPrefs.getInstance(this).setBoolean(LevelMenuActivity.levelSelected, true);
        new AlertDialog.Builder(this)
                .setMessage(won ? R.string.bubble_win : R.string.bubble_lose)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, w) -> finish())
                .show();
    }
}
