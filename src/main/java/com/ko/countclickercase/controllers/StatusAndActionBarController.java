/*
 * Static helpers that hide or show the activity's support action bar and set the status-bar colour
 * to black, brown or the primary dark colour. Each helper casts the given Context to
 * AppCompatActivity, so it must be called with such an activity. The colour changes take effect
 * only on Lollipop or later and leave older devices untouched. Hiding pairs with black or brown
 * depending on the flag, and showing always pairs with the primary colour.
 */
package com.ko.countclickercase.controllers;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.ko.countclickercase.R;

public final class StatusAndActionBarController {
    /**
     * Passing true selects the brown status bar and false the black one; in both cases the action
     * bar is hidden if the activity has one.
     */
    public static void hideActionBar(Context ctx, boolean associatedWith3k) {
        ActionBar actionBar = ((AppCompatActivity) ctx).getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        if (associatedWith3k) setBrownStatusBar(ctx);
        else setBlackStatusBar(ctx);
    }

    /**
     * The status-bar colour is left as it is.
     */
    public static void hideOnlyActionBar(Context ctx) {
        ActionBar actionBar = ((AppCompatActivity) ctx).getSupportActionBar();
        if (actionBar != null) actionBar.hide();
    }

    public static void setBlackStatusBar(Context ctx) {
        // setStatusBarColor is only available from Lollipop on, and the window must draw the
        // system-bar backgrounds for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((AppCompatActivity) ctx).getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.BLACK);
        }
    }

    public static void setBrownStatusBar(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((AppCompatActivity) ctx).getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ctx.getResources().getColor(R.color.text_brown));
        }
    }

    public static void setPrimaryStatusBar(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((AppCompatActivity) ctx).getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ctx.getResources().getColor(R.color.dark_primary_color));
        }
    }

    /**
     * Besides showing the action bar, this always restores the primary status-bar colour, which
     * undoes the black or brown set by hideActionBar.
     */
    public static void showActionBar(Context ctx) {
        ActionBar actionBar = ((AppCompatActivity) ctx).getSupportActionBar();
        if (actionBar != null) actionBar.show();
        setPrimaryStatusBar(ctx);
    }
}
