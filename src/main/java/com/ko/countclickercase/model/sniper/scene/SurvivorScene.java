/*
 * Runs a survival mode in which enemies spawn at random intervals and the difficulty rises on a
 * fixed schedule. The constructor resets the shared game values, registers a random spawn handler
 * on the scene, seeds eight enemies and schedules the first difficulty step on a java.util.Timer.
 * Each step is moved onto the engine's update thread, where it tightens the spawn bounds, speeds,
 * caps and boss percentages, swaps in a new spawn handler and schedules the next step, so the
 * steps chain every millisecondsToNextDifficulty. All tuning state is static and is shared with
 * the spawn callback.
 */
package com.ko.countclickercase.model.sniper.scene;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.HUDManager;
import com.ko.countclickercase.model.sniper.andengine.IRandomTimerCallBack;
import com.ko.countclickercase.model.sniper.andengine.RandomTimerHandler;
import com.ko.countclickercase.model.sniper.entity.EnemyLayer;
import com.ko.countclickercase.model.sniper.entity.Rifle;

import java.util.Timer;
import java.util.TimerTask;

import org.andengine.entity.scene.CameraScene;

public class SurvivorScene extends CameraScene {
    public static SurvivorScene instance;

    /**
     * These start at the values set in setInitialGameState and rise by a fixed amount on each
     * difficulty step until they reach their caps.
     */
    public static float superBossEnemyPct;
    public static float megaBossEnemyPct;
    public static float bossEnemyPct;

    /**
     * Delay between difficulty steps, set to 16000 in setInitialGameState; increaseDifficulty
     * never changes it.
     */
    public static long millisecondsToNextDifficulty;
    /**
     * Only one spawn handler is tracked here, so the previous one must be unregistered before
     * setRandomTimer overwrites this field, or it would keep firing with its old bounds.
     */
    private static RandomTimerHandler randomSpawnTimer;

    /**
     * Cap for both on-screen limits. maxEnemiesOnScreen starts at 30 and never grows, because 30 +
     * 5 = 35 is not below 32.
     */
    public static int absoluteMaxEnemiesOnScreen = 32;
    /**
     * Spawning happens only while the current count is below this value.
     */
    public static int maxEnemiesOnScreen;
    /**
     * Target count that the spawn callback tops up to when too few enemies are present.
     */
    public static int minEnemiesOnScreen;

    public static Timer survivorModeTimer;
    public static boolean inSurvivorMode;

    public static float currentMinMovementSpeed = .03f;
    public static float currentMaxMovementSpeed = .07f;
    public static float absoluteMaxMovementSpeed = .2f;

    /**
     * The spawn bounds are passed to the handler when it is built, so changing them has no effect
     * until a new handler is made.
     */
    public static float minSpawnTime;
    public static float maxSpawnTime;
    /**
     * Exclusive bound for nextInt, so a value of 3 gives batches of 0 to 2. It starts at 3 and
     * only grows, so nextInt never gets zero.
     */
    public static int maxSpawnSize;

    public SurvivorScene(){
        instance = this;
        inSurvivorMode = true;
        this.mCamera = SniperActivity.mCamera;
        // Cancels any timer left over from an earlier run, so its pending difficulty steps stop
        // before the new chain starts.
        resetTimer();
        GameScene.inGame = true;
        this.setBackgroundEnabled(false);
        // Must run before setRandomSpawnTimer, which reads minSpawnTime and maxSpawnTime when it
        // builds the handler.
        setInitialGameState();
        setRandomSpawnTimer();
        // Eight is the same as the starting minEnemiesOnScreen.
        EnemyLayer.addEnemies(8);
        survivorModeTimer.schedule(new IncreaseDifficultyTask(), millisecondsToNextDifficulty);
    }

    /**
     * The constructor already stores itself in instance, so the assignment here only repeats that.
     */
    public static SurvivorScene getSharedInstance() {
        if (instance == null) {
            instance = new SurvivorScene();
        }
        return instance;
    }

