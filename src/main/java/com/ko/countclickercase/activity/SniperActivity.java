/*
 * Hosts the AndEngine sniper game. onCreateEngineOptions stores this activity in the static
 * instance and sizes the full-screen camera and the square scope camera. onCreateEngine then
 * passes the scope camera to ScopeEngine, so the options step must run first. Resources load in
 * onCreateResources and again on every resume, the first scene is InstructionScene, and
 * setCurrentScene swaps scenes on the shared engine. Key presses, pause and resume are forwarded
 * to GameScene's static state only while a game is in progress.
 */
package com.ko.countclickercase.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ko.countclickercase.model.sniper.DeviceUtil;
import com.ko.countclickercase.model.sniper.SPenHoverView;
import com.ko.countclickercase.model.sniper.ScopeEngine;
import com.ko.countclickercase.model.sniper.SoundManager;
import com.ko.countclickercase.model.sniper.SpriteManager;
import com.ko.countclickercase.model.sniper.entity.SPen;
import com.ko.countclickercase.model.sniper.scene.GameScene;
import com.ko.countclickercase.model.sniper.scene.InstructionScene;
import com.ko.countclickercase.model.sniper.scene.PauseScene;

import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class SniperActivity extends SimpleBaseGameActivity {
    /**
     * Returns the instance stored by onCreateEngineOptions; setCurrentScene relies on that having
     * run so it reaches the running engine.
     */
    public static SniperActivity getSharedInstance() {
        if (instance == null) {
            instance = new SniperActivity();
        }
        return instance;
    }

    public static SniperActivity instance;

    /**
     * Screen size from DeviceUtil, set in onCreateEngineOptions and used for the main camera and
     * the resolution policy.
     */
    public static int CAMERA_WIDTH, CAMERA_HEIGHT;
    /**
     * Side length of the square scope camera, chosen from the smaller screen dimension.
     */
    public static float SCOPE_SIZE;

    private static SPenHoverView mSPenHoverView;

    public static Font mDigitFont, mNotoSansFont, mDigitFontL;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Create the S Pen hover view and keep the render surface in front of it.
        mSPenHoverView = new SPenHoverView(this);
        ViewGroup.LayoutParams paramlinear = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(mSPenHoverView, paramlinear);
        mRenderSurfaceView.bringToFront();
    }

    /**
     * mCamera covers the full screen; mScopeCamera is the zoomable square view handed to
     * ScopeEngine.
     */
    public static Camera mCamera;
    public static ZoomCamera mScopeCamera;
    public static Random r = new Random();

    public static Scene mCurrentScene;

    /**
     * Stores the scene statically and makes it the engine's active scene through the shared
     * instance.
     */
    public static void setCurrentScene(Scene pScene) {
        mCurrentScene = null;
        mCurrentScene = pScene;
        SniperActivity.getSharedInstance().getEngine().setScene(mCurrentScene);
    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // mScopeCamera is non-null here because onCreateEngineOptions built it earlier.
        return new ScopeEngine(pEngineOptions, mScopeCamera);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {

        // Stored before DeviceUtil is called with it and before any getSharedInstance call.
        instance = this;
        CAMERA_WIDTH = DeviceUtil.getWidth(instance);
        CAMERA_HEIGHT = DeviceUtil.getHeight(instance);

        mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

        // Scope size depends on the smaller screen dimension
        int minResolution = CAMERA_HEIGHT < CAMERA_WIDTH ? CAMERA_HEIGHT : CAMERA_WIDTH;
        // Example: a 1920x1080 screen gives 1080 and a 500 scope. A smaller side not listed, such
        // as 900, falls to default, which shares the 720 branch and gives 400.
        switch (minResolution) {
            default:
            case 720:
                SCOPE_SIZE = 400f;
                break;
            case 800:
                SCOPE_SIZE = 400f;
                break;
            case 1080:
                SCOPE_SIZE = 500f;
                break;
            case 1600:
                SCOPE_SIZE = 600f;
                break;
        }
        mScopeCamera = new ZoomCamera(0, 0, SCOPE_SIZE, SCOPE_SIZE);

        // Keeps the width to height ratio of the screen size when scaling the surface.
        final RatioResolutionPolicy mResPol = new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT);

        // The first argument requests full screen; the landscape orientation may flip with the
        // sensor.
        final EngineOptions mOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, mResPol, mCamera);

        // enable audio options
        mOptions.getAudioOptions().setNeedsSound(true);
        return mOptions;
    }

    @Override
    protected void onCreateResources() {
        // Graphics, fonts and sounds load before onCreateScene builds the first scene.
        SpriteManager.loadGraphics();
        SpriteManager.loadFonts();
        SoundManager.loadSounds();
    }

    @Override
    protected Scene onCreateScene() {
        mCurrentScene = new InstructionScene();
        return mCurrentScene;
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        if (pEvent.getAction() == KeyEvent.ACTION_DOWN) {

            // The menu key opens a PauseScene as a child over the current game scene and consumes
            // the event.
            if (GameScene.inGame && pKeyCode == KeyEvent.KEYCODE_MENU) {
                GameScene.mCurrentScene.setChildScene(new PauseScene(mCamera), false, true, true);

                return true;
            } else if (GameScene.inGame && pKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Slow time starts only if it is inactive and the bank is above half its maximum
                // (with a maximum of 100, above 50). Otherwise the key gets default handling.
                if (!GameScene.slowTimeActive && GameScene.slowTimeBank > GameScene.SLOW_TIME_BANK_MAX
                        * .50f) {
                    GameScene.activateSlowTime();
                    return true;
                } else
                    return super.onKeyDown(pKeyCode, pEvent); 
            } else
                return super.onKeyDown(pKeyCode, pEvent);
        } else {
            return super.onKeyDown(pKeyCode, pEvent);
        }
    }

    @Override
    protected void onPause() {
        // Entity positions are saved before the game pauses, and only during a game.
        if(GameScene.inGame) {
            SPen.setEntityPositions();
            GameScene.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads graphics, fonts and sounds and rebuilds rifle sprites on every resume before
        // resuming a game in progress.
        SpriteManager.loadGraphics();
        SpriteManager.loadFonts();
        SoundManager.loadSounds();
        SpriteManager.initializeRifleSprites();
        if(GameScene.inGame) {
            GameScene.resume();
        }

    }

    @Override
    public synchronized void onResumeGame() {

        // Skips the engine resume when no engine exists yet.
        if (this.mEngine != null) {
            super.onResumeGame();
        }
    }

    @Override
    protected void onSetContentView() {

        // Builds the surface with the engine as renderer; onCreate later brings this field's view
        // in front of the S Pen view.
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        this.setContentView(mRenderSurfaceView, this.createSurfaceViewLayoutParams());

    }
}
