/*
 * Runs the between-rounds shop as an overlay scene: the constructor pauses the game and hides the
 * reticle, then loadResources builds a HUD of item rows, prices and cash and makes it the camera's
 * HUD. Each row has an invisible touch rectangle whose finger-up calls one buyItem method, which
 * spends GameScene.cash, upgrades a static field in GameScene or Rifle and refreshes the labels
 * through updateMenu. The static done flag stays false for the first second, so early touches are
 * swallowed. After that, a scene touch that no row handles closes the shop, restores the game HUD
 * and resumes play.
 */
package com.ko.countclickercase.model.sniper.scene;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.HUDManager;
import com.ko.countclickercase.model.sniper.SoundManager;
import com.ko.countclickercase.model.sniper.SpriteManager;
import com.ko.countclickercase.model.sniper.entity.EnemyLayer;
import com.ko.countclickercase.model.sniper.entity.ItemLayer;
import com.ko.countclickercase.model.sniper.entity.Reticle;
import com.ko.countclickercase.model.sniper.entity.Rifle;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ShopScene extends CameraScene implements IOnSceneTouchListener {
	/**
	 * Shared by every touch path, reset to false in the constructor and set true by the one-second
	 * delay modifier; while false, purchases and closing are both ignored.
	 */
	private static boolean done = false;
	private static int price1 = 100000, price2 = 200000, price3 = 500000, price4 = 750000, price5 = 2000000;
	/**
	 * Static so that the static updateMenu can reach the labels that the latest loadResources call
	 * created.
	 */
	public static Text cashAvailable, item1, item2, item3, item4, item5, item1price, item2price, item3price, item4price, item5price;
	
	private static HUD shopHUD;

	public ShopScene(final Camera pCamera) {
		super(pCamera);
		// The flag is static, so it must be cleared for each new shop or a second visit would
		// accept touches at once.
		done = false;
		ShopScene.this.setBackgroundEnabled(false);
		ShopScene.this.setOnSceneTouchListener(this);
		
		Reticle.hide();
		GameScene.inGame = false;
		GameScene.pause();

		loadResources();
	}
	
	/**
	 * Cash must strictly exceed the price, so 100000 cash exactly is refused with the error sound;
	 * a purchase adds five rounds.
	 */
	private void buyItem1(){
		if (!done) return;
		if(GameScene.cash > price1){
			GameScene.cash -= price1;
			Rifle.roundsLeft += 5;
			SoundManager.mBagSound.play();
			updateMenu();
		} else {
			SoundManager.mErrorSound.play();
		}
	}
	
	private void buyItem2(){
		if (!done) return;
		if(GameScene.cash > price2){
			GameScene.cash -= price2;
			// Goes through setHP rather than the field so any handling there of the new value is
			// kept.
			GameScene.setHP(GameScene.playerHP + 1);
			SoundManager.mBagSound.play();
			updateMenu();
		} else {
			SoundManager.mErrorSound.play();
		}
	}
	
	private void buyItem3(){
		if (!done) return;
		// Each purchase adds 0.25 and is refused once the rate reaches 1.0, so a rate of 0.5
		// allows two more buys (0.75, then 1.0).
		if(GameScene.cash > price3 && GameScene.SLOW_TIME_RECHARGE_RATE < 1.0f){
			GameScene.cash -= price3;
			GameScene.SLOW_TIME_RECHARGE_RATE += 0.25f;
			SoundManager.mBagSound.play();
			updateMenu();
		} else {
			SoundManager.mErrorSound.play();
		}
	}
	
	private void buyItem4(){
		if (!done) return;
		// Each purchase lowers the modifier by 0.1 and is refused once it is 0.15 or less.
		if(GameScene.cash > price4 && GameScene.slowTimeSpeedModifier > 0.15f){
			GameScene.cash -= price4;
			GameScene.slowTimeSpeedModifier -= 0.1;
			SoundManager.mBagSound.play();
			updateMenu();
		} else {
			SoundManager.mErrorSound.play();
		}
	}
	
	private void buyItem5(){
		if (!done) return;
		// Allowed only while damage is below 3; each purchase adds 5.
		if(GameScene.cash > price5 && Rifle.damage < 3){
			GameScene.cash -= price5;
			Rifle.damage += 5;
			SoundManager.mBagSound.play();
			updateMenu();
		} else {
			SoundManager.mErrorSound.play();
		} 
	}
	
	/**
	 * Builds a new HUD on each call, lays entities out relative to the title text and sprites, and
	 * hands the HUD to the camera, which replaces the game HUD until the scene closes.
	 */
	private void loadResources() {
		shopHUD = new HUD();

		final VertexBufferObjectManager vertexBufferObjectManager = SniperActivity.getSharedInstance().getVertexBufferObjectManager();
		final SniperActivity sharedInstance = SniperActivity.getSharedInstance();
		
		Text text;
		text = new Text(SniperActivity.SCOPE_SIZE + 10.0f, 10.0f, SniperActivity.mNotoSansFont, sharedInstance.getString(R.string.store), vertexBufferObjectManager);
		text.setColor(Color.BLACK);
		
		cashAvailable = new Text(0, 0, SniperActivity.mDigitFont, "$" + String.valueOf(GameScene.cash), vertexBufferObjectManager);
		// set position
		cashAvailable.setPosition(text.getX() + text.getWidth() * 2f, (text.getY() + text.getHeight() / 2) - cashAvailable.getHeight() / 2);
		cashAvailable.setColor(Color.BLACK);
		
		final Sprite ammoBox = new Sprite(SniperActivity.SCOPE_SIZE + 10.0f, text.getY() + text.getHeight() + 20, 
				SpriteManager.mAmmoTR, vertexBufferObjectManager);
		final Sprite medkit = new Sprite(SniperActivity.SCOPE_SIZE + 10.0f, ammoBox.getY() + ammoBox.getHeight() + 10, 
				SpriteManager.mMedkitTR, vertexBufferObjectManager);
		final Sprite time = new Sprite(SniperActivity.SCOPE_SIZE + 10.0f, medkit.getY() + medkit.getHeight() + 10, 
				SpriteManager.mClockTR, vertexBufferObjectManager);
		final Sprite briefcase = new Sprite(SniperActivity.SCOPE_SIZE + 10.0f, time.getY() + time.getHeight() + 10, 
				SpriteManager.mBCaseTR, vertexBufferObjectManager);
		// The briefcase is drawn at twice its size, scaled from its top-left corner, so layout
		// below uses twice its height and twice its width for the crate position and the item4
		// label.
		briefcase.setScaleCenter(0f, 0f);
		briefcase.setScale(2f);
		
		final Sprite crate = new Sprite(SniperActivity.SCOPE_SIZE + 10.0f, briefcase.getY() + briefcase.getHeight() * 2 + 10, 
				SpriteManager.mCrateTR, vertexBufferObjectManager);
		
		final Sprite door = new Sprite(0, 0, SpriteManager.mDoorTR, vertexBufferObjectManager);
		door.setPosition(20, SniperActivity.CAMERA_HEIGHT - (door.getHeight() + 20));
		
		item1 = new Text(0, 0, SniperActivity.mNotoSansFont, sharedInstance.getString(R.string.ammo), vertexBufferObjectManager);
		item2 = new Text(0, 0, SniperActivity.mNotoSansFont, sharedInstance.getString(R.string.health), vertexBufferObjectManager);
		item3 = new Text(0, 0, SniperActivity.mNotoSansFont, sharedInstance.getString(R.string.slowtime0), vertexBufferObjectManager);
		item4 = new Text(0, 0, SniperActivity.mNotoSansFont, sharedInstance .getString(R.string.slowtime1), vertexBufferObjectManager);
		item5 = new Text(0, 0, SniperActivity.mNotoSansFont, sharedInstance.getString(R.string.damage), vertexBufferObjectManager);
		
		item1.setPosition(ammoBox.getX() + ammoBox.getWidth(), ammoBox.getY());
		item2.setPosition(medkit.getX() + medkit.getWidth(), medkit.getY());
		item3.setPosition(time.getX() + time.getWidth(), time.getY());
		item4.setPosition(briefcase.getX() + briefcase.getWidth()*2, briefcase.getY());
		item5.setPosition(crate.getX() + crate.getWidth(), crate.getY());
		
		item1price = new Text(item1.getX(), item1.getY() + item1.getHeight(), SniperActivity.mDigitFont, "$" + String.valueOf(price1), vertexBufferObjectManager);
		item2price = new Text(item2.getX(), item2.getY() + item2.getHeight(), SniperActivity.mDigitFont, "$" + String.valueOf(price2), vertexBufferObjectManager);
		item3price = new Text(item3.getX(), item3.getY() + item3.getHeight(), SniperActivity.mDigitFont, "$" + String.valueOf(price3), vertexBufferObjectManager);
		item4price = new Text(item4.getX(), item4.getY() + item4.getHeight(), SniperActivity.mDigitFont, "$" + String.valueOf(price4), vertexBufferObjectManager);
		item5price = new Text(item5.getX(), item5.getY() + item5.getHeight(), SniperActivity.mDigitFont, "$" + String.valueOf(price5), vertexBufferObjectManager);
		item1.setColor(Color.BLACK);
		item2.setColor(Color.BLACK);
		item3.setColor(Color.BLACK);
		item4.setColor(Color.BLACK);
		item5.setColor(Color.BLACK);
		
		item1price.setColor(Color.BLACK);
		item2price.setColor(Color.BLACK);
		item3price.setColor(Color.BLACK);
		item4price.setColor(Color.BLACK);
		item5price.setColor(Color.BLACK);
		
		// Runs before the hit rectangles are built so the labels show the current cash and dimming
		// from the first frame.
		updateMenu();
		
		// The backdrop starts 10px left of the first sprite and 10px above the first label and
		// reaches the right and bottom edges of the camera.
		final Rectangle rect = new Rectangle(ammoBox.getX() - 10f, item1.getY() - 10f, SniperActivity.CAMERA_WIDTH - (ammoBox.getX() + 10f), SniperActivity.CAMERA_HEIGHT - (item1.getY() + 10f), vertexBufferObjectManager);
		rect.setColor(Color.WHITE);
		rect.setAlpha(0.7f);

		// Each hit rectangle spans from its sprite's left edge to the end of its label. It is
		// registered as a touch area but never attached, so it is not drawn. Returning true on
		// every action reports the touch as handled by the row.
		Rectangle rect1 = new Rectangle(ammoBox.getX(), ammoBox.getY(), (item1.getX()+item1.getWidth())-ammoBox.getX(), ammoBox.getHeight(), vertexBufferObjectManager){
			
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionUp())	buyItem1();
				return true;
			}
		};
				
		registerTouchArea(rect1);
		
		Rectangle rect2 = new Rectangle(medkit.getX(), medkit.getY(), (item2.getX()+item2.getWidth())-medkit.getX(), medkit.getHeight(), vertexBufferObjectManager){
			
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionUp())	buyItem2();
				return true;
			}
		};
		
		registerTouchArea(rect2);
		
		Rectangle rect3 = new Rectangle(time.getX(), time.getY(), (item3.getX()+item3.getWidth())-time.getX(), time.getHeight(), vertexBufferObjectManager){
					
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionUp())	buyItem3();
				return true;
			}
		};
		registerTouchArea(rect3);
		
		Rectangle rect4 = new Rectangle(briefcase.getX(), briefcase.getY(), (item4.getX()+item4.getWidth())-briefcase.getX(), briefcase.getHeight(), vertexBufferObjectManager){
			
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionUp())	buyItem4();
				return true;
			}
		};
		registerTouchArea(rect4);
		
		Rectangle rect5 = new Rectangle(crate.getX(), crate.getY(), (item5.getX()+item5.getWidth())-crate.getX(), crate.getHeight(), vertexBufferObjectManager){
			
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionUp())	buyItem5();
				return true;
			}
		};
		registerTouchArea(rect5);
		
		// attachChild refuses an entity that already has a parent, so each entity is detached
		// first.
		text.detachSelf();
		ammoBox.detachSelf();
		medkit.detachSelf();
		time.detachSelf();
		briefcase.detachSelf();
		crate.detachSelf();
		door.detachSelf();
		rect.detachSelf();
		cashAvailable.detachSelf();
		item1.detachSelf();
		item2.detachSelf();
		item3.detachSelf();
		item4.detachSelf();
		item5.detachSelf();
		item1price.detachSelf();
		item2price.detachSelf();
		item3price.detachSelf();
		item4price.detachSelf();
		item5price.detachSelf();

		shopHUD.attachChild(text);
		shopHUD.attachChild(cashAvailable);
		shopHUD.attachChild(rect);
		shopHUD.attachChild(item1);
		shopHUD.attachChild(item2);
		shopHUD.attachChild(item3);
		shopHUD.attachChild(item4);
		shopHUD.attachChild(item5);
		shopHUD.attachChild(item1price);
		shopHUD.attachChild(item2price);
		shopHUD.attachChild(item3price);
		shopHUD.attachChild(item4price);
		shopHUD.attachChild(item5price);

		//attach sprites
		shopHUD.attachChild(ammoBox);
		shopHUD.attachChild(medkit);
		shopHUD.attachChild(time);
		shopHUD.attachChild(briefcase);
		shopHUD.attachChild(crate);
		shopHUD.attachChild(door);

		mCamera.setHUD(shopHUD);
		// ignore touch events until the delay has finished
		text.registerEntityModifier(new DelayModifier(1f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				done = true;
			}
		});

	}
	
	/**
	 * Writes the cash figure, then dims each item and its price to 0.4 alpha when the cash is
	 * below that price. Alpha is only ever lowered here.
	 */
	private static void updateMenu(){
		cashAvailable.setText("$" + String.valueOf(GameScene.cash));
		if(GameScene.cash < price1){
			item1.setAlpha(0.4f);
			item1price.setAlpha(0.4f);
		}
		if(GameScene.cash < price2){
			item2.setAlpha(0.4f);
			item2price.setAlpha(0.4f);
		}
		if(GameScene.cash < price3){
			item3.setAlpha(0.4f);
			item3price.setAlpha(0.4f);
		}
		if(GameScene.cash < price4){
			item4.setAlpha(0.4f);
			item4price.setAlpha(0.4f);
		}
		if(GameScene.cash < price5){
			item5.setAlpha(0.4f);
			item5price.setAlpha(0.4f);
		}
	}
	
	/**
	 * Until done is set, the touch is consumed so that nothing closes.
	 */
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (!done) return true;
		// The start time and starting cash are recorded at the moment play resumes, so GameScene
		// measures the next round from here.
		GameScene.inGame = true;
		GameScene.tStart = SniperActivity.getSharedInstance().getEngine().getSecondsElapsedTotal();
		GameScene.initialCash = GameScene.cash;
		GameScene.resume();
		mCamera.setHUD(HUDManager.mHUD);
		// In survivor mode the shop hands over to a fresh SurvivorScene; otherwise clearing the
		// child scene returns straight to the game.
		if (SurvivorScene.inSurvivorMode){
			GameScene.loadChildScene(new SurvivorScene());
		} else {
			GameScene.getSharedInstance().clearChildScene();
		}
		Rifle.getSharedInstance().resetValues();
		Reticle.show();
		EnemyLayer.show();
		ItemLayer.show();
		// Returning false reports this touch as unhandled after the shop has already closed.
		return false;
	}
}
