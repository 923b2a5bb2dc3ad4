/*
 * Connects pen hover input to the game: hovering aims the reticle and pressing the pen's side
 * button starts slow time. One shared instance is created lazily and registered by SPenHoverView.
 */
package com.ko.countclickercase.model.sniper;

import android.view.MotionEvent;
import android.view.View;

import com.ko.countclickercase.model.sniper.entity.Reticle;
import com.ko.countclickercase.model.sniper.scene.GameScene;
import com.samsung.spensdk.applistener.SPenHoverListener;

public class HoverListener implements SPenHoverListener {
    static HoverListener instance;

    public static HoverListener getSharedInstance() {
        if (instance == null)
            instance = new HoverListener();

        return instance;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        // Enter and move aim the reticle at the pen position and consume the event. Exit and every
        // other action return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:  // 9
            case MotionEvent.ACTION_HOVER_MOVE:   // 7
                Reticle.getSharedInstance().aim(event.getX(), event.getY());
                return true;

            case MotionEvent.ACTION_HOVER_EXIT: // 10
                return false;

            default:
                return false;
        }
    }

    @Override
    public void onHoverButtonDown(View view, MotionEvent event) {
    	/*
    	 * Slow the in-game clock.
    	 */
        if (GameScene.inGame && !GameScene.slowTimeActive && GameScene.slowTimeBank > GameScene.SLOW_TIME_BANK_MAX * 0.5f) {
            GameScene.activateSlowTime();
        }
    }

    @Override
    public void onHoverButtonUp(View view, MotionEvent event) {
        // Do nothing
    }
}
