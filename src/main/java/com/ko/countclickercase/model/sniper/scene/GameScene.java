package com.ko.countclickercase.model.sniper.scene;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.EnemyPool;
import com.ko.countclickercase.model.sniper.GameEvents;
import com.ko.countclickercase.model.sniper.HUDManager;
import com.ko.countclickercase.model.sniper.LevelLoader;
import com.ko.countclickercase.model.sniper.SoundManager;
import com.ko.countclickercase.model.sniper.SpriteManager;
import com.ko.countclickercase.model.sniper.entity.Enemy;
import com.ko.countclickercase.model.sniper.entity.EnemyLayer;
import com.ko.countclickercase.model.sniper.entity.ItemLayer;
import com.ko.countclickercase.model.sniper.entity.PlantLayer;
import com.ko.countclickercase.model.sniper.entity.Reticle;
import com.ko.countclickercase.model.sniper.entity.Rifle;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.json.JSONObject;

/**
 * Main mission scene. Almost all mission state lives in static fields and is shared through the
 * single instance that the constructor registers.
 */
public class GameScene extends Scene implements IOnSceneTouchListener {

    /* Level loader */
    public static final LevelLoader levelLoader = new LevelLoader();
    /**
     * Stays -1 until something assigns the level count. IntroScene prints it as the denominator.
     */
    public static int FINAL_LEVEL = -1; // Total of levels in the game.
    public static boolean inTutorial = false;

    /* Background & Effects*/
    public static int backgroundType;
    /**
     * Engine time, in seconds, at which the mission clock starts. IntroScene resets it when the
     * player taps through.
     */
    public static float tStart;
    public static Sprite glass;
    public static final float P_ALPHA = 0.7f;

    public static boolean inGame = false;

    public static boolean isEnding = false;

    public static int difficultyLevel = 1; // Affects: ammo, lvl time, HP and bonuses.
    public static boolean userControl = true; // Whether or not the player can shoot.

    /* Timing */
    public static float missionTime; // Defines how long the mission will last; relative time as the game goes on.
    public static float initialTime; // Mission time taken from the level definition.
    public static float bonusTime; // Earned in the mission being played to add to missionTime.
    public static float slowTime; // Time saved while slow time is active.
    /**
     * Milliseconds before a shot result indicator is hidden.
     */
    public static final long TARGET_INDICATOR_DURATION = 1200;
    private static Timer timer;
    /**
     * Holds the mission end and the damage glass tasks. It is never reset, so the indicators'
     * resetTimer cannot drop them.
     */
    private static final Timer effectTimer = new Timer();

    /* Mission & Level info */
    public static int startingCash = 0;
    public static int cash = 0;
    public static float headShotBonus = 5f; // This will take the value that is specified in the level info file.
    public static float killBonus = 1f; // This will take the value that is specified in the level info file.
    public static int roundsOnTarget = 0;
    public static int roundsFired = 0;
    public static int levelID = 0;
    public static int initialAmmo;
    public static int initialCash;
    public static int initialHeadshots;
    public static int totalCashEarned;
    public static int totalHeadshots;
    public static int totalRoundsOnTarget;
    public static int totalRoundsFired;

    /* Slow time */
    public static boolean slowTimeActive = false;
    /**
     * Milliseconds the damage glass stays visible.
     */
    public static final long EFFECT_DURATION = 1500;
    public static float SLOW_TIME_BANK_MAX = 4;
    public static float SLOW_TIME_RECHARGE_RATE = .5f;
    public static float SLOW_TIME_USAGE_RATE = 1f;
    /**
     * Fraction of real elapsed time passed to children while slow time is active.
     */
    public static float slowTimeSpeedModifier = 0.35f; // .5 makes the time half speed in game
    public static float slowTimeBank = 3;
    public static final int SLOW_TIME_BAR_WIDTH = 2;
    public static final float SLOW_TIME_BAR_MAXHEIGHT = 12;

    /* NPC and entities */
    public static ItemLayer itemLayer;
    public static EnemyLayer enemyLayer;
    public static PlantLayer plantLayer;
    public static Rifle rifle;
    public static Reticle reticle;
    public static float enemyScale = 1f;
    public static float plantScale = 1f;
    public static float itemScale = 1f;

