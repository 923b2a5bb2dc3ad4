/*
 * Shows a pause overlay over the running game and resumes it on a touch. Construction pauses the
 * game, records the engine clock and remembers the current camera HUD. It then puts a new HUD
 * holding two labelled buttons in its place. A touch on the scene outside the buttons shifts
 * GameScene.tStart past the paused span, resets the rifle, clears the child scene and restores the
 * saved HUD. The survivor-labelled button restarts at level 0 in survivor mode, and the other
 * reloads the current level with survivor mode off. The widgets are static and rebuilt by init,
 * which needs instance set first.
 */
package com.ko.countclickercase.model.sniper.scene;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.entity.Rifle;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class PauseScene extends CameraScene implements IOnSceneTouchListener {

	/**
	 * Assigned in the constructor before init runs, because initializeTouchAreas registers the
	 * buttons on this instance.
	 */
	public static PauseScene instance;
	
	public static Rectangle button1;
	public static Rectangle button2;
	public static Text button1T;
	public static Text button2T;
	public static HUD pauseMenu;
	/**
	 * HUD that was showing before the pause; leavePauseMenu puts it back on the camera.
	 */
	public static HUD lastHUD;
	public static float menuPadding;
	
	private float timePaused;
	
	public PauseScene(Camera pCamera) {
		super(pCamera);
		instance = this;
		// Must be read before init calls setHUD, or the pause HUD would be saved in place of the
		// game's own HUD.
		lastHUD = GameScene.mCamera.getHUD();
		GameScene.pause();
		GameScene.inGame = false;
		
		this.setBackgroundEnabled(false);
		this.setOnSceneTouchListener(this);
		
		GameScene.deactivateSlowTime();
		// For example, paused at 12.0 s and touched at 15.5 s: onSceneTouchEvent moves tStart
		// forward by 3.5 s, so the paused time is not counted.
		this.timePaused = SniperActivity.getSharedInstance().getEngine().getSecondsElapsedTotal();
		
		init();
	}
	
	/**
	 * Detaching first means attachChild is never handed an entity that still has a parent, which
	 * AndEngine rejects.
	 */
	private static void attachPauseMenuEntities() {
		button1.detachSelf();
		button2.detachSelf();
		button1T.detachSelf();
		button2T.detachSelf();
		pauseMenu.attachChild(button1);
		pauseMenu.attachChild(button2);
		pauseMenu.attachChild(button1T);
		pauseMenu.attachChild(button2T);
	}
	
	public static PauseScene getSharedInstance() {
		if(instance == null) {
			instance = new PauseScene(SniperActivity.mCamera);
		}
		return instance;
	}

	/**
	 * Leaves the pause menu first, so the game is resumed and its HUD restored before the mission
	 * exits and the same levelID is reloaded.
	 */
	private static void goToArcadeMode() {
		GameScene.inTutorial = false;
		SurvivorScene.inSurvivorMode = false;
		leavePauseMenu();
		GameScene.exitMission();
		GameScene.loadLevel(GameScene.levelID);
	}

	private static void goToSurvivorMode() {
		GameScene.inTutorial = false;
		SurvivorScene.inSurvivorMode = true;
		leavePauseMenu();
		GameScene.exitMission();
		GameScene.loadLevel(0);
	}

	/**
	 * Order matters: the HUD must exist before entities attach, and the buttons must exist before
	 * positioning reads their sizes.
	 */
	public static void init() {
		initializePauseMenuHUD();
		initializePauseMenuButtons();
		setPauseMenuButtonPositions();
		initializeTouchAreas();
		attachPauseMenuEntities();
	}

	private static void initializePauseMenuButtons() {
		VertexBufferObjectManager vbom = SniperActivity.getSharedInstance().getVertexBufferObjectManager();
		SniperActivity activity = SniperActivity.getSharedInstance();

		// Each rectangle is its label plus this padding on every side, so a 100-wide label gives a
		// 140-wide button.
		menuPadding = 20.0f;
		
		button1T = new Text(0, 0, SniperActivity.mNotoSansFont, activity.getString(R.string.survivor0), vbom);
		button2T = new Text(0, 0, SniperActivity.mNotoSansFont, activity.getString(R.string.start), vbom);
		
		final float width1 = button1T.getWidth() + menuPadding * 2;
		final float height1 = button1T.getHeight() + menuPadding * 2;
		final float width2 = button2T.getWidth() + menuPadding * 2;
		final float height2 = button2T.getHeight() + menuPadding * 2;
		
		button1 = new Rectangle(0, 0, width1, height1, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float X, float Y) {
				// Acts only when the finger lifts. Returning true for every phase keeps the touch
				// on the button instead of reaching the scene-wide resume handler.
				if(event.isActionUp())
					PauseScene.goToSurvivorMode();
				return true;
			}
		};
		button2 = new Rectangle(0, 0, width2, height2, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float X, float Y) {
				if(event.isActionUp())
					PauseScene.goToArcadeMode();
				return true;
			}
		};
	}

	private static void initializePauseMenuHUD() {
		pauseMenu = new HUD();
		SniperActivity.mCamera.setHUD(pauseMenu);
	}

	private static void initializeTouchAreas() {
		instance.registerTouchArea(button1);
		instance.registerTouchArea(button2);
	}

	private static void leavePauseMenu() {
		GameScene.inGame = true;
		GameScene.resume();
		GameScene.mCurrentScene.clearChildScene();
		GameScene.mCamera.setHUD(lastHUD);
	}

	private static void setPauseMenuButtonPositions() {
		float text1x,text1y,text2x,text2y,rect1x,rect1y,rect2x,rect2y;
		
		text1x = SniperActivity.SCOPE_SIZE + menuPadding;
		// With a label 30 high, button1 is 70 high: text1y is 210 and text2y is 320. The
		// rectangles then span 190–260 and start again at 300, leaving a 40 gap.
		text1y = button1.getHeight() * 3;
		text2x = SniperActivity.SCOPE_SIZE + menuPadding;
		text2y = text1y + button1T.getHeight() + menuPadding * 4;
		// Rectangles sit one padding up and left of their text, so each label is inset by 20.
		rect1x = text1x - menuPadding; rect1y = text1y - menuPadding;
		rect2x = text2x - menuPadding; rect2y = text2y - menuPadding;
		
		button1T.setPosition(text1x, text1y);
		button2T.setPosition(text2x, text2y);
		button1.setPosition(rect1x, rect1y);
		button2.setPosition(rect2x, rect2y);
		
		button1T.setColor(Color.BLACK);
		button2T.setColor(Color.BLACK);
		button1.setColor(Color.WHITE);
		button2.setColor(Color.WHITE);
		
		button1.setAlpha(.7f);
		button2.setAlpha(.7f);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene s, TouchEvent e) {
		// Runs on any touch phase that reaches the scene, so touching anywhere outside the buttons
		// resumes play.
		GameScene.tStart += SniperActivity.getSharedInstance().getEngine().getSecondsElapsedTotal() - timePaused;
		Rifle.getSharedInstance().resetValues();
		leavePauseMenu();
		if(GameScene.inTutorial) {
			TutorialScene.autoAimAndFire(2500L);
		}
		return false;
	}

}
