/*
 * Builds and runs the heads-up display for the sniper mode: counters for health, ammo, cash and
 * the mission clock, a column of bullet icons, a target indicator and a slow-time bar hung under
 * the reticle. All entities live in public static fields shared with other classes, so
 * initializeHUD must run before the update methods touch them; only updateHUDAmmoCount guards
 * against null. A repeating timer on the clock recomputes the remaining time each tick, refreshes
 * the slow-time bar, re-sorts enemies and ends the mission once the time drops below zero.
 */
package com.ko.countclickercase.model.sniper;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.entity.Reticle;
import com.ko.countclickercase.model.sniper.entity.Rifle;
import com.ko.countclickercase.model.sniper.scene.GameScene;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class HUDManager {

    /**
     * The HUD that initializeHUD installs on GameScene.mCamera; each createHUDEntities call
     * replaces it with a new instance.
     */
    public static HUD mHUD;
    public static Sprite healthIcon;
    public static Text healthCount;
    public static Sprite ammoIcon;
    public static Text ammoCount;
    public static Sprite targetIcon;
    public static Rectangle targetHead;
    public static Rectangle targetBody;
    public static Text clock;
    public static Rectangle slowTimeBar;
    public static Text cashCounter;

    /**
     * Builds the display tree. The reticle is attached to the game scene, not the HUD, so every
     * camera that draws the scene renders it, and the slow-time bar is a child of the reticle so
     * it follows it. Children draw in attach order, so the target icon with its head and body
     * markers is drawn last.
     */
    private static void attachHUDChildren() {
		/*
		 * Crosshair (reticle) + slowTimeBar, bullet, fire, casing
		 */
        GameScene.getSharedInstance().attachChild(Reticle.center);
        Reticle.center.attachChild(slowTimeBar);
        mHUD.attachChild(healthIcon);
        mHUD.attachChild(healthCount);
        mHUD.attachChild(ammoIcon);
        mHUD.attachChild(ammoCount);
        mHUD.attachChild(SpriteManager.casing);
        mHUD.attachChild(SpriteManager.bullet0);
        mHUD.attachChild(SpriteManager.bullet1);
        mHUD.attachChild(SpriteManager.bullet2);
        mHUD.attachChild(SpriteManager.bullet3);
        mHUD.attachChild(SpriteManager.bullet4);
        mHUD.attachChild(clock);
        mHUD.attachChild(cashCounter);
        mHUD.attachChild(SpriteManager.sprite);
        mHUD.attachChild(SpriteManager.flash);
        mHUD.attachChild(targetIcon);
        targetIcon.attachChild(targetHead);
        targetIcon.attachChild(targetBody);
    }

    /**
     * Creates every HUD entity at the origin, and positionHUDChildren places them later. Text
     * capacity is fixed here from the sample strings: 5 characters for health and ammo, 6 for the
     * clock and 11 for cash, so later setText calls must stay within those lengths.
     */
    private static void createHUDEntities() {
        mHUD = new HUD();
        VertexBufferObjectManager vertexBufferObjectManager = SniperActivity.getSharedInstance().getVertexBufferObjectManager();

        // Starts with zero height; updateSlowTimeBar sets the height from the slow-time bank.
        slowTimeBar = new Rectangle(
                0.0f, 0.0f, GameScene.SLOW_TIME_BAR_WIDTH, 0.0f, vertexBufferObjectManager);
        targetHead = new Rectangle(
                0.0f, 0.0f, GameScene.TARGET_INDICATOR_SIZE, GameScene.TARGET_INDICATOR_SIZE, vertexBufferObjectManager);
        targetBody = new Rectangle(
                0.0f, 0.0f, GameScene.TARGET_INDICATOR_SIZE, GameScene.TARGET_INDICATOR_SIZE, vertexBufferObjectManager);
        healthIcon = new Sprite(
                0, 0, SpriteManager.mHealthTR, vertexBufferObjectManager);
        ammoIcon = new Sprite(
                0, 0, SpriteManager.mAmmoTR, vertexBufferObjectManager);

        targetIcon = new Sprite(
                0, 0, SpriteManager.mTargetTR, vertexBufferObjectManager);

        healthCount = new Text(
                0, 0, SniperActivity.mNotoSansFont, "x 3", "x XXX".length(), vertexBufferObjectManager);
        ammoCount = new Text(
                0, 0, SniperActivity.mNotoSansFont, "x 15", "x XXX".length(), vertexBufferObjectManager);
        clock = new Text(
                0, 0, SniperActivity.mDigitFontL, "000.00", "XXX.XX".length(), vertexBufferObjectManager);
        cashCounter = new Text(
                0, 0, SniperActivity.mDigitFont, "$ 0", "$ 000000000".length(), vertexBufferObjectManager);

        healthCount.setColor(Color.BLACK);
        ammoCount.setColor(Color.BLACK);
        clock.setColor(Color.BLACK);
        clock.setAlpha(0.7f);
        cashCounter.setColor(Color.BLACK);
    }

    /**
     * Builds the callback that registerClockUpdateHandler runs every GameScene.CLOCK_RESOLUTION
     * seconds.
     */
    private static ITimerCallback getClockCallback() {
        return new ITimerCallback() {
            float timePassed;

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

                timePassed = SniperActivity.getSharedInstance().getEngine().getSecondsElapsedTotal();

                // Mission, bonus and slow time minus the seconds since tStart. For example,
                // missionTime 60, bonusTime 5, slowTime 2, tStart 10 and an engine total of 40
                // give 60 + 5 + 2 - 30 = 37.
                GameScene.timeRemaining = GameScene.missionTime + GameScene.bonusTime + GameScene.slowTime - (timePassed - GameScene.tStart);
                
        		/*
        		 * Clock
        		 */
                if (GameScene.timeRemaining >= 0) {
                    // One decimal, so 37 is shown as 37.0; values up to 9999.9 fit the
                    // six-character capacity.
                    clock.setText(String.format("%.1f", GameScene.timeRemaining));
                    updateSlowTimeBar();
                    
                    GameScene.sortEnemies();
                } else {
                    // Ending the mission is queued to run on the engine's update thread at its
                    // next update, not inside the timer callback.
                    SniperActivity.getSharedInstance().getEngine().runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            GameScene.getSharedInstance().endMission();
                        }
                    });
                }
            }
        };
    }

    /**
     * Hides the icon and both markers; positionHUDChildren also starts all three hidden.
     */
    public static void hideTarget() {
        targetIcon.setVisible(false);
        targetBody.setVisible(false);
        targetHead.setVisible(false);
    }

    /**
     * Order matters. Entities must exist before positionHUDChildren reads their sizes.
     * prepareHUDChildren detaches them from any earlier parent before attachHUDChildren adds them
     * again, so the HUD can be rebuilt. The scope camera then follows the reticle at 3x zoom.
     */
    public static void initializeHUD() {
        createHUDEntities();
        positionHUDChildren();
        prepareHUDChildren();
        attachHUDChildren();
        updateHUDAmmoCount();
        registerClockUpdateHandler();
        GameScene.mCamera.setHUD(mHUD);
        SniperActivity.mScopeCamera.setChaseEntity(Reticle.center);
        SniperActivity.mScopeCamera.setZoomFactor(3.0f);
    }

    private static void positionHUDChildren() {
        // Bottom row: the icon's bottom edge sits 10 units above the camera's bottom edge, and the
        // row starts after the width of SpriteManager.sprite.
        final float y = SniperActivity.CAMERA_HEIGHT - SpriteManager.mHealthTR.getHeight() - 10;
        final float bulletMargin = 8.0f;
        final float x = SpriteManager.sprite.getWidth();
        final float healthCountX = x + SpriteManager.mHealthTR.getWidth();
        // Aligns the bottom of the count text with the bottom of the health icon.
        final float healthCountY = y + SpriteManager.mHealthTR.getHeight() - healthCount.getHeight();
        // The ammo group starts 60 units past the right edge of the health count.
        final float ammoIconX = healthCountX + healthCount.getWidth() + 60;
        final float ammoCountX = ammoIconX + 20 + SpriteManager.mAmmoTR.getWidth();
        final float ammoCountY = y   + SpriteManager.mAmmoTR.getHeight() - ammoCount.getHeight();
        // The clock starts 180 units left of the screen centre at the top. Cash follows 100 units
        // after the clock's right edge.
        final float clockX = (SniperActivity.CAMERA_WIDTH / 2) - 180;
        final float cashCounterX = clockX + clock.getWidth() + 100;
        final float bulletHeight = SpriteManager.bullet0.getHeight();
        // Bullet icons are stacked in the bottom-right corner
        final float bulletX = SniperActivity.CAMERA_WIDTH - 10 - SpriteManager.mBulletIconTR.getWidth();
        // Top of a five-bullet column. Each slot is bulletHeight + 8 tall, and the column ends 10
        // units above the bottom. For example, bulletHeight 20 gives slots of 28, a column of 140
        // and bulletY = CAMERA_HEIGHT - 150.
        final float bulletY = SniperActivity.CAMERA_HEIGHT - 10 - ((bulletHeight + bulletMargin) * 5);

        healthIcon.setPosition(
                x, y);
        healthCount.setPosition(
                healthCountX,
                healthCountY);
        // Replaces the initial "x 3" with the live HP and no space, such as "x3".
        healthCount.setText("x" + String.format("%d", GameScene.playerHP));
        SpriteManager.bullet0.setPosition(
                bulletX, bulletY);
        SpriteManager.bullet1.setPosition(
                bulletX, bulletY + 1 * (bulletHeight + bulletMargin));
        SpriteManager.bullet2.setPosition(
                bulletX, bulletY + 2 * (bulletHeight + bulletMargin));
        SpriteManager.bullet3.setPosition(
                bulletX, bulletY + 3 * (bulletHeight + bulletMargin));
        SpriteManager.bullet4.setPosition(
                bulletX, bulletY + 4 * (bulletHeight + bulletMargin));
        ammoIcon.setPosition(
                ammoIconX, y);
        ammoCount.setPosition(
                ammoCountX,
                ammoCountY);
        clock.setPosition(
                clockX, 10);
        clock.setColor(Color.BLACK);
        // Any scaling stays anchored at the bar's top-left corner. The bar sits at (-2, -32)
        // relative to the reticle it is attached to.
        slowTimeBar.setScaleCenter(0, 0);
        slowTimeBar.setPosition(
                -2, -32);
        cashCounter.setPosition(
                cashCounterX, 10);
        targetHead.registerEntityModifier(GameScene.blinkModifier);
        targetBody.registerEntityModifier(GameScene.blinkModifier);

		/*
         * Target icons.
		 */
        targetIcon.setVisible(false);
        targetHead.setVisible(false);
        targetBody.setVisible(false);
        // Head and body positions are offsets inside targetIcon, which sits 10 units in from the
        // top-right corner.
        targetHead.setPosition(
                42, 15);
        targetBody.setPosition(
                42, 90);
        targetIcon.setPosition(
                SniperActivity.CAMERA_WIDTH - (SpriteManager.mTargetTR.getWidth() + 10), 10);
        targetIcon.setAlpha(0.7f);
    }

    private static void prepareHUDChildren() {
        healthIcon.detachSelf();
        healthCount.detachSelf();
        ammoIcon.detachSelf();
        ammoCount.detachSelf();
        SpriteManager.casing.detachSelf();
        SpriteManager.bullet0.detachSelf();
        SpriteManager.bullet1.detachSelf();
        SpriteManager.bullet2.detachSelf();
        SpriteManager.bullet3.detachSelf();
        SpriteManager.bullet4.detachSelf();
        SpriteManager.sprite.detachSelf();
        SpriteManager.flash.detachSelf();
        clock.detachSelf();
        cashCounter.detachSelf();
        Reticle.center.detachSelf();
        targetIcon.detachSelf();
        targetHead.detachSelf();
        targetBody.detachSelf();
        slowTimeBar.detachSelf();
        mHUD.detachChildren();
    }

    /**
     * The handler repeats every CLOCK_RESOLUTION seconds and belongs to the clock text, so it
     * ticks while that entity is updated.
     */
    public static void registerClockUpdateHandler() {
        clock.registerUpdateHandler(new TimerHandler(GameScene.CLOCK_RESOLUTION, true, getClockCallback()));
    }

    /**
     * When cash is zero or negative the previous text stays; the counter starts at "$ 0".
     */
    public static void updateCashCount() {
        if (GameScene.cash > 0)
            cashCounter.setText(
                    "$ " + String.format("%d", GameScene.cash));
    }

    /**
     * The null check allows calls before initializeHUD has created the counter.
     */
    public static void updateHUDAmmoCount() {
        if (ammoCount != null) {
            ammoCount.setText(
                    "x" + String.format("%d", Rifle.roundsLeft));
        }
    }

    /**
     * Bar height is the bank's percentage times 0.12, so a full bank is 12 units tall. For
     * example, a bank at half of SLOW_TIME_BANK_MAX gives 50% and height 6, coloured red; 100% or
     * more turns the bar blue.
     */
    public static void updateSlowTimeBar() {
        float slowTimePercent = (
                GameScene.slowTimeBank
                        / GameScene.SLOW_TIME_BANK_MAX
                        * 100);
        slowTimeBar.setHeight(slowTimePercent * 0.12f);
        if ((int) slowTimePercent >= 100)
            slowTimeBar.setColor(Color.BLUE);
        else
        if ((int) slowTimePercent < 100)
            slowTimeBar.setColor(Color.RED);
    }
}
