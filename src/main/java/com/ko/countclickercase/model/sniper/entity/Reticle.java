/*
 * Draws the aiming crosshair from a 1x1 centre rectangle with four arm rectangles attached to it
 * as children, so moving the centre moves the whole reticle. All state is static, and init
 * rebuilds the shapes; setVisible calls init itself if any arm is missing. While reloading,
 * showReloadIndicator hides the arms and the slow-time bar and attaches a spinning icon to the
 * centre. hideReloadIndicator restores them and detaches the icon on the engine's update thread.
 * aim moves the centre only while GameScene.userControl is set.
 */
package com.ko.countclickercase.model.sniper.entity;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.HUDManager;
import com.ko.countclickercase.model.sniper.SpriteManager;
import com.ko.countclickercase.model.sniper.scene.GameScene;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Reticle {
	public static Reticle instance;
	/**
	 * center doubles as the hit point that Item.isHit tests.
	 */
	public static Rectangle top, right, bottom, left, center; 
	public static final float RETICLE_CENTERSIZE = 1f;
	public static final float RETICLE_INNERRADIUS = 8f; 
	public static final float RETICLE_RADIUS = 24f;
	public static final float reloadIconRotationSpeed = 2.0F;
	public static Sprite reloadIndicator;
	/**
	 * A single modifier shared by every reload icon, turning 0 to 360 degrees over two seconds and
	 * looping.
	 */
	private static final RotationModifier iconRotator = new RotationModifier(reloadIconRotationSpeed, 0, 360);
	private static final LoopEntityModifier loopRotation = new LoopEntityModifier(iconRotator);
    
    
	private Reticle() {
		init();
	}
	
	/**
	 * Arms are detached first because AndEngine's attachChild rejects an entity that already has a
	 * parent. Offsets relative to the centre: top spans y -32 to -8, bottom 8 to 32, left x -32 to
	 * -8, right 8 to 32, leaving an 8-unit gap around the centre on every side.
	 */
	private static void attachReticleChildren() {
		top.detachSelf();
		right.detachSelf();
		bottom.detachSelf();
		left.detachSelf();
		center.attachChild(top);
		center.attachChild(right);
		center.attachChild(bottom);
		center.attachChild(left);
		top.setPosition(0, -(RETICLE_RADIUS + RETICLE_INNERRADIUS));
		right.setPosition(RETICLE_INNERRADIUS, 0);
		bottom.setPosition(0, RETICLE_INNERRADIUS);
		left.setPosition(-(RETICLE_RADIUS + RETICLE_INNERRADIUS), 0);
	}
	
	private static void createReticleEntities() {
		VertexBufferObjectManager vbom = SniperActivity.getSharedInstance().getVertexBufferObjectManager();
		center = new Rectangle(0, 0, RETICLE_CENTERSIZE, RETICLE_CENTERSIZE, vbom);
		top = new Rectangle(0, 0, RETICLE_CENTERSIZE, RETICLE_RADIUS, vbom);
		right = new Rectangle(0, 0, RETICLE_RADIUS, RETICLE_CENTERSIZE, vbom);
		bottom = new Rectangle(0, 0, RETICLE_CENTERSIZE, RETICLE_RADIUS, vbom);
		left = new Rectangle(0, 0, RETICLE_RADIUS, RETICLE_CENTERSIZE, vbom);
	}
	
	public static Reticle getSharedInstance() {
		if(instance == null) {
			instance = new Reticle();
		}
		return instance;
	}
	
	public static void hide() {
		center.setVisible(false);
	}
	
	/**
	 * If the engine is null, the arms still reappear but the icon stays attached.
	 */
	public static void hideReloadIndicator() {
		setVisible(true);
		HUDManager.slowTimeBar.setVisible(true);
		if(reloadIndicator != null) {
			if(SniperActivity.getSharedInstance().getEngine() != null) {
				SniperActivity.getSharedInstance().getEngine().runOnUpdateThread(new Runnable() {
				    @Override
				    public void run() {
				        reloadIndicator.detachSelf();
				    }
				});
			}
		}
	}
	
	/**
	 * Replaces every rectangle, so any earlier ones are no longer referenced here. A z-index of
	 * twice the camera height keeps the reticle above plants and items, whose z-index is a bottom
	 * edge on screen.
	 */
	public static void init() {
		createReticleEntities();
		attachReticleChildren();
		setColor(Color.RED);
		setVisible(true);
		center.setZIndex(SniperActivity.CAMERA_HEIGHT * 2);
	}
	
	/**
	 * Builds a fresh icon on each call and creates the reticle first if needed, since the icon
	 * hangs from center.
	 */
	private static void initializeReloadIndicator() {
		reloadIndicator = new Sprite(0, 0, SpriteManager.mReloadIconTR, SniperActivity.getSharedInstance().getVertexBufferObjectManager());
		if(center == null) {
			init();
		}
		reloadIndicator.detachSelf();
		center.attachChild(reloadIndicator);
		//centered on Reticle
		reloadIndicator.setPosition(-(reloadIndicator.getWidth() / 2), -(reloadIndicator.getWidth() / 2));
		reloadIndicator.registerEntityModifier(loopRotation);
	}
	
	public static void setColor(Color color) {
		center.setColor(color);
		top.setColor(color);
		right.setColor(color);
		bottom.setColor(color);
		left.setColor(color);
	}
	
	/**
	 * Hiding affects only the arms; the centre stays as it was, and only hide() makes it
	 * invisible.
	 */
	public static void setVisible(boolean visible) {
		if(top == null || right == null || bottom == null || left == null) {
			init();
		}
		if(visible) { 
			center.setVisible(true);
		}
		top.setVisible(visible);
		right.setVisible(visible);
		bottom.setVisible(visible);
		left.setVisible(visible);
	}	
	
	public static void show() {
		center.setVisible(true);
	}
	
	/**
	 * The icon is built before the arms are hidden, so it remains visible on its own while they
	 * are off.
	 */
	public static void showReloadIndicator() {
		initializeReloadIndicator();
		HUDManager.slowTimeBar.setVisible(false);
		reloadIndicator.setVisible(true);
		setVisible(false);
	}
	
	
	/**
	 * Coordinates become the centre's position directly, and input is ignored while the user has
	 * no control.
	 */
	public void aim(float to_x, float to_y) {
		if(GameScene.userControl) {
			center.setPosition(to_x, to_y);
		}
	}
}