    /**
     * The Timer task hands this to the engine's update thread, which also runs the spawn handler.
     * The old spawn handler holds the old bounds, so it is unregistered here and a new one is
     * built with the updated values.
     */
    public static void increaseDifficulty() {
        instance.unregisterUpdateHandler(randomSpawnTimer);

        // A bound moves only while it is still above its floor, so it can end up one step past the
        // floor. For example, maxSpawnTime drops from 8.0 by .2 per step and reaches about 4 after
        // some 20 steps.
        if (minSpawnTime > 2) {
            minSpawnTime -= .1f;
        }
        if (maxSpawnTime > 4) {
            maxSpawnTime -= .2f;
        }
        // Goes from 3 to 6 after three steps; batches then range from 0 to 5.
        if (maxSpawnSize < 6) {
            maxSpawnSize++;
        }
        // Goes up from .07 by .01 per step and stops once the next step would reach .2.
        if (currentMaxMovementSpeed + .01f < absoluteMaxMovementSpeed) {
            currentMaxMovementSpeed += .01f;
        }
        // The minimum follows the maximum but always stays at least .01 below it.
        if (currentMinMovementSpeed + .01f < currentMaxMovementSpeed) {
            currentMinMovementSpeed += .01f;
        }
        if (maxEnemiesOnScreen + 5 < absoluteMaxEnemiesOnScreen) {
            maxEnemiesOnScreen += 5;
        }
        // Stops at 30, so the minimum never passes the maximum.
        if (minEnemiesOnScreen + 2 < absoluteMaxEnemiesOnScreen) {
            minEnemiesOnScreen += 2;
        }
        // Boss goes from .05 in steps of .02 up to about .6, super boss from .01 in steps of .005
        // up to about .1, and mega boss from .1 in steps of .01 up to about .3.
        if (bossEnemyPct < .6f) {
            bossEnemyPct += .02f;
        }
        if (superBossEnemyPct < .1f) {
            superBossEnemyPct += .005f;
        }
        if (megaBossEnemyPct < .3f) {
            megaBossEnemyPct += .01f;
        }

        // Registers a handler with the new bounds and then schedules the next step, which keeps
        // the chain going until resetTimer cancels the timer.
        getSharedInstance().setRandomSpawnTimer();
        getSharedInstance().scheduleIncreasedDifficultyTask();
    }

    /**
     * A canceled Timer rejects new tasks with IllegalStateException, so a fresh Timer always
     * replaces it.
     */
    public static void resetTimer(){
        if(survivorModeTimer!=null){
            survivorModeTimer.cancel();
            survivorModeTimer.purge();
        }
        survivorModeTimer = new Timer();
    }

    public static void setInitialGameState(){
        maxSpawnSize = 3;
        minSpawnTime = 2.4f;
        maxSpawnTime = 8.0f;
        millisecondsToNextDifficulty = 16000;
        maxEnemiesOnScreen = 30;
        minEnemiesOnScreen = 8;
        bossEnemyPct = .05f;
        superBossEnemyPct = .01f;
        megaBossEnemyPct = .1f;
        GameScene.slowTimeBank = 0f;
        GameScene.killBonus = 0f;
        GameScene.headShotBonus = 0.5f;
        GameScene.initialAmmo = 50;
        GameScene.initialTime = 60.0f;
        GameScene.missionTime = GameScene.initialTime;
        // Stores the current headshot and cash totals as the starting point for this run.
        GameScene.initialHeadshots = GameScene.totalHeadshots;
        GameScene.bonusTime = 0.0f;
        GameScene.slowTime = 0;
        GameScene.initialCash = GameScene.cash;
        GameScene.slowTimeBank = GameScene.SLOW_TIME_BANK_MAX;
        // Only raises the ammo to 50; a larger count is left as it is.
        if(Rifle.roundsLeft < GameScene.initialAmmo){
            Rifle.getSharedInstance().setRoundsLeft(GameScene.initialAmmo);
        }
        GameScene.setHP(10);
        Rifle.getSharedInstance().resetValues();
        HUDManager.registerClockUpdateHandler();
        HUDManager.updateHUDAmmoCount();
    }

    public void scheduleIncreasedDifficultyTask(){
        survivorModeTimer.schedule(new IncreaseDifficultyTask(),millisecondsToNextDifficulty);
    }

    /**
     * Once registered on the scene, the handler ticks with the scene's updates.
     */
    public void setRandomSpawnTimer() {
        setRandomTimer(minSpawnTime, maxSpawnTime);
        instance.registerUpdateHandler(randomSpawnTimer);
    }

    /**
     * Runs on the Timer's own thread, so it posts increaseDifficulty to the engine update thread.
     * The handler swap then happens on the same thread that runs the handlers.
     */
    class IncreaseDifficultyTask extends TimerTask {
        @Override
        public void run() {
            SniperActivity.getSharedInstance().runOnUpdateThread(() -> increaseDifficulty());
        }
    }

    public void setRandomTimer(float minTime, float maxTime) {
        randomSpawnTimer = new RandomTimerHandler(minTime, maxTime, true, new IRandomTimerCallBack() {
            @Override
            public void onTimePassed(final RandomTimerHandler pRandomTimerHandler) {

                EnemyLayer.getSharedInstance();
                int numberOfEnemiesOnScreen = EnemyLayer.enemies.size();

                int spawnNumber;
                // Gives 0 to maxSpawnSize - 1, so a tick can spawn nothing.
                spawnNumber = SniperActivity.r.nextInt(maxSpawnSize);

                // Only the count before spawning is checked. With 5 on screen and a minimum of 8,
                // three are added whatever the roll. With 29 on screen and a roll of 5, the total
                // becomes 34.
                if (numberOfEnemiesOnScreen < maxEnemiesOnScreen) {
                    // Top up to the minimum when too few enemies are on screen
                    if (numberOfEnemiesOnScreen < minEnemiesOnScreen) {
                        spawnNumber = minEnemiesOnScreen - numberOfEnemiesOnScreen;
                    }
                    EnemyLayer.getSharedInstance().addEnemies(spawnNumber);
                }
            }
        });
    }
}
