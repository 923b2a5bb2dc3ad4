/*
 * A decorative sprite whose texture is chosen from GameScene.backgroundType and which is placed at
 * a random spot. The constructor builds it at once through init. clean hides the sprite and stops
 * its updates without detaching it, while init builds a new sprite and places it afresh.
 */
package com.ko.countclickercase.model.sniper.entity;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.SpriteManager;
import com.ko.countclickercase.model.sniper.scene.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Plant{
	/**
	 * Set by the constructor to this object itself.
	 */
	public Plant instance;
	public Sprite sprite;
	public SniperActivity activity = SniperActivity.getSharedInstance();
	private VertexBufferObjectManager vbom = activity.getVertexBufferObjectManager();

	public Plant() {
		super();
		instance = this;
		init();
	}
	
	/**
	 * Leaves the sprite attached to its parent; it is only hidden and its modifiers and handlers
	 * removed.
	 */
	public void clean() {
		sprite.setIgnoreUpdate(true);
		sprite.setVisible(false);
		sprite.clearEntityModifiers();
		sprite.clearUpdateHandlers();
	}
	
	/**
	 * Makes a new Sprite on every call rather than reusing the previous one.
	 */
	public void init() {
		initializeSprite();
		setRandomPosition();
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
	}
	
	/**
	 * Background 0 and any unknown value use one tree; 1 picks evenly among six textures, 2 among
	 * two. Scaling is about the top-left corner, so the position stays at that corner.
	 */
	public void initializeSprite() {
		switch(GameScene.backgroundType) {
		case 0:
			sprite = new Sprite(0, 0, SpriteManager.mTree1TR, vbom);
			break;
		case 1:
			switch(SniperActivity.r.nextInt(6)) {
			case 0:
				sprite = new Sprite(0, 0, SpriteManager.mTree3TR, vbom);
				break;
			case 1:
				sprite = new Sprite(0, 0, SpriteManager.mPlant1TR, vbom);
				break;
			case 2:
				sprite = new Sprite(0, 0, SpriteManager.mCactus1TR, vbom);
				break;
			case 3: 
				sprite = new Sprite(0, 0, SpriteManager.mCactus2TR, vbom);
				break;
			case 4:
				sprite = new Sprite(0, 0, SpriteManager.mCactus3TR, vbom);
				break;
			case 5:
				sprite = new Sprite(0, 0, SpriteManager.mCactus4TR, vbom);
				break;
			}
			break;
		case 2:
			switch(SniperActivity.r.nextInt(2)) {
			case 0:
				sprite = new Sprite(0, 0, SpriteManager.mTree2TR, vbom);
				break;
			case 1:
				sprite = new Sprite(0, 0, SpriteManager.mPlant1TR, vbom);
				break;
			}
			break;
			default:
				sprite = new Sprite(0, 0, SpriteManager.mTree1TR, vbom);
		}
		sprite.setScaleCenter(0, 0);
		sprite.setScale(GameScene.plantScale);	
	}
	
	public void setPosition (float x, float y) {
		sprite.setPosition(x, y);
	}
	
	/**
	 * x runs from SCOPE_SIZE up to CAMERA_WIDTH; y is a random height minus the scaled sprite
	 * height, so the bottom edge lands between 0 and CAMERA_HEIGHT and the top may be above the
	 * screen.
	 */
	public void setRandomPosition() {
		setPosition(SniperActivity.SCOPE_SIZE + (SniperActivity.r.nextFloat() * (SniperActivity.CAMERA_WIDTH - SniperActivity.SCOPE_SIZE)),
				SniperActivity.r.nextFloat()*SniperActivity.CAMERA_HEIGHT - sprite.getHeightScaled());
	}
}