    /* Player vars */
    public static float timeRemaining; // Current time left of the game.
    public static final float TARGET_INDICATOR_SIZE = 12;
    public static int playerHP; // Player's remaining lives.
    public static final int MISS_DAMAGE = 1;

    /* Scene management */
    public static Scene mCurrentScene;
    public static GameScene instance;
    public SniperActivity activity = SniperActivity.getSharedInstance();
    public static Camera mCamera;
    public static final float CLOCK_RESOLUTION = 0.05f;

    public static final LoopEntityModifier
    blinkModifier = new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(.25f), new FadeInModifier(.25f)));

    public GameScene() {
        super();

        // This must be set before anything else runs. setBG, attachLayers and loadLevel reach the
        // scene through instance or getSharedInstance(), and while instance is null
        // getSharedInstance() would construct another GameScene recursively.
        instance = this;
        timer = new Timer();
        mCamera = SniperActivity.mCamera;

        itemLayer = ItemLayer.getSharedInstance();
        enemyLayer = EnemyLayer.getSharedInstance();
        plantLayer = PlantLayer.getSharedInstance();
        rifle = Rifle.getSharedInstance();
        reticle = Reticle.getSharedInstance();

        setBG(0); // Snow = 0; // Snow is initial background.
        PlantLayer.addPlantsRandomly(); // Randomize appearance of plants due to background image change.

        attachLayers();

        Rifle.init();
        Reticle.init();

        SniperActivity.setCurrentScene(this);
        setOnSceneTouchListener(this);
        HUDManager.initializeHUD();

        initializeEffects();

        loadLevel(levelID);

        if(levelID == 0 && difficultyLevel == 1) {
            loadChildScene(new TutorialScene(mCamera));
        }
    }

    /**
     * Slow time starts only when it is not already active and the bank holds at least 60% of the
     * maximum. With a maximum of 4, that means 2.4 or more.
     */
    public static void activateSlowTime() {
        if(slowTimeActive || slowTimeBank < SLOW_TIME_BANK_MAX*.6f)
            return;

        slowTimeActive = true;

        Reticle.setColor(Color.BLUE);
        HUDManager.clock.setColor(Color.BLUE);

        SoundManager.mSlowSound.play();
    }

    /**
     * Each layer is detached first because an AndEngine entity can have only one parent. Draw
     * order, back to front, is items (4), enemies (5), plants (6).
     */
    public static void attachLayers() {
        enemyLayer.detachSelf();
        itemLayer.detachSelf();
        plantLayer.detachSelf();

        instance.attachChild(enemyLayer);
        instance.attachChild(itemLayer);
        instance.attachChild(plantLayer);

        enemyLayer.setZIndex(5);
        itemLayer.setZIndex(4);
        plantLayer.setZIndex(6);
    }

    public static void deactivateSlowTime() {
        slowTimeActive = false;

        Reticle.setColor(Color.RED);
        HUDManager.clock.setColor(Color.BLACK);
    }

    /**
     * Removing the update handlers stops every per-frame handler on the scene, including the
     * clock.
     */
    public static void exitMission() {
        getSharedInstance().clearUpdateHandlers();

        hideLayer();
    }

    /**
     * Lazily creates the scene. The constructor stores itself in instance, so later calls return
     * that object.
     */
    public static GameScene getSharedInstance() {
        if (instance == null)
            instance = new GameScene();

        return instance;
    }

    public static void hideLayer() {
        PlantLayer.hide();
        EnemyLayer.hide();
        ItemLayer.hide();
    }

    private void initializeEffects() {
        glass = new Sprite(0, 0, SpriteManager.mGlassTR, activity.getVertexBufferObjectManager());
        // Centred vertically but shifted right of centre. For example, camera width 800 and glass
        // width 200 give x = 400 - 60 = 340.
        glass.setPosition( ((SniperActivity.CAMERA_WIDTH/2)-(glass.getWidth()*.3f)), ((SniperActivity.CAMERA_HEIGHT/2)-(glass.getHeight()/2)));
        glass.detachSelf();
        glass.setVisible(false);
        attachChild(glass);
        // One more than the camera height, so it outranks any z-index computed from an on-screen Y
        // plus height.
        glass.setZIndex(SniperActivity.CAMERA_HEIGHT+1);
    }

    // This method is the one that actually loads a child scene in the instance these are being loaded.
    public static void loadChildScene(Scene s) {
        mCurrentScene = s;
        instance.setChildScene(mCurrentScene);
    }

    /**
     * Order matters here. Any menu child is cleared before the new one is set, and missionSuccess
     * is read for the background before it is reset at the end.
     */
    public static void loadLevel(final int lvl) {
        mCurrentScene = getSharedInstance();

        userControl = true;
        inGame = true;

        roundsOnTarget = 0;
        roundsFired = 0;

        // Clear any active child scene; there could be a menu displaying.
        getSharedInstance().clearChildScene();

        deactivateSlowTime();

        EnemyLayer.hide();

        // This is the baseline for the mission clock. It is taken again when the intro is
        // dismissed.
        tStart = SniperActivity.getSharedInstance().getEngine().getSecondsElapsedTotal();

        HUDManager.registerClockUpdateHandler();

        mCamera.setHUD(HUDManager.mHUD); // Set camera's HUD to the one in the game scene.
        HUDManager.mHUD.setVisible(true);

        if (SurvivorScene.inSurvivorMode || ResultScene.missionSuccess) // Every survivor mission starts in a different background.
            setRandomBackground();

        PlantLayer.show();
        EnemyLayer.purge();
        ItemLayer.purge();
        ItemLayer.hide();

        if (SurvivorScene.inSurvivorMode) {
            // Survivor mode shows its own intro scene instead of loading a level state.
            loadPauseScene(new SurvivorIntroScene(mCamera));
        }
        else {
            JSONObject cLevel = levelLoader.getLevel(SniperActivity.getSharedInstance(), lvl);

            setInitialGameState(cLevel);

            if (lvl > 0) {
                inTutorial = false;
                loadPauseScene(new IntroScene(mCamera));
            }
            else
                loadPauseScene(new TutorialScene(mCamera));
        }

        // This runs after the pause scene is built, so it overrides the inGame = false set by
        // IntroScene's constructor.
        inGame = true;
        ResultScene.missionSuccess = false;
    }

    // Loads a child scene that blocks updates and touches of the game scene while it is still drawn.
    public static void loadPauseScene(Scene s) {
        mCurrentScene = s;
        // Modal for updates and touches, but the game scene underneath is still drawn.
        instance.setChildScene(mCurrentScene, false, true, true);
    }

    /**
     * Ignoring updates also stops onManagedUpdate, so the slow time bank neither drains nor
     * recharges while paused. Slow time is switched off so the game resumes at normal speed.
     */
    public static void pause() { // Use this method to pause game.
        deactivateSlowTime();
        getSharedInstance().setIgnoreUpdate(true);
    }

    /**
     * Cancelling drops every task still pending on the shared timer, which holds only indicator
     * tasks. A cancelled Timer accepts no new tasks, hence the new Timer.
     */
    private static void resetTimer() {
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }

        timer = new Timer();
    }

    public static void resume() { // Use this method to resume game.
        getSharedInstance().setIgnoreUpdate(false);
    }

    /**
     * Accepts 0 to 2. Any other value falls back to snow. The parameter shadows the static field,
     * which is why the field is qualified.
     */
    public static void setBG(int backgroundType) {
        GameScene.backgroundType = backgroundType;

        switch(backgroundType) {
            case 0: // Snow
                getSharedInstance().setBackground(SpriteManager.mSnowBGTR);
                break;
            case 1: // Sand
                getSharedInstance().setBackground(SpriteManager.mSandBGTR);
                break;
            case 2: // Grass
                getSharedInstance().setBackground(SpriteManager.mGrassBGTR);
                break;
            default:
                getSharedInstance().setBackground(SpriteManager.mSnowBGTR);
                break;
        }
    }

    /**
     * The value is always stored, but the label updates only once the HUD has created it. Zero and
     * negative values are shown as they are.
     */
    public static void setHP(int hp) {
        playerHP = hp;
        if (HUDManager.healthCount != null)
            HUDManager.healthCount.setText("x" + String.format("%d", playerHP));
    }

    /**
     * cash and totalHeadshots are snapshotted here, before the mission changes them.
     */
    private static void setInitialGameState(JSONObject level) {
        killBonus = levelLoader.getKillBonus(level);
        headShotBonus = levelLoader.getHeadShotBonus(level);

        // Levels may come with predefined state setting, so different settings overwrite the default ones.
        initialAmmo = levelLoader.getAmmo(level);
        initialTime = levelLoader.getInitialTime(level);
        missionTime = initialTime;
        initialHeadshots = totalHeadshots;
        bonusTime = 0;
        slowTime = 0;

        initialCash = cash;

        // Integer division steps the bank down: levels 3 to 5 give 4/1 = 4, levels 6 to 8 give 4/2
        // = 2, level 9 gives 4/3 ≈ 1.33. The divisor is at least 1 here.
        if (levelID < 3) // The first 3 levels have the same payoff for slow time
            slowTimeBank = SLOW_TIME_BANK_MAX;
        else // Levels after 3rd level have a smaller slow time payoff.
            slowTimeBank = SLOW_TIME_BANK_MAX/(levelID/3);

        // Every mission starts with at least 3 HP.
        if (playerHP < 3)
            setHP(3);

        // Effects of selectable difficulty level you can choose before starting survivor / main campaign modes.
        if (difficultyLevel > 1) {
            killBonus = 0f;
            // Integer division, then widened to float. For example, 7 headshots at difficulty 2
            // give 7/3 = 2.
            headShotBonus = totalHeadshots/(difficultyLevel+1);

            // Ammo is floored at 5 and time at 10 seconds. Difficulty 3 removes 3 rounds and 6
            // seconds.
            initialAmmo -= difficultyLevel;
            initialTime -= (difficultyLevel*2f);
            if (initialTime < 10f)
                initialTime = 10;

            if (initialAmmo <= 5) {
                initialAmmo = 5;
            }

            setHP(3);
        }

        // Higher difficulty levels further reduce player HP.
        if (difficultyLevel > 2)
            setHP(2);

        if (difficultyLevel > 5)
            setHP(1);

        // Rounds are only topped up to initialAmmo, never lowered.
        if (rifle.roundsLeft < initialAmmo)
            rifle.setRoundsLeft(initialAmmo);

        rifle.resetValues();
        EnemyLayer.loadLevel(level);
        HUDManager.updateHUDAmmoCount();
    }

    /**
     * Survivor mode picks 0 to 2. In the campaign, levelID 0 maps to -1 (snow by default), 1 to
     * snow and 2 to sand. Levels 3 and up keep the current background. Plants are re-randomized in
     * every case.
     */
    public static void setRandomBackground() {
        if (SurvivorScene.inSurvivorMode)
            setBG(SniperActivity.r.nextInt(3));
        else {
            if (levelID < 3)
                setBG(levelID - 1);
        }

        PlantLayer.addPlantsRandomly();
    }

    public static void sortEnemies() {
        // GameEvents.fire removes enemies from the list under this lock, on the auto-fire timer's thread.
        synchronized (getSharedInstance()) {
            Iterator<Enemy> e = EnemyLayer.getIterator();
            while (e.hasNext()) {
                Enemy currentEnemy = e.next();

                // In order to place enemies in the right row so they don't intersect, need to:
                // 1. Change zindex of enemy's sprite, proporcionally to enemy's Y on screen.
                currentEnemy.sprite.setZIndex( (int) ( currentEnemy.sprite.getY() + currentEnemy.sprite.getHeightScaled() ) );
            }
        }

        getSharedInstance().sortChildren();

        // Method for proportionality is zIndex = Y + sprite.HeightScaled().
    }

    public void addBonusTime(float t) {
        bonusTime += t;
    }

    /**
     * Whenever the child goes away, mCurrentScene points back to the game scene.
     */
    @Override
    public void clearChildScene() {
        mCurrentScene = null;
        mCurrentScene = this;
        super.clearChildScene();
    }

    public JSONObject currentLevel() {
        return levelLoader.getLevel(activity,levelID);
    }

    public void detach() {
        this.clearUpdateHandlers();
        this.detachChildren();
        EnemyPool.instance=null;
    }

    /**
     * The inGame guard makes this run once, even when both takeDamage and EndMissionTask reach it.
     * Clearing the update handlers stops the clock, and the bank is emptied.
     */
    public void endMission() {
        if(!inGame)
            return;

        inGame = false;

        this.clearUpdateHandlers();
        slowTimeBank = 0;

        HUDManager.mHUD.setVisible(false);
        Reticle.hide();
        GameScene.hideLayer();

        loadChildScene(new ResultScene(mCamera));
    }

    @Override
    // The game scene has a Slow Time effect that can be activated by player, slowing the game scene to a crawl.
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (!slowTimeActive) {
            slowTimeBank += (SLOW_TIME_RECHARGE_RATE*pSecondsElapsed);

            if(slowTimeBank > SLOW_TIME_BANK_MAX)
                slowTimeBank = SLOW_TIME_BANK_MAX;

            super.onManagedUpdate(pSecondsElapsed);
        }
        else {
            // While active, the bank drains at 1 per second and may dip slightly below zero before
            // deactivating. Children receive 0.35 of each second, and slowTime collects the
            // remaining 0.65.
            slowTimeBank -= (SLOW_TIME_USAGE_RATE*pSecondsElapsed);

            if(slowTimeBank <= 0)
                deactivateSlowTime();

            slowTime += ((1-slowTimeSpeedModifier)*pSecondsElapsed);
            super.onManagedUpdate(slowTimeSpeedModifier * pSecondsElapsed);
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent ev) {
        if(!userControl)
            return false;

        Reticle.getSharedInstance().aim(ev.getX(),ev.getY()); // Move reticle to point of touch coordinates on screen.
        GameEvents.fire(); // Fire at the aimed point.
        HUDManager.updateHUDAmmoCount(); // Update display on bullets left.
        return true;
    }

    /**
     * isEnding blocks duplicate scheduling. 2000 ms later the Timer thread clears isEnding and
     * hands the mission end to the update thread.
     */
    public void scheduleMissionEnd() {
        if(isEnding)
            return;

        isEnding = true;
        this.addBonusTime(2);

        effectTimer.schedule(new EndMissionTask(), 2000);
    }

    public void showBodyshotIndicator(){
        HUDManager.targetIcon.setVisible(true);
        HUDManager.targetHead.setVisible(false);
        HUDManager.targetBody.setVisible(true);

        // Restarting the timer keeps an earlier hide task from hiding this indicator early.
        resetTimer();
        timer.schedule(new HideTargetTask(), TARGET_INDICATOR_DURATION);
    }

    public void showHeadshotIndicator(){
        HUDManager.targetIcon.setVisible(true);
        HUDManager.targetBody.setVisible(false);
        HUDManager.targetHead.setVisible(true);

        resetTimer();
        timer.schedule(new HideTargetTask(), TARGET_INDICATOR_DURATION);
    }

    public void takeDamage(int damage) {
        glass.setVisible(true);
        // With overlapping hits, the first task hides the glass 1500 ms after the first hit.
        effectTimer.schedule(new HideDamageEffectTask(), EFFECT_DURATION);

        setHP(playerHP - damage);

        if (playerHP <= 0)
            this.endMission();
    }

    class EndMissionTask extends TimerTask {
        @Override
        public void run() {
            isEnding = false;
            activity.runOnUpdateThread(() -> endMission());
        }
    }

    class HideDamageEffectTask extends TimerTask {
        @Override
        public void run() {
            glass.setVisible(false);
        }
    }

    // HideTargetTask hides the shot result indicator again.
    class HideTargetTask extends TimerTask {
        @Override
        public void run() { HUDManager.hideTarget(); }
    }
}
