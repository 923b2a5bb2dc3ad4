/*
 * Builds a white screen from three instruction strings joined by newlines, shrinks the text to fit
 * the camera width when needed, and centres it. The scene registers itself as its own touch
 * listener, so any touch on it sets a WeaponInfoScene as its child scene.
 */
package com.ko.countclickercase.model.sniper.scene;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SniperActivity;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class InstructionScene extends Scene implements IOnSceneTouchListener {
    SniperActivity activity;

    public InstructionScene() {
        super();
        setBackground(new Background(Color.WHITE));
        activity = SniperActivity.getSharedInstance();

        String text = activity.getString(R.string.instructionstext0) + "\n";
        text += activity.getString(R.string.instructionstext1)+ "\n";
        text += activity.getString(R.string.instructionstext2);

        Text t = new Text(0, 0, SniperActivity.mNotoSansFont, text, activity.getVertexBufferObjectManager());
        t.setColor(Color.BLACK);

        // Scale text to fit into camera size, ever so needed.
        if (t.getWidth() > SniperActivity.CAMERA_WIDTH) {
            // The scale divides by ratio times 1.1, leaving a margin on top of an exact fit. For
            // example, text 1200 wide on an 800 wide camera gives ratio 1.5 and scale 1/1.65 ≈
            // 0.61, so about 727 px are drawn.
            float ratio = t.getWidth() / SniperActivity.CAMERA_WIDTH;
            t.setScaleCenter(0, 0);
            t.setScale(1 / (ratio * 1.1f));
        }

        // Centring uses the scaled size. The scale centre is (0,0), so the scaled text still
        // starts at the position set here.
        t.setPosition((SniperActivity.CAMERA_WIDTH/2) - (t.getWidthScaled()/2), (SniperActivity.CAMERA_HEIGHT/2) - (t.getHeightScaled()/2));
        t.detachSelf();
        this.attachChild(t);

        this.setOnSceneTouchListener(this);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        pScene.setChildScene(new WeaponInfoScene());

        return false;
    }
}
