/*
 * A pickup whose type number selects its texture, scale and reward when the reticle's centre point
 * touches it. The constructor only calls the empty init hook, so a caller must set the type, then
 * call initializeSprite before initializeHitBoxes, since the hit box takes the scaled sprite's
 * size, and only then setPosition, which moves both. isHit grants the reward and detaches the
 * item.
 */
package com.ko.countclickercase.model.sniper.entity;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.HUDManager;
import com.ko.countclickercase.model.sniper.SpriteManager;
import com.ko.countclickercase.model.sniper.scene.GameScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Item {
	/*
	 * types
	 * //1 = money case
	 * //2 = medkit
	 * //3 = ammo
	 * //4 = briefcase
	 */
	public int itemType;
	
	/**
	 * Scaled sprite size, filled in by initializeHitBoxes.
	 */
	public float width, height;
	public Sprite sprite;
	public Rectangle hitBox;
	public SniperActivity activity = SniperActivity.getSharedInstance();
	private VertexBufferObjectManager vbom = activity.getVertexBufferObjectManager();
	
	public Item() {
		init();	
	}
	
	/**
	 * Tests only the 1x1 reticle centre against the hit box. Rewards: type 3 adds 5 rounds, 2 adds
	 * 1 HP, 1 adds 10000 cash, 4 adds 1000000; other types are removed with no reward, and any hit
	 * returns true.
	 */
	public static boolean isHit(Item item) {
		if(Reticle.center.collidesWith(item.hitBox)) {
			if(item.itemType == 3) {
				Rifle.roundsLeft += 5;
			}
			else if(item.itemType == 2) {
				GameScene.setHP(GameScene.playerHP + 1);
			}
			else if(item.itemType == 1) {
				 GameScene.cash += 10000;	
				 HUDManager.updateCashCount();
			}
			else if(item.itemType == 4) {
				GameScene.cash += 1000000;
				HUDManager.updateCashCount();
			}
			item.clean();
			return true;
		}
		return false;
	}
	
	/**
	 * Detaches and stops both entities but does not return the item to the pool.
	 */
	public void clean() {
		this.hitBox.detachSelf();
		this.sprite.detachSelf();
		hitBox.clearEntityModifiers();
		hitBox.clearUpdateHandlers();
		sprite.clearEntityModifiers();
		sprite.clearUpdateHandlers();
	}
	
	public void init() {
		//override me
	}
	
	/**
	 * A transparent rectangle exactly the scaled sprite's size, scaled about its top-left corner
	 * like the sprite so the two stay aligned.
	 */
	public void initializeHitBoxes() {
		width = sprite.getWidthScaled();
		height = sprite.getHeightScaled();
		
		hitBox = new Rectangle(0, 0, width, height, vbom);
		hitBox.setScaleCenter(0, 0);
		hitBox.detachSelf();
		hitBox.setColor(Color.TRANSPARENT);
	}
	
	/**
	 * A type outside 1 to 4 leaves sprite as it was, possibly null. With itemScale 1 the scales
	 * are cash 1.2, medkit and ammo 0.5, briefcase 1.5.
	 */
	public void initializeSprite() {
		switch(itemType) {
		case 1:
			sprite = new Sprite(0, 0, SpriteManager.mCashTR, vbom);
			sprite.setScaleCenter(0, 0);
			sprite.detachSelf();
			sprite.setScale(GameScene.itemScale * 1.2F);
			break;
		case 2:
			sprite = new Sprite(0, 0, SpriteManager.mMedkitTR, vbom);
			sprite.setScaleCenter(0, 0);
			sprite.detachSelf();
			sprite.setScale(GameScene.itemScale * 0.5F);
			break;
		case 3:
			sprite = new Sprite(0, 0, SpriteManager.mAmmoTR, vbom);
			sprite.setScaleCenter(0, 0);
			sprite.detachSelf();
			sprite.setScale(GameScene.itemScale * 0.5F);
			break;
		case 4:
			sprite = new Sprite(0, 0, SpriteManager.mBCaseTR, vbom);
			sprite.setScaleCenter(0, 0);
			sprite.detachSelf();
			sprite.setScale(GameScene.itemScale * 1.5F);
			break;
		}
	}
	
	public void setItemType(int type) {
		itemType = type;
	}
	
	/**
	 * Moves both together, keeping the hit box over the sprite.
	 */
	public void setPosition(float x, float y) {
		sprite.setPosition(x, y);
		hitBox.setPosition(x, y);
	}
}
