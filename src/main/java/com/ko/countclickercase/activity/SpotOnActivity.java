/*
 * Hosts the SpotOnView game. onCreate inflates the layout and inserts the view beneath the main
 * box's other children. The view is paused and resumed together with the activity. showFlashBang
 * gives a timed overlay.
 */
package com.ko.countclickercase.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.model.aim.SpotOnView;

public final class SpotOnActivity extends AppCompatActivity {
    /**
     * Created in init from onCreate, so onPause and onResume find it set.
     */
    private SpotOnView view;

    public static Intent getIntent(final Context context){
        return new Intent(context, SpotOnActivity.class);
    }

    /** Hides the action bar and adds the game view to the main box. */
    private void init(){
        StatusAndActionBarController.hideActionBar(this, false);
        final RelativeLayout mainBox = (RelativeLayout) findViewById(R.id.relativeLayout_main_box);
        view = new SpotOnView(this, mainBox);
        // Insert at index 0 so the game view lies beneath the other children
        mainBox.addView(view, 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_on);
        init();

    }

    @Override
    public void onPause(){
        super.onPause();
        view.pause();
    }
    @Override
    public void onResume(){
        super.onResume();
        // Resumes the game view, passing this activity.
        view.resume(this);
    }

    /** Shows the flash box overlay and hides it again after 2.5 seconds. */
    public void showFlashBang() {
        TextView mainTv = (TextView) findViewById(R.id.flashbang_tv);
        // The app typeface is applied to the overlay text on each call.
        Typeface tf = AppApplication.getAppTypeface();
        mainTv.setTypeface(tf);
        final RelativeLayout mFlashBox = (RelativeLayout) findViewById(R.id.flash_box);
        // An overlay already showing is left alone, so repeated calls do not restart the timer; it
        // hides 2500 ms after it first appeared.
        if (mFlashBox.getVisibility() != View.VISIBLE) {
            mFlashBox.setVisibility(View.VISIBLE);
            mFlashBox.postDelayed(() -> mFlashBox.setVisibility(View.GONE), 2500);
        }
    }
}
