/*
 * Plays missions by building SniperActivity and feeding its window taps, key presses and stylus
 * hovers, then reads the outcome from static fields of the scenes, rifle and enemy layer. Because
 * that state is static, @Before puts it back to a fresh process's values and @After stops leftover
 * timers and waits out a mission end still running. The helpers must run in order: start builds
 * the activity, passInstructions and passIntroAndShop step through the screens before play, and
 * the shooting helpers wait out the chamber delay before each tap. idle moves only the looper
 * clock, while run and waitUntil also sleep so timer threads keep pace.
 */
package com.ko.countclickercase.model.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.AppStartTest;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.andengine.RandomTimerHandler;
import com.ko.countclickercase.model.sniper.entity.Enemy;
import com.ko.countclickercase.model.sniper.entity.EnemyLayer;
import com.ko.countclickercase.model.sniper.entity.Reticle;
import com.ko.countclickercase.model.sniper.entity.Rifle;
import com.ko.countclickercase.model.sniper.scene.GameScene;
import com.ko.countclickercase.model.sniper.scene.InstructionScene;
import com.ko.countclickercase.model.sniper.scene.PauseScene;
import com.ko.countclickercase.model.sniper.scene.ResultScene;
import com.ko.countclickercase.model.sniper.scene.ShopScene;
import com.ko.countclickercase.model.sniper.scene.SurvivorIntroScene;
import com.ko.countclickercase.model.sniper.scene.SurvivorScene;
import com.ko.countclickercase.model.sniper.scene.TutorialScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Plays the sniper game as the home tile starts it. The engine updates on the main looper, so
 * idling the looper advances the game; the rifle's chamber and reload and the mission end run on
 * java.util.Timer threads, so those waits also pass real time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class SniperGameTest {
    /**
     * A point near the top left corner, used wherever a test wants a shot that hits no enemy.
     */
    private static final float MISS_X = 10, MISS_Y = 10;
    /**
     * A point in the shop screen outside its items; passIntroAndShop taps it to close the shop and
     * then asserts that play has resumed.
     */
    private static final float SHOP_EXIT_X = 100, SHOP_EXIT_Y = 600;
    /** Past the rifle's 300 ms chamber delay. */
    private static final long CHAMBER_MILLIS = 350;

    /**
     * Used to build the start intent and to read the string resources that the result messages are
     * checked against.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start(); tap, hover and pressKey dispatch to its window, so each test must call start
     * first, directly or through startMission.
     */
    private SniperActivity activity;

    /**
     * The game keeps its progress in static fields for the life of the process.
     */
    @Before
    public void freshProcess() {
        // Level 0, difficulty 1, no cash and no health; without this a test would begin where the
        // last one left off, for example at level 2 after a won mission.
        GameScene.levelID = 0;
        GameScene.difficultyLevel = 1;
        GameScene.cash = 0;
        GameScene.totalCashEarned = 0;
        GameScene.playerHP = 0;
        // Set by enterSurvivorMode and read by the game, so it must be cleared too.
        SurvivorScene.inSurvivorMode = false;
    }

    /**
     * Timer tasks left by one test, the home screen's among them, must not reach the next test.
     */
    @After
    public void stopTimers() throws InterruptedException {
        AppStartTest.closeApp();
        SurvivorScene.resetTimer();
        if (GameUtil.autoAimTimer != null) {
            GameUtil.autoAimTimer.cancel();
        }
        // Waits up to 3 s (60 × 50 ms) for a mission end still running on a timer thread, so its
        // writes to GameScene cannot land after the next test's reset.
        for (int i = 0; i < 60 && GameScene.isEnding; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void theHomeTileStartsTheGameWhoseInstructionsAndWeaponInfoLeadToTheTutorialMission() throws Exception {
        // Robolectric records the requested SniperActivity without launching it, so start() builds
        // that activity separately.
        final MainActivity home = AppStartTest.openHome();
        home.findViewById(R.id.sniper_box).performClick();
        assertEquals(SniperActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        start();
        assertTrue(SniperActivity.mCurrentScene instanceof InstructionScene);

        // idle(100) stays inside the weapon info's 0.2 s lockout, so the second tap is ignored;
        // the idle(300) after it clears the lockout.
        tap(640, 360);
        idle(100);
        tap(640, 360);
        assertTrue("weapon info takes no touch for 0.2 s", SniperActivity.mCurrentScene instanceof InstructionScene);

        idle(300);
        tap(640, 360);
        assertTrue(SniperActivity.mCurrentScene instanceof GameScene);
        assertTrue(GameScene.mCurrentScene instanceof TutorialScene);
        // The tutorial mission at level 0 has 3 enemies and takes control away from the player.
        assertEquals(3, EnemyLayer.size());
        assertFalse(GameScene.userControl);

        // Once TutorialScene.done is set, a tap lets the demo play through to the result screen;
        // winning moves levelID from 0 to 1.
        waitUntil(() -> TutorialScene.done, 2000);
        tap(640, 360);
        waitUntil(() -> GameScene.mCurrentScene instanceof ResultScene, 15000);
        assertTrue("the demo shoots every enemy", ResultScene.missionSuccess);
        assertEquals(1, GameScene.levelID);
    }

    @Test
    public void headShotKillsTheEnemyAndPaysItsCash() {
        // Level 1 has 3 enemies, as levelLoaderReadsTheLevelFile confirms.
        startMission(1);
        final Enemy enemy = EnemyLayer.enemies.getFirst();

        shootHead(enemy);

        assertFalse(EnemyLayer.enemies.contains(enemy));
        // Counted per enemy gone, not as a fixed 200, because one shot can also kill an enemy
        // whose head lies behind: one kill leaves 2 and expects 200, two kills leave 1 and expect
        // 400.
        assertEquals("each level 1 enemy pays 200", 200 * (3 - EnemyLayer.size()), GameScene.cash);
        assertTrue(GameScene.totalHeadshots > GameScene.initialHeadshots);
        assertEquals("a hit costs no health", 3, GameScene.playerHP);
    }

    @Test
    public void missionIsWonWhenAllEnemiesDieAndLostWhenHealthRunsOut() {
        // Starting savings of 1000 let the test tell cash brought in from cash earned in the
        // mission.
        GameScene.cash = 1000;
        startMission(1);
        // Iterates over a copy because kills remove enemies from the list; the contains check
        // skips an enemy an earlier shot already killed through another.
        for (final Enemy enemy : new ArrayList<>(EnemyLayer.enemies)) {
            if (EnemyLayer.enemies.contains(enemy)) {
                shootHead(enemy);
            }
        }
        final int killCash = GameScene.cash;
        waitUntil(() -> GameScene.mCurrentScene instanceof ResultScene, 6000);
        assertTrue(ResultScene.missionSuccess);
        assertTrue(ResultScene.missionResultMessage.contains(app.getString(R.string.missionsuccess)));
        // The time bonus is bonusTime × 1500, cut to an int: 2.5 s left pays 3750.
        assertEquals("the time left is paid", killCash + (int) (GameScene.bonusTime * 1500), GameScene.cash);
        assertEquals(2, GameScene.levelID);
        assertEquals("the savings are not earned", GameScene.cash - 1000, GameScene.totalCashEarned);

        // The result screen ignores taps for a while, so 2.1 s of engine time pass first; the tap
        // then starts level 2, whose intro and shop are passed.
        idle(2100);
        tap(640, 360);
        passIntroAndShop();
        final int cashAtStart = GameScene.cash;
        // One kill and then three misses: two misses leave the mission running and the third ends
        // it, as the mission starts with 3 health.
        shootHead(EnemyLayer.enemies.getFirst());
        shoot(MISS_X, MISS_Y);
        shoot(MISS_X, MISS_Y);
        assertTrue(GameScene.inGame);
        shoot(MISS_X, MISS_Y);

        assertTrue(GameScene.mCurrentScene instanceof ResultScene);
        assertFalse(ResultScene.missionSuccess);
        assertEquals("\n" + app.getString(R.string.reason_health), ResultScene.reason);
        assertEquals(2, GameScene.levelID);
        // The lost mission keeps no reward from its kill, so cash is back at its level start.
        assertEquals(cashAtStart, GameScene.cash);
        // one shot at a head, which may be in front of another head, and three misses
        final int headShots = GameScene.totalHeadshots - GameScene.initialHeadshots;
        // headshotPercent is head shots over the four rounds fired: one head shot gives 0.25, two
        // give 0.5 when the shot also passed through a second head.
        assertTrue(headShots > 0);
        assertEquals("head shots over four rounds", headShots / 4f, ResultScene.headshotPercent, 0);
    }

    @Test
    public void winningTheLastLevelCompletesTheCampaignAndTheTapStartsAHarderOneAtLevelZero() {
        startMission(9); // the last of the file's 10 levels
        // Loops on emptiness rather than a count because a shot may kill two; waiting out any
        // reload first keeps fireOnce's one-round assertion valid.
        while (!EnemyLayer.isEmpty()) {
            waitUntil(() -> !Rifle.isReloading, 4000);
            shootHead(EnemyLayer.enemies.getFirst());
        }
        final int killCash = GameScene.cash;
        waitUntil(() -> GameScene.mCurrentScene instanceof ResultScene, 6000);
        assertTrue(ResultScene.missionSuccess);
        // Winning the last level wraps levelID to 0 and raises difficulty from 1 to 2, and the
        // time bonus here is paid at 3000 per second.
        assertEquals("campaign complete", 0, GameScene.levelID);
        assertEquals(2, GameScene.difficultyLevel);
        assertEquals("the time left is paid at the level's double rate", killCash + (int) (GameScene.bonusTime * 3000), GameScene.cash);
        assertEquals(0, GameScene.totalCashEarned);

        idle(2100);
        tap(640, 360);
        // The tap after the result starts level 0 again, with its 3 enemies and an initial time of
        // 56 s at difficulty 2.
        assertEquals("level 0 again, not a level past the file", 3, EnemyLayer.size());
        assertEquals(60 - 2 * 2, GameScene.initialTime, 0);
    }

    @Test
    public void hardRunsStillSpawnTheMiddleEnemyType() {
        start();
        // Set after start() so the enemy is rolled with a high level and difficulty; up to 500
        // rolls of one enemy stop at the first of type 2.
        GameScene.levelID = 4;
        GameScene.difficultyLevel = 8;
        final Enemy enemy = new Enemy();
        boolean middleType = false;
        for (int i = 0; i < 500 && !middleType; i++) {
            enemy.init();
            middleType = enemy.enemyType == 2;
        }
        assertTrue("rolls between min and max give type 2", middleType);
    }

    @Test
    public void menuOpensThePauseSceneWhichStartsSurvivorMode() {
        startMission(1);

        enterSurvivorMode();

        assertTrue(GameScene.mCurrentScene instanceof SurvivorScene);
        assertTrue(GameScene.inGame);
        // Survivor mode begins with 8 enemies and 10 health, whatever the mission it was opened
        // from.
        assertEquals(8, EnemyLayer.size());
        assertEquals(10, GameScene.playerHP);
    }

    @Test
    public void volumeDownSlowsTimeWhileTheBankLasts() {
        startMission(1);

        // A single key-down turns slow time on; no key-up is sent.
        pressKey(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(GameScene.slowTimeActive);
        idle(1000);
        // One second of engine time takes 1 from the bank; the 0.05 tolerances absorb the engine's
        // update steps.
        assertEquals(GameScene.SLOW_TIME_BANK_MAX - 1, GameScene.slowTimeBank, 0.05f);
        assertEquals("the clock gains the time not played", 0.65f, GameScene.slowTime, 0.05f);

        // By 4.1 s in total the bank is empty and slow time has stopped, so a new press cannot
        // start it.
        idle(3100);
        assertFalse(GameScene.slowTimeActive);
        pressKey(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertFalse("an empty bank gives no slow time", GameScene.slowTimeActive);
    }

    @Test
    public void penHoverAimsTheReticleAndThePenButtonSlowsTime() {
        startMission(1);

        // A hover with no button moves the reticle to the pen point without slowing time; with
        // BUTTON_SECONDARY the same hover also turns slow time on.
        hover(700, 300, 0);
        assertEquals(700, Reticle.center.getX(), 0);
        assertEquals(300, Reticle.center.getY(), 0);
        assertFalse(GameScene.slowTimeActive);

        hover(710, 310, MotionEvent.BUTTON_SECONDARY);
        assertTrue(GameScene.slowTimeActive);
        assertEquals(710, Reticle.center.getX(), 0);
    }

    @Test
    public void levelLoaderReadsTheLevelFile() {
        final LevelLoader loader = new LevelLoader();
        final JSONObject level = loader.getLevel(app, 1);

        // Level 1 in the level file gives 15 rounds, 3 enemies, 45 s and a head shot bonus of 3.
        assertEquals(15, loader.getAmmo(level));
        assertEquals(3, loader.getEnemyCount(level));
        assertEquals(45f, loader.getInitialTime(level), 0);
        assertEquals(3f, loader.getHeadShotBonus(level), 0);
        assertEquals(10, GameScene.FINAL_LEVEL);
        // Levels run from 0 to 9, so asking for index FINAL_LEVEL (10) gives null.
        assertNull(loader.getLevel(app, GameScene.FINAL_LEVEL));
        // Each level with enemies must have a positive minimum wait and a maximum no smaller than
        // it.
        for (int i = 0; i < GameScene.FINAL_LEVEL; i++) {
            final JSONObject each = loader.getLevel(app, i);
            assertTrue("level " + i + " can move its enemies", loader.getEnemyCount(each) == 0
                    || (loader.getMinWait(each) > 0 && loader.getMaxWait(each) >= loader.getMinWait(each)));
        }
    }

    @Test
    public void anAutoResetTimerShortenedToNothingFiresOncePerUpdate() {
        final int[] fired = {0};
        // An auto-reset timer with both bounds at 1 s whose callback fails if it runs a second
        // time.
        final RandomTimerHandler timer = new RandomTimerHandler(1, 1, true, handler -> {
            if (++fired[0] > 1) {
                throw new AssertionError("fired again in the same update");
            }
        });

        // Taking 1 s off leaves nothing to wait, so a 0.1 s update must reach the callback exactly
        // once rather than again on each reset.
        timer.addTime(-1);
        timer.onUpdate(0.1f);
        assertEquals(1, fired[0]);
    }

    @Test
    public void shopRefusesAPurchaseWithoutCash() {
        GameScene.levelID = 1;
        start();
        // Instructions, then the intro tap after 600 ms and 1.1 s for the shop, as in
        // passIntroAndShop but leaving the shop open.
        passInstructions();
        idle(600);
        tap(640, 360);
        idle(1100);
        final int rounds = Rifle.roundsLeft;
        // One unit inside item1's top left corner, so the tap lands on the ammo item.
        final float ammoX = ShopScene.item1.getX() + 1, ammoY = ShopScene.item1.getY() + 1;

        tap(ammoX, ammoY);
        assertEquals(rounds, Rifle.roundsLeft);
        assertFalse("the shop stays open", GameScene.inGame);

        // With 150000 a purchase adds 5 rounds and costs 100000, leaving 50000.
        GameScene.cash = 150000;
        tap(ammoX, ammoY);
        assertEquals(rounds + 5, Rifle.roundsLeft);
        assertEquals(50000, GameScene.cash);
    }

    @Test
    public void rifleReloadsAfterFiveShots() {
        startMission(1);
        // Survivor mode's 10 health lets five misses pass; level 1 starts with only 3.
        enterSurvivorMode();
        final int rounds = Rifle.roundsLeft;

        for (int shot = 0; shot < 5; shot++) {
            shoot(MISS_X, MISS_Y);
        }
        assertTrue(Rifle.magEmpty());
        assertTrue(Rifle.isReloading);
        // During the reload a tap after the chamber delay fires nothing, so only the five shots
        // have left the reserve.
        run(350);
        tap(MISS_X, MISS_Y);
        assertEquals(rounds - 5, Rifle.roundsLeft);

        // After the reload the magazine is full again and the next shot takes a sixth round.
        waitUntil(() -> !Rifle.isReloading, 4000);
        assertEquals(Rifle.MAG_CAPACITY, Rifle.roundsInMag);
        shoot(MISS_X, MISS_Y);
        assertEquals(rounds - 6, Rifle.roundsLeft);
    }

    private void start() {
        activity = Robolectric.buildActivity(SniperActivity.class, new Intent(app, SniperActivity.class)).setup().get();
        final View screen = activity.getWindow().getDecorView();
        // The 1280dp landscape qualifier makes the window as wide as the camera, so tap
        // coordinates are camera coordinates with no scaling.
        assertEquals("touches are in camera units", SniperActivity.CAMERA_WIDTH, screen.getWidth());
    }

    private void passInstructions() {
        tap(640, 360);
        // Past the weapon info's 0.2 s lockout, so the second tap enters the game.
        idle(300);
        tap(640, 360);
    }

    /**
     * Intro, then the shop, closed with a touch outside its items.
     */
    private void passIntroAndShop() {
        idle(600);
        tap(640, 360);
        assertFalse(GameScene.inGame);
        idle(1100);
        tap(SHOP_EXIT_X, SHOP_EXIT_Y);
        assertTrue(GameScene.inGame);
    }

    private void startMission(final int level) {
        // Set before start() so the mission loads this level.
        GameScene.levelID = level;
        start();
        passInstructions();
        passIntroAndShop();
    }

    private void enterSurvivorMode() {
        pressKey(KeyEvent.KEYCODE_MENU);
        // The menu key shows the pause menu as the camera's HUD and stops play; the tap at
        // button1's center starts survivor mode, whose intro and shop are then passed.
        assertSame(PauseScene.pauseMenu, SniperActivity.mCamera.getHUD());
        assertFalse(GameScene.inGame);
        tap(PauseScene.button1.getX() + PauseScene.button1.getWidth() / 2, PauseScene.button1.getY() + PauseScene.button1.getHeight() / 2);
        assertTrue(SurvivorScene.inSurvivorMode);
        assertTrue(GameScene.mCurrentScene instanceof SurvivorIntroScene);
        passIntroAndShop();
    }

    private void shootHead(final Enemy enemy) {
        run(CHAMBER_MILLIS);
        // Waits up to 8 s for the moving head to lie inside the camera bounds, where a tap can
        // reach it.
        waitUntil(() -> onScreen(enemy.getHeadCenterX(), enemy.getHeadCenterY()), 8000);
        fireOnce(() -> tap(enemy.getHeadCenterX(), enemy.getHeadCenterY()));
    }

    private void shoot(final float x, final float y) {
        run(CHAMBER_MILLIS);
        fireOnce(() -> tap(x, y));
    }

    /**
     * A timer thread chambers the next round 300 ms after a shot; a touch before that fires
     * nothing, so the touch is repeated until one round has left the magazine. Every touch event
     * fires, so the shooters first let the chamber tasks already scheduled (each reset of the
     * rifle adds one) land: none can then chamber a round between a tap's down and up.
     */
    private static void fireOnce(final Runnable touch) {
        final int roundsInMag = Rifle.roundsInMag;
        // Up to 80 tries of 50 ms each, about 4 s, retrying while no round has left the magazine.
        for (int tries = 0; tries < 80 && Rifle.roundsInMag == roundsInMag; tries++) {
            run(50);
            touch.run();
        }
        // Fails if no round left, or if more than one left because a round was chambered mid-tap.
        assertEquals(roundsInMag - 1, Rifle.roundsInMag);
    }

    private static boolean onScreen(final float x, final float y) {
        // Strict bounds, so a point on the screen's edge counts as off it.
        return x > 0 && y > 0 && x < SniperActivity.CAMERA_WIDTH && y < SniperActivity.CAMERA_HEIGHT;
    }

    private void tap(final float x, final float y) {
        final View screen = activity.getWindow().getDecorView();
        final long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, sent straight to the decor view with no looper
        // turn between them.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void hover(final float x, final float y, final int buttonState) {
        final MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_STYLUS;
        final MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        final long now = SystemClock.uptimeMillis();
        // One stylus pointer hovering; buttonState carries the pen button, so 0 means no button
        // pressed.
        activity.getWindow().getDecorView().dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1,
                new MotionEvent.PointerProperties[]{properties}, new MotionEvent.PointerCoords[]{coords}, 0, buttonState, 1, 1, 0, 0,
                InputDevice.SOURCE_STYLUS, 0));
    }

    private void pressKey(final int keyCode) {
        // Only the down event is sent; the game acts on it alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * Engine time only.
     */
    private static void idle(final long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Engine time and real time together, for the game's timer threads.
     */
    private static void run(final long millis) {
        // Steps of 20 ms, rounded up: run(350) takes 18 steps, 360 ms of each clock.
        for (long passed = 0; passed < millis; passed += 20) {
            idle(20);
            try {
                Thread.sleep(20);
            } catch (final InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void waitUntil(final BooleanSupplier condition, final long maxMillis) {
        // Polls in 20 ms steps up to maxMillis, then asserts once more, so a timeout fails with no
        // message.
        for (long passed = 0; !condition.getAsBoolean() && passed < maxMillis; passed += 20) {
            run(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
