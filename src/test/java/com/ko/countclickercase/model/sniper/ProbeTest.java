package com.ko.countclickercase.model.sniper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.entity.SPen;
import com.ko.countclickercase.model.sniper.scene.GameScene;
import com.ko.countclickercase.model.sniper.scene.TutorialScene;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        SniperActivity a = Robolectric.buildActivity(SniperActivity.class, new Intent(RuntimeEnvironment.getApplication(), SniperActivity.class)).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            int[] loc = new int[2]; v.getLocationOnScreen(loc);
            System.out.println("child " + v + " " + v.getWidth() + "x" + v.getHeight() + " at " + loc[0] + "," + loc[1]);
        }
        View decor = a.getWindow().getDecorView();
        tap(decor, 600, 300); idle(300); tap(decor, 600, 300);
        System.out.println("hud " + SniperActivity.mCamera.getHUD() + " tut " + TutorialScene.tutorialHUD + " done " + TutorialScene.done + " engine " + a.getEngine().getSecondsElapsedTotal());
        for (int i = 0; i < 100; i++) idle(20);
        System.out.println("hud " + SniperActivity.mCamera.getHUD() + " done " + TutorialScene.done + " spen " + SPen.spenSprite.getX() + "," + SPen.spenSprite.getY() + " engine " + a.getEngine().getSecondsElapsedTotal());
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
