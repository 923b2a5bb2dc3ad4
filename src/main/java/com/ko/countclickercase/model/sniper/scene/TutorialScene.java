/*
 * Shows a tutorial over a paused game: a blinking instruction text on a translucent white panel,
 * plus a stylus sprite, both on a fresh camera HUD. init builds the text, the panel, the stylus
 * and the HUD in that order, slides the stylus to a point at 60% of the screen and registers a
 * repeating enemy-sort handler on GameScene. Touches are swallowed until the slide finishes and
 * sets done. The next touch resumes the game, removes the child scene, restores the reticle and
 * rifle, parks the stylus on the reticle and starts automatic firing.
 */
package com.ko.countclickercase.model.sniper.scene;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.GameUtil;
import com.ko.countclickercase.model.sniper.entity.Reticle;
import com.ko.countclickercase.model.sniper.entity.Rifle;
import com.ko.countclickercase.model.sniper.entity.SPen;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class TutorialScene extends CameraScene implements IOnSceneTouchListener {
    public static TutorialScene instance;

    public static HUD tutorialHUD;
    public static Text tutorialText;
    public static LoopEntityModifier blinkModifier;
    /**
     * Set to false by init and to true only when the stylus slide finishes; onSceneTouchEvent
     * ignores touches until then.
     */
    public static boolean done;
    /**
     * The panel holds the text as its child, so the text's position is measured from the panel's
     * corner.
     */
    public static Rectangle bg;

    public TutorialScene(Camera pCamera) {
        super(pCamera);
        instance = this;
        GameScene.inTutorial = true;
        GameScene.userControl = false;
        this.setBackgroundEnabled(false);
        setOnSceneTouchListener(this);
        Reticle.hide();
        // The game stays paused until the first touch that comes after the stylus animation.
        GameScene.pause();
        init();
    }

    public static void animateSPen() {
        // The target y centers the sprite vertically on the 60% line. For example, an 800-high
        // camera and a 100-high sprite give 480 - 50 = 430. The target x puts the sprite's left
        // edge at 60% of the width.
        float moveToY = (0.6f * SniperActivity.CAMERA_HEIGHT) - (SPen.spenSprite.getHeight() / 2);
        float moveToX = (0.6f * SniperActivity.CAMERA_WIDTH);
        // Slides over 1.5 seconds from wherever the sprite is now.
        MoveModifier spenMove = new MoveModifier(1.5f, SPen.spenSprite.getX(), moveToX, SPen.spenSprite.getY(), moveToY) {
            @Override
            protected void onModifierFinished(final IEntity pItem) {
                done = true;
            }
        };

        SPen.spenSprite.registerEntityModifier(spenMove);
    }

    private static void attachSPenToHUD() {
        // The position below uses the scaled size, so the scale must be set first.
        SPen.setScale(.5f);
        float HUDbtnX = (0.6f * SniperActivity.CAMERA_WIDTH);
        float HUDbtnY = (0.6f * SniperActivity.CAMERA_HEIGHT);
        // Moves the reticle to the same 60% point the stylus slid toward. The sprite is then
        // placed so its bottom edge sits on the reticle center, shifted left by a tenth of its
        // scaled width.
        Reticle.center.setPosition(HUDbtnX, HUDbtnY);
        SPen.spenSprite.setPosition(Reticle.center.getX() - (SPen.spenSprite.getWidthScaled() * .1f), Reticle.center.getY() - SPen.spenSprite.getHeightScaled());
    }

    public static void attachTutorialHUDChildren() {
        // AndEngine refuses to attach an entity that already has a parent, so both are detached
        // first. The panel goes on before the stylus so the stylus is drawn above it.
        bg.detachSelf();
        SPen.spenSprite.detachSelf();
        bg.attachChild(tutorialText);
        tutorialHUD.attachChild(bg);
        tutorialHUD.attachChild(SPen.spenSprite);
    }

    public static void attachTutorialTextToHUD() {
        // The panel is 60 wider than the text, and its left edge is half the text width plus 20
        // left of the center. The y value works out to 1.5 times the text height minus 20; for
        // example, a text 100 high gives 130.
        float markerPositionX = (SniperActivity.CAMERA_WIDTH / 2) - ((tutorialText.getWidth() / 2) + 20);
        float markerPositionY = (tutorialText.getHeight() * 2) - ((tutorialText.getHeight() / 2) + 20);

        bg = new Rectangle(markerPositionX, markerPositionY, tutorialText.getWidth() + 60, tutorialText.getHeight() + 20, SniperActivity.getSharedInstance().getVertexBufferObjectManager());
        bg.setColor(Color.WHITE);
        bg.setAlpha(.7f);
        // Centers the text horizontally in the panel; a y of 10 leaves a margin of 10 above and
        // below, since the panel is 20 taller than the text.
        tutorialText.setPosition((bg.getWidth() / 2) - (tutorialText.getWidth() / 2), 10);
        LoopEntityModifier lem = new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(1f), new FadeInModifier(1f)));

        tutorialText.registerEntityModifier(lem);
    }

    public static void autoAimAndFire(long delay) {

        GameUtil.getSharedInstance().autoAimAndFireUntilMagEmpty(delay);
    }

    public static TutorialScene getSharedInstance() {
        if (instance == null) {
            instance = new TutorialScene(SniperActivity.mCamera);
        }
        return instance;
    }

    /**
     * Sorts the enemies on each tick. Once the tutorial flag is off, it clears every update
     * handler on GameScene, this one included, which ends the loop.
     */
    private static ITimerCallback getSortCallback() {
       return new ITimerCallback() {
           @Override
           public void onTimePassed(TimerHandler pTimerHandler) {
               GameScene.sortEnemies();
               if (!GameScene.inTutorial) {
                   GameScene.getSharedInstance().clearUpdateHandlers();
               }
           }
       };
    }

    /**
     * The order is required: the panel is sized from the text, the HUD must exist before children
     * are attached, and done must be reset before the slide can set it.
     */
    public static void init() {

        done = false;
        initializeTutorialText();
        attachTutorialTextToHUD();
        SPen.init();
        initializeTutorialHUD();
        attachTutorialHUDChildren();
        animateSPen();
        registerEnemySortHandler();
    }

    public static void initializeTutorialHUD() {
        tutorialHUD = new HUD();
        SniperActivity.mCamera.setHUD(tutorialHUD);
    }

    public static void initializeTutorialText() {
        blinkModifier = new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(1f), new FadeInModifier(1f)));
        tutorialText = new Text(0, 0, SniperActivity.mNotoSansFont, SniperActivity.getSharedInstance().getString(R.string.tutorial), SniperActivity.getSharedInstance().getVertexBufferObjectManager());
        tutorialText.setColor(Color.BLACK);
        tutorialText.registerEntityModifier(blinkModifier);
    }

    public static void registerEnemySortHandler() {
        // Repeats every .05 seconds until the sort callback clears it.
        GameScene.getSharedInstance().registerUpdateHandler(new TimerHandler(.05f, true, getSortCallback()));
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Returning true consumes the touch while the stylus is still moving.
        if (!done)
            return true;

        // Sets the start mark six seconds past the engine's total elapsed time.
        GameScene.tStart = SniperActivity.getSharedInstance().getEngine().getSecondsElapsedTotal() + 6;
        GameScene.resume();
        // Removes the child scene that GameScene is showing, which takes this overlay off the
        // screen.
        GameScene.getSharedInstance().clearChildScene();
        Reticle.show();
        Rifle.getSharedInstance().resetValues();
        attachSPenToHUD();
        autoAimAndFire(3500);
        return false;
    }
}
