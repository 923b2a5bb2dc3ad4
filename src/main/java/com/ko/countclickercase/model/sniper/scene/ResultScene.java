/*
 * Builds and shows the end-of-mission summary. The constructor hides the game layer and pauses,
 * then computes statistics into static fields and builds a text message from them. It shows that
 * message in a translucent box on a new HUD, and the box slides up over 2 s. Touches are swallowed
 * until the slide ends; then the main HUD returns and GameScene.levelID is loaded. On success that
 * id has already advanced, and after the final level it is reset to 0. Survivor mode and level
 * mode use different bonus formulas and messages. A successful final level shows campaign totals,
 * resets the campaign counters and raises the difficulty.
 */
package com.ko.countclickercase.model.sniper.scene;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.HUDManager;
import com.ko.countclickercase.model.sniper.entity.EnemyLayer;
import com.ko.countclickercase.model.sniper.entity.Rifle;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ResultScene extends CameraScene implements IOnSceneTouchListener {

	public static Text result;

	/**
	 * Percentage of rounds on target, 0–100, while headshotPercent is a 0–1 fraction.
	 */
	public static float accuracy;
	public static float headshotPercent;
	public static int headShotsInCurrentLevel;
	public static int cashEarnedInCurrentLevel;
	public static int timeCashBonus;
	public static int accuracyCashBonus;
	public static String reason;
	public static String accuracyString;
	public static float missionTimeElapsed;
	public static boolean missionSuccess;
	public static String missionResultMessage;
	public static Rectangle bg;
	public static HUD resultHUD;

	private static SniperActivity activity;
	private static String msg;
	/**
	 * Static, so it outlives a previous ResultScene; the constructor resets it and the slide's
	 * finish sets it.
	 */
	private static boolean done = false;
	
	public static MoveYModifier slideUpFromBottom;

	public ResultScene(Camera pCamera) {
		super(pCamera);
		activity = SniperActivity.getSharedInstance();
		done = false;
		GameScene.hideLayer();
		GameScene.pause();
		this.setBackgroundEnabled(false);
		this.setOnSceneTouchListener(this);
		// calculateResults must run first: it fills msg, whose text size the HUD step uses to size
		// the box.
		calculateResults();
		displayResultsOnHUD();
		animateResultMessage();
	}

	private static void animateResultMessage() {
		// The box moves up by its own height. With camera height 480 and text 100 high, it goes
		// from y 310 to 170.
		slideUpFromBottom = new MoveYModifier(2f, bg.getY(), SniperActivity.CAMERA_HEIGHT / 2
				- result.getHeight() / 2f - 20f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				done = true;
			}
		};
		bg.registerEntityModifier(slideUpFromBottom);
	}

	private static void attachHUDChildren() {
		resultHUD.attachChild(bg);
		result.detachSelf();
		// Made a child of bg so it moves with the sliding box; its (20, 20) position is relative
		// to bg.
		bg.attachChild(result);
	}

	public static void calculateAccuracy() {
		// Guards against dividing by zero when nothing was fired; 3 hits of 4 fired gives 75.
		if(GameScene.roundsFired == 0) {
			accuracy = 0;
		} else {
			accuracy = GameScene.roundsOnTarget * 100 / GameScene.roundsFired;
		}

		// Adds this mission to the campaign totals, so each call adds again and it should run once
		// per mission.
		GameScene.totalRoundsOnTarget += GameScene.roundsOnTarget; 
		GameScene.totalRoundsFired += GameScene.roundsFired;
		accuracyString = String.format("%.2f", accuracy) + '%';
	}

	//Compute the amount of cash that to be awarded for accuracy and time remaining after clearing level. 
	private static void calculateBonusCash() {
		int moneyOnStartOfLevel = GameScene.initialCash - GameScene.startingCash;
		// For example initialCash 500, startingCash 300 and cash 450 give a start amount of 200
		// and earnings of 250.
		cashEarnedInCurrentLevel = GameScene.cash - moneyOnStartOfLevel;
		// With an integer levelID, levels 0–4 use 1 and levels 5–9 use 2.
		float levelMultiplier = (GameScene.levelID / 5) + 1;
		timeCashBonus = (int)(GameScene.bonusTime * (1500 * levelMultiplier)); //Constant is defined here
		// With headshotPercent 0.5 and accuracy 80, the product is 40, giving 10000 at multiplier
		// 1.
		accuracyCashBonus = (int)(250 * levelMultiplier * (headshotPercent * accuracy)); //Constant is defined here
	}

	//Compute the amount of cash to be awarded after exiting from Survivor game mode. 
	private static void calculateBonusCashSM() {
		int moneyOnStartOfLevel = GameScene.initialCash - GameScene.startingCash;
		cashEarnedInCurrentLevel = GameScene.cash - moneyOnStartOfLevel;
		// The cast applies to bonusTime before multiplying, so 2.7 becomes 2 and yields 198.
		timeCashBonus = (int)GameScene.bonusTime * 99; //Constant is defined here
		accuracyCashBonus = headShotsInCurrentLevel * 99; //Constant is defined here
	}

	public static void calculateHeadshotMetrics() {
		headShotsInCurrentLevel = GameScene.totalHeadshots - GameScene.initialHeadshots;
		if(GameScene.roundsFired == 0) {
			headshotPercent = 0;
		} else {
			// A fraction, not a percentage: 2 headshots in 8 rounds gives 0.25.
			headshotPercent = (float) headShotsInCurrentLevel / GameScene.roundsFired;
		}
	}

	public static void calculateMissionTime() {
		missionTimeElapsed = GameScene.initialTime + GameScene.bonusTime;
	}

	private static void calculateResults() {
		// Success means no enemies remain.
		missionSuccess = EnemyLayer.isEmpty();
		calculateAccuracy();
		calculateHeadshotMetrics();
		calculateMissionTime();
		// Survivor mode always adds its time bonus to cash. Level mode does so only on success,
		// inside generateLevelResultMessage.
		if(SurvivorScene.inSurvivorMode) {
			calculateBonusCashSM();
			finalizeEarnedCash();
			generateResultMessageSM();	
		} else {
			calculateBonusCash();
			generateLevelResultMessage();
		}
	}

	private static void createResultHUDEntities() {
		resultHUD = new HUD();
		VertexBufferObjectManager vbom = SniperActivity.getSharedInstance().getVertexBufferObjectManager();
		// Relies on msg having been built by calculateResults.
		result = new Text(0, 0, SniperActivity.mNotoSansFont, msg, vbom);
		result.setColor(Color.BLACK);
	}

	private void displayResultsOnHUD() {
		createResultHUDEntities();
		positionHUDChildren();
		attachHUDChildren();
		mCamera.setHUD(resultHUD);
	}

	private static void finalizeEarnedCash() {
		GameScene.cash += timeCashBonus;
		// Counted after the time bonus is added, so the campaign total includes it.
		GameScene.totalCashEarned += GameScene.cash - GameScene.initialCash;
		HUDManager.updateCashCount();
	}

	private static void generateFinalLevelResults() {
		String accuracy = String.format("%.2f", GameScene.roundsFired == 0 ? 0
				: (float)(GameScene.totalRoundsOnTarget * 100 / GameScene.totalRoundsFired)) + '%';
		msg = activity.getString(R.string.gamecomplete0) + '\n';
		msg+= activity.getString(R.string.gamecomplete1) + '\n';
		msg+= activity.getString(R.string.accuracy) + ": " + accuracy + '\n';
		msg+= activity.getString(R.string.headshots) + ": " + String.valueOf(GameScene.totalHeadshots) + '\n';
		msg+= activity.getString(R.string.moneyearned) + ": $" + String.valueOf(GameScene.totalCashEarned);
		// Starts the next campaign at level 0 with a higher difficulty; the current cash becomes
		// its starting cash.
		GameScene.difficultyLevel++;
		GameScene.levelID = 0;
		GameScene.startingCash = GameScene.cash;
		GameScene.totalHeadshots = 0;
		GameScene.totalRoundsFired = 0;
		GameScene.totalRoundsOnTarget = 0;
		GameScene.totalCashEarned = 0;
	}

	private static void generateLevelResultMessage() {
		// FINAL_LEVEL counts the levels in the file, so the last one played is FINAL_LEVEL - 1.
		if(GameScene.levelID == GameScene.FINAL_LEVEL - 1 && missionSuccess) {
			finalizeEarnedCash();
			generateFinalLevelResults();
		} else {
			// For levelID 2 of 10 levels this reads "#3 / 10".
			String currentLevel = '#' + String.valueOf(GameScene.levelID + 1) +
					" / " + String.valueOf(GameScene.FINAL_LEVEL);

			if(missionSuccess) {
				missionResultMessage = " - " + activity.getString(R.string.missionsuccess);
				// Advanced here so that the touch handler loads the next level.
				GameScene.levelID++;
				finalizeEarnedCash();
			} else {
				getReasonForMissionEnd();
				missionResultMessage = " - " + activity.getString(R.string.missionfail) + reason;
				// Failure returns cash to its level-start amount and shows zero earnings and zero
				// bonus.
				resetCash();
			}

			msg = currentLevel + missionResultMessage + '\n';
			msg+= activity.getString(R.string.accuracy) + ": " + accuracyString + '\n';
			msg+= activity.getString(R.string.headshots) + ": " + String.valueOf(headShotsInCurrentLevel) + '\n';
			msg+= activity.getString(R.string.moneyearned) + ": $" + String.valueOf(cashEarnedInCurrentLevel) + '\n';
			msg+= activity.getString(R.string.timebonus) + ": $" + String.valueOf(timeCashBonus);
		}
	}

	private static void generateResultMessageSM() {
		getReasonForMissionEnd();
		msg = "" + SniperActivity.getSharedInstance().getString(R.string.survivor0) 
				+ reason + '\n';
		msg+= activity.getString(R.string.accuracy) + ": " + accuracyString + '\n';
		msg+= activity.getString(R.string.headshots) + ": " + String.valueOf(headShotsInCurrentLevel) + '\n';
		msg+= activity.getString(R.string.moneyearned) + ": $" + String.valueOf(cashEarnedInCurrentLevel) + '\n';
		msg+= activity.getString(R.string.timebonus) + ": $" + String.valueOf(timeCashBonus);
	}

	private static void getReasonForMissionEnd() {
		// Checks run in order, so low health wins over empty ammo, which wins over time up. If
		// none apply, the reason is empty.
		if(GameScene.playerHP <= 0) {
			reason = '\n' + activity.getString(R.string.reason_health);
		} else if (Rifle.roundsLeft <= 0) {
			reason = '\n' + activity.getString(R.string.reason_ammo);
		} else if (GameScene.timeRemaining <= 0) {
			reason = '\n' + activity.getString(R.string.reason_time);
		} else {
			reason = "";
		}
	}

	private static void positionHUDChildren() {
		// The box starts lower by its own height and at the scope's right edge;
		// animateResultMessage slides it up to centre.
		bg = new Rectangle(SniperActivity.SCOPE_SIZE, (SniperActivity.CAMERA_HEIGHT / 2) + (result.getHeight() / 2f + 20f), 
				result.getWidth() + 40f, result.getHeight() + 40f,
				SniperActivity.getSharedInstance().getVertexBufferObjectManager());
		bg.setColor(Color.WHITE);
		bg.setAlpha(.7f);
		bg.detachSelf();
		bg.setVisible(true);
		result.setPosition(20f, 20f);
	}

	private static void resetCash() {
		GameScene.cash = GameScene.initialCash;
		cashEarnedInCurrentLevel = 0;
		timeCashBonus = 0;
	}

	@Override
	public boolean onSceneTouchEvent(Scene s, TouchEvent e) {
		// Swallows touches until the slide finishes, so the summary cannot be skipped
		// mid-animation.
		if(done == false) { return true; }
		mCamera.setHUD(HUDManager.mHUD);
		GameScene.resume();
		// Loads the next level after a success, level 0 after the final level, or the same level
		// again after a failure.
		GameScene.loadLevel(GameScene.levelID);
		return false;
	}
}
