package com.ko.countclickercase.model.sniper.entity;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.HUDManager;
import com.ko.countclickercase.model.sniper.SoundManager;
import com.ko.countclickercase.model.sniper.SpriteManager;
import com.ko.countclickercase.model.sniper.andengine.IRandomTimerCallBack;
import com.ko.countclickercase.model.sniper.andengine.RandomTimerHandler;
import com.ko.countclickercase.model.sniper.scene.GameScene;
import com.ko.countclickercase.model.sniper.scene.SurvivorScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * One enemy: a sprite with a muzzle-flash child and two transparent rectangles used as body and
 * head hitboxes, moved and fired by random timers. init() can run again to roll a new type and
 * rebuild the sprite.
 */
public class Enemy {

  // ===========================================================
  // Constants
  // ===========================================================
  private static final float MAX_MOVE_TIME = 4.0f;
  /**
   * Transparent, so the hitboxes stay invisible while keeping their size and place on the sprite.
   */
  private static final Color spriteColor = Color.TRANSPARENT;
  
  // ===========================================================
  // Fields
  // ===========================================================
	private VertexBufferObjectManager vbom;
	
	public static SniperActivity activity;

	// these values are multiplied by the sprite height and width to get actual pixels
	// for position and size
	private float headWidthRatio;
	private float headHeightRatio;
	private float headOffsetRatioX;
	private float headOffsetRatioY;
	
	private float bodyWidthRatio;
	private float bodyHeightRatio;
	private float bodyOffsetRatioX;
	private float bodyOffsetRatioY;
	
	// location of the gun flash
	private float flashOffsetRatioX;
	private float flashOffsetRatioY;
	
	// pixel values calculated from the ratios above
	public float bodyWidth, bodyHeight, bodyOffsetX, bodyOffsetY;
	public float headWidth, headHeight, headOffsetX, headOffsetY;
	
	// SPRITES
	public Sprite sprite;
	public Sprite flash;
	private RandomTimerHandler mRandomTimerHandler;
	private IRandomTimerCallBack mRandomTimerCallBack;

	public int enemyType;
	public int hp;
	public boolean isMoving;

  public Rectangle body;
  public Rectangle head;
	
	// ===========================================================
	// Constructor
	// ===========================================================
	public Enemy() {
		
	  // The activity must exist before any Enemy is built. This static field is overwritten by
	  // each new Enemy.
	  activity = SniperActivity.getSharedInstance();
	  vbom = activity.getVertexBufferObjectManager();
	  // init() builds the sprite and must come first. The begin methods register handlers on that
	  // sprite, and beginRandomMovement also needs the callback set here.
	  init();
		initializeCallBack();
	}
	
	// Attach the flash and the hitboxes to the enemy sprite
	private void attachChildren(){
	  // An entity has one parent, so each child is detached before it is attached to this sprite.
	  body.detachSelf();
	  head.detachSelf();
	  flash.detachSelf();
		sprite.attachChild(flash);
		sprite.attachChild(body);
		sprite.attachChild(head);
	}
	
	// Get body and head hitboxes from the size ratios
	private void calculateHitboxLocations(){
		// Uses the unscaled size, so hitboxes sit in the sprite's local space and follow the
		// setScale applied later in init(). For example, width 200 with headOffsetRatioX .23 gives
		// 46.
		headOffsetX = headOffsetRatioX * sprite.getWidth();
		headOffsetY = headOffsetRatioY * sprite.getHeight();
		headWidth = headWidthRatio * sprite.getWidth();
		headHeight = headHeightRatio * sprite.getHeight();
		
		bodyOffsetX = bodyOffsetRatioX * sprite.getWidth();
		bodyOffsetY = bodyOffsetRatioY * sprite.getHeight();
		bodyWidth = bodyWidthRatio * sprite.getWidth();
		bodyHeight = bodyHeightRatio * sprite.getHeight();
	}
	
	private void fireWeapon(){
		if (hp > 0){
			// Only a living enemy fires, and only while the layer holds at least one enemy. Each one
			// fires with chance 1/enemyCount, so a lone enemy always fires and a crowd fires about
			// once per tick in total.
			int enemyCount = EnemyLayer.size();
			if(enemyCount > 0){
				if (SniperActivity.r.nextFloat() >= (1f/enemyCount)){return;}
				flash.setVisible(true);
				// The flash fades from opaque to transparent over 0.4 s. It stays visible but at
				// zero alpha afterwards.
				flash.registerEntityModifier( new AlphaModifier(0.4f, 1.0f, 0.0f));
				// Unknown types show the flash without a sound.
				switch(enemyType){
				case 1: SoundManager.mGun1Sound.play(); break;
				case 2: SoundManager.mGun2Sound.play(); break;
				case 3: SoundManager.mGun3Sound.play(); break;
				case 4: SoundManager.mGun4Sound.play(); break;
				case 5: SoundManager.mGun5Sound.play(); break;
				}
			}
		}
	}
	
	// THIS HOLDS THE RATIOS THAT ARE USED TO CALCULATE THE PIXEL VALUES
	private void getEnemySpriteProperties(int enemyType){
		// Ratios are fractions of the unscaled sprite size. The head sits at the top edge and the
		// body below it. Types 1, 4 and 5 and the default tie the body's Y to the head height.
		switch (enemyType){
		case 1: 
			headWidthRatio = .45f;
			headHeightRatio = .15f;
			headOffsetRatioX = .23f;
			headOffsetRatioY = 0.0f;  // offset relative to the top of the sprite!
				
			// Body width follows head width: .45 * 1.61 = .7245 of the sprite width.
			bodyWidthRatio = headWidthRatio*1.61f;
			bodyHeightRatio = .75f;
			bodyOffsetRatioX = .20f;
			bodyOffsetRatioY = headHeightRatio; // body sits immediently under the head
		
			flashOffsetRatioX = .001f; // relative to the top left of the sprite
			flashOffsetRatioY = .34f;
			break;
			
		case 2:
			headWidthRatio = .3f;
			headHeightRatio = .2f;
			headOffsetRatioX = .29f;
			headOffsetRatioY = 0.0f;  // offset relative to the top of the sprite!
				
			bodyWidthRatio = .65f;
			bodyHeightRatio = .6f;
			bodyOffsetRatioX = .20f;
			bodyOffsetRatioY = .20f; // body sits immediently under the head
		
			flashOffsetRatioX = .018f; // relative to the top left of the sprite
			flashOffsetRatioY = .281f;
			break;
			
		case 3:
			headWidthRatio = .30f;
			headHeightRatio = .2f;
			headOffsetRatioX = .29f;
			headOffsetRatioY = 0.0f;  // offset relative to the top of the sprite!
				
			bodyWidthRatio = .55f;
			bodyHeightRatio = .6f;
			bodyOffsetRatioX = .3f;
			bodyOffsetRatioY = .2f; // body sits immediently under the head
		
			flashOffsetRatioX = .021f; // relative to the top left of the sprite
			flashOffsetRatioY = .129f;
			break;
			
		case 4:
			headWidthRatio = .35f;
			headHeightRatio = .19f;
			headOffsetRatioX = .23f;
			headOffsetRatioY = 0.0f;  // offset relative to the top of the sprite!
				
			bodyWidthRatio = .65f;
			bodyHeightRatio = .57f;
			bodyOffsetRatioX = .25f;
			bodyOffsetRatioY = headHeightRatio; // body sits immediently under the head
		
			flashOffsetRatioX = .202f; // relative to the top left of the sprite
			flashOffsetRatioY = .156f;
			break;
		
		case 5:
			headWidthRatio = .34f;
			headHeightRatio = .21f;
			headOffsetRatioX = .2f;
			headOffsetRatioY = 0.0f;  // offset relative to the top of the sprite!
				
			bodyWidthRatio = .65f;
			bodyHeightRatio = .65f;
			bodyOffsetRatioX = .25f;
			bodyOffsetRatioY = headHeightRatio; // body sits immediently under the head
		
			flashOffsetRatioX = .093f; // relative to the top left of the sprite
			flashOffsetRatioY = .426f;
			break;
		
		// fallback for unknown enemy types
		default:
			// Same hitbox ratios as type 4, with its own flash point.
			headWidthRatio = .35f;
			headHeightRatio = .19f;
			headOffsetRatioX = .23f;
			headOffsetRatioY = 0.0f;  // offset relative to the top of the sprite!
				
			bodyWidthRatio = .65f;
			bodyHeightRatio = .57f;
			bodyOffsetRatioX = .25f;
			bodyOffsetRatioY = headHeightRatio; // body sits immediently under the head
		
			flashOffsetRatioX = .4f; // relative to the top left of the sprite
			flashOffsetRatioY = .4f;
			break;	
		}	
	}

	// Picks an enemy type based on the level and difficulty
	private static int getRandomEnemyType(int pLevelID){		

		// SURVIVOR MODE is completely seperate to keep the
		// bulls-eye mode simpler.
		if (SurvivorScene.inSurvivorMode){			
			return getRandomEnemyTypeSM();
		}
		
		int difficultyMult1 = 25;
		int difficultyMult2 = 10;
		int difficultyDiv = 50;
		
		int min;
		int max;
		
		// A roll below min gives type 1, above max a stronger type, otherwise type 2. Both limits
		// fall as the level rises. For example, level 4 gives min 899 and max 959.
		min = 999 - pLevelID * difficultyMult1;
		max = 999 - pLevelID * difficultyMult2;
    // Rolls 0 to 998.
    int roll = SniperActivity.r.nextInt(999);
		
		// higher difficulty makes stronger enemy types more likely
		if (GameScene.difficultyLevel > 1){
			// Difficulty above 1 lowers both limits by difficulty * 50. For example, difficulty 3
			// lowers each by 150.
			min = min - (GameScene.difficultyLevel * difficultyDiv);
			max = max - (GameScene.difficultyLevel * difficultyDiv);
		}
		
		// min never drops below 200, max never below 600.
		if (min < 200) {min = 200;}
		if (max < 600) {max = 600;}

		// Level 1 or lower always gives type 1, whatever the roll.
		if (pLevelID<=1) {return 1;} // only advesary at level 1 is enemyType 1
		else if (roll < min) {
			return 1;
		} else if (roll > max) {
			
			// Levels 2 and 3 stop at type 2. Level 4 and up can give type 3, and only levels above
			// 5 give types 4 and 5.
			if (pLevelID<4) {return 2;}
			else {
			// Numbers beside the max and min safety thresholds greatly
			// controll the random number combos for the higher levels
				int typeRoll = SniperActivity.r.nextInt(99); 
				// The roll is 0 to 98. At level 10, above 80 gives type 5 and above 60 gives type
				// 4; higher levels widen both bands.
				if (pLevelID > 5) {
					if (typeRoll > 90 - pLevelID){ // second number = min range of higher
						return 5;					 // enemytypes
					} else if (typeRoll > 70 - pLevelID){ // second number = min range of higher
						return 4;	 				 		 		// enemytypes
					} 
				}
				return 3;									 // low threshold default
			}
		} else {
			return 2;
		}
	}
	
	// this is used on the simpler survivor mode
	private static int getRandomEnemyTypeSM(){

		// bossEnemyPct is the share of types 3 to 5. For example, megaBossEnemyPct .1 and
		// superBossEnemyPct .05 give dbt2 .9 and dbt2b .05: type 5 above .9, type 4 above .05,
		// otherwise type 3.
		float dbt1 = 1.0f - SurvivorScene.bossEnemyPct;
		float dbt2 = 1.0f - SurvivorScene.megaBossEnemyPct;
		float dbt2b = 1.0f - (dbt2+SurvivorScene.superBossEnemyPct);
		float roll = SniperActivity.r.nextFloat();
		float bossRoll = SniperActivity.r.nextFloat();
		
		// Non-boss rolls split evenly: above half of dbt1 gives type 2, otherwise type 1.
		if (roll < dbt1){
			if (roll > ((dbt1)/2)){
				return 2;
			} else {
				return 1;
			}
		} else if (bossRoll > dbt2){
			// powerful boss
			return 5;
		} else if (bossRoll > dbt2b ){
			// semi powerful boss
			return 4;
		} else {
			// your everyday warthog jockies
			return 3;
		}
	}
	
	/**
	 * Fraction of the last move's time added as rest before the next random move. Types 4 and 5
	 * get none; unknown types rest a full move time.
	 */
	public static float getRestModifier(int typeID){
		switch(typeID){
		case 1: return .7f;
		case 2: return .5f;
		case 3: return .2f;
		case 4: return 0.0f;
		case 5: return 0.0f;
		
		}
		return 1.0f;
	}
	
	private void giveCash(){
		// Unknown types give no cash.
		int cashReward = 0;
		switch(enemyType){
		case 1: cashReward = 200; break;
		case 2: cashReward = 750; break;
		case 3: cashReward = 2500; break;
		case 4: cashReward = 8888; break;
		case 5: cashReward = 25000; break;
		}
		GameScene.cash = GameScene.cash + cashReward;
		HUDManager.updateCashCount();
	}
	
	// This creat the rectangle hitboxes on the possition ratios I have been chosing
	private void initializeHitBoxes(){
		

		// Positions are relative to the sprite, since the rectangles are attached as its children.
		body = new Rectangle(0f + bodyOffsetX, 0f + bodyOffsetY, bodyWidth, bodyHeight, vbom);
		head = new Rectangle(0f + headOffsetX, 0f + headOffsetY, headWidth, headHeight, vbom);
		
		// flash offset is relative to top left instead of offset
		flash.setPosition((sprite.getWidth() * flashOffsetRatioX) - (flash.getWidth()/2),
				(sprite.getHeight() * flashOffsetRatioY) - (flash.getHeight()/2));

		// The flash is centred on its flash point by subtracting half its size. It stays hidden
		// until fireWeapon.
		flash.setVisible(false);
		body.setColor(spriteColor);
		head.setColor(spriteColor);

	}
	
	/**
	 * Unknown types fall back to type 1 textures, while their ratios and hp come from the default
	 * cases.
	 */
	private void initializeSprite(int enemyType){
		// set sprite and enemy flash
		switch(enemyType){
		case 1: 
			sprite = new Sprite(0,0,SpriteManager.mf1TR, vbom);
			flash = new Sprite(0,0,SpriteManager.mflash1TR, vbom);
			break;
		case 2: 
			sprite = new Sprite(0,0,SpriteManager.mf2TR, vbom);
			flash = new Sprite(0,0,SpriteManager.mflash2TR, vbom);
			break;
		case 3:
			sprite = new Sprite(0,0,SpriteManager.mf3TR, vbom);
			flash = new Sprite(0,0,SpriteManager.mflash3TR, vbom);
			break;
		case 4: 
			sprite = new Sprite(0,0,SpriteManager.mf4TR, vbom);
			flash = new Sprite(0,0,SpriteManager.mflash4TR, vbom);
			break;
		case 5: 
			sprite = new Sprite(0,0,SpriteManager.mf5TR, vbom);
			flash = new Sprite(0,0,SpriteManager.mflash5TR, vbom);
			break;
		default: 
			sprite = new Sprite(0,0,SpriteManager.mf1TR, vbom);
			flash = new Sprite(0,0,SpriteManager.mflash1TR, vbom);
			break;
		}		
		// scale from the top left corner
		sprite.setScaleCenter(0f,0f);
	}
	
	/**
	 * Rebuilds this enemy as a new random type off screen and restarts its advance timer, then
	 * costs the player 1 damage.
	 */
	private void reachGoal(){
		setRandomInitialPosition();
		sprite.detachSelf(); // init builds a new sprite, which takes the old one's place in the scene
		init(); // fix enemy type etc
		GameScene.getSharedInstance().attachChild(sprite);
		
		// restart the attack movement timer
		beginAttackMovement(); 
		
		GameScene.getSharedInstance().takeDamage(1);
	}
	
	/**
	 * Unknown types get 7 hp.
	 */
	private void setInitialHP(int enemyType){
		switch(enemyType){
		case 1: hp = 1; break;
		case 2: hp = 3; break;
		case 3: hp = 5; break;
		case 4: hp = 10; break;
		case 5: hp = 15; break;
		default: hp = 7; break;
			
		}
	}

	/**
	 * Always starts off screen. In survivor mode it sits one to two sprite heights above the top.
	 * Otherwise x runs from SCOPE_SIZE to SCOPE_SIZE + CAMERA_WIDTH: past the right edge it starts
	 * near or below the bottom, else above the top.
	 */
	private void setRandomInitialPosition(){
		
		float xCPos; 
		float yCPos;
		
		if (SurvivorScene.inSurvivorMode){
			yCPos = -sprite.getHeightScaled() - (SniperActivity.r.nextFloat() * sprite.getHeightScaled());
			xCPos = SniperActivity.SCOPE_SIZE + (SniperActivity.r.nextFloat() * SniperActivity.CAMERA_WIDTH);
		} else {
		
			xCPos = SniperActivity.SCOPE_SIZE + (SniperActivity.r.nextFloat() * SniperActivity.CAMERA_WIDTH);
			if (xCPos > SniperActivity.CAMERA_WIDTH)
			{
				yCPos = SniperActivity.CAMERA_HEIGHT - sprite.getHeightScaled() +
						(SniperActivity.r.nextFloat() * SniperActivity.CAMERA_HEIGHT);
			} else {
				yCPos = -(sprite.getHeightScaled() + (sprite.getHeightScaled()*SniperActivity.r.nextFloat()));
			}
		}
		setPosition(xCPos, yCPos);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// Used for survival mode
	public void advance(){
		
		// if currently moving, don't advance
		if (isMoving){return;}
		
		// x is a fraction of the camera width between leftBound and leftBound +
		// ENEMY_BOUNDS_WIDTHRATIO.
		float xMultiplier = EnemyLayer.leftBound + (EnemyLayer.ENEMY_BOUNDS_WIDTHRATIO * SniperActivity.r.nextFloat());
		float newX = SniperActivity.CAMERA_WIDTH * xMultiplier;

		// BEGIN CHECK TO SEE HOW FAR THE MOVE
		float maxMove = SurvivorScene.currentMaxMovementSpeed * SniperActivity.CAMERA_HEIGHT;
		// The step down is a random fraction of the camera height between the survivor min and max
		// speeds. For example, .05 to .1 of 800 gives 40 to 80 pixels.
		float minMove = SurvivorScene.currentMinMovementSpeed * SniperActivity.CAMERA_HEIGHT;

		float yMovement = minMove + ((maxMove - minMove) * SniperActivity.r.nextFloat());

		// in case the sprite is offscreen when this is called
		float tempY = (sprite.getY() < 0.0f) ? 0.0f : sprite.getY();
		float newY = tempY + yMovement;
		
		move(newX, newY);
	}
	
	/**
	 * Returns true while the enemy survives. Cash is paid on a hit that leaves hp at zero or
	 * below. Types 3 and up jump to a new spot after each hit.
	 */
	public boolean applyDamage(){
		synchronized (this){
			hp -= Rifle.damage;
			// pop them to a random new location
			if (enemyType >= 3) {this.moveRandomly();}
			if (hp > 0) { return true;}
			else {
				// give player cash
				giveCash();
				return false;
			}
		}
	}
	
	// Head hit: triple damage
	public boolean applyDamageHead(){
		synchronized (this){
			// For example, Rifle damage 2 removes 6 hp, enough to kill a type 3 (5 hp) with one
			// head shot.
			hp -= Rifle.damage * 3;
			// pop them to a random new location
			if (enemyType >= 3) {this.moveRandomly();}
			if (hp > 0) { return true;}
			else {
				// give player cash
				giveCash();
				return false;
			}
		}
		

	}
	
	public void beginAttackMovement(){
    IRandomTimerCallBack pRandomTimerCallBack = new IRandomTimerCallBack() {

      @Override
      public void onTimePassed(RandomTimerHandler pRandomTimerHandler) {
        advance();
      }
    };

    // Advances every 5 to 7 seconds. This replaces mRandomTimerHandler, which move() then extends.
    mRandomTimerHandler = new RandomTimerHandler(5.0f, 7.0f, true, pRandomTimerCallBack);
    sprite.registerUpdateHandler(mRandomTimerHandler);
	}

	public void beginFiringRandomly(){
    IRandomTimerCallBack pRandomTimerCallBack = new IRandomTimerCallBack() {

      @Override
      public void onTimePassed(RandomTimerHandler pRandomTimerHandler) {
        fireWeapon();
      }
    };

    // This timer is not kept in a field, so it stops only when clean() clears the sprite's
    // handlers.
    sprite.registerUpdateHandler(new RandomTimerHandler(1.0f, 6.0f, true, pRandomTimerCallBack));
	}
	
	public void beginRandomMovement(float minTime, float maxTime){
	  // Kept in mRandomTimerHandler so move() can push the next tick back.
	  initializeRandomTimer(minTime, maxTime); // data gets fed
	  sprite.registerUpdateHandler(mRandomTimerHandler);
	}
	
	/**
	 * Hides and freezes the enemy; nothing here detaches it from the scene.
	 */
	public void clean(){
		sprite.setVisible(false);
		sprite.clearEntityModifiers();
		sprite.clearUpdateHandlers();
		setIgnoreUpdate(true);
	}
	
	// Represents the X center of the calculated head
	public float getHeadCenterX(){
		return (this.sprite.getX() + (this.headOffsetX/2) + 
		(this.sprite.getWidthScaled()*this.headWidthRatio/2));
	}
	
	public float getHeadCenterY(){
		return (this.sprite.getY() + (this.headOffsetY/2) + 
		(this.sprite.getHeightScaled()*this.headHeightRatio/2)+5);

	}

	/**
	 * Order matters: type, then sprite, ratios, pixel sizes, hitboxes, attach. Scale is set before
	 * the position because setRandomInitialPosition reads the scaled height.
	 */
	public void init(){
		isMoving = false;
		enemyType = getRandomEnemyType(GameScene.levelID);
		initializeSprite(enemyType);
		getEnemySpriteProperties(enemyType);// gets ratios based on enemy type for texture and size
		calculateHitboxLocations(); // applies RATIOS to actual pixel sizes
		initializeHitBoxes(); // puts the RATIO hitboxes above onto the sprite
		attachChildren();
			
		sprite.setScale(GameScene.enemyScale);
		sprite.setRotationCenter(0.8f*sprite.getWidthScaled(), 0.8f*sprite.getHeightScaled());
		
		setInitialHP(enemyType);
		setRandomInitialPosition(); // offscreen
		setIgnoreUpdate(false);
	}
	
	public void initializeCallBack(){
    mRandomTimerCallBack = new IRandomTimerCallBack() {

      @Override
      public void onTimePassed(RandomTimerHandler pRandomTimerHandler) {
        moveRandomly();
      }
    };
	}
	
	public void initializeRandomTimer(float minTime, float maxTime){
	  mRandomTimerHandler = new RandomTimerHandler(minTime, maxTime, true, mRandomTimerCallBack);
	}

	public void move(float newX, float newY){
		if (isMoving){return;}
		isMoving = true;
		
		// newY is capped at the camera height.
		if (newY > SniperActivity.CAMERA_HEIGHT){
		  newY = SniperActivity.CAMERA_HEIGHT;}
		
		float xDist = newX - sprite.getX();
		float yDist = newY - sprite.getY();
		float pDist = (float)Math.sqrt((xDist*xDist) + (yDist*yDist));
		// Crossing the full enemy band width takes MAX_MOVE_TIME; for example, half that distance
		// takes 2 s.
		float pDuration =  MAX_MOVE_TIME * (pDist / (SniperActivity.CAMERA_WIDTH * EnemyLayer.ENEMY_BOUNDS_WIDTHRATIO));
		// create modifier that refreshes movement pattern
		if(mRandomTimerHandler != null){
		  // Pushes the next random tick back by the move time plus 0.5 s, so it falls after this
		  // move ends.
		  mRandomTimerHandler.addTime(pDuration + 0.5f);
		}
		
		
    final MoveModifier m1 = new MoveModifier(pDuration, sprite.getX(), newX, sprite.getY(), newY)
    {
      protected void onModifierFinished(IEntity pItem)
      {
        isMoving = false;
        
        if(mRandomTimerHandler != null){
          // A new draw replaces the extension above, then per-type rest is added. For example, a 2
          // s move by type 1 adds 1.4 s.
          mRandomTimerHandler.generateRandomTime();
          mRandomTimerHandler.addTime(pDuration * getRestModifier(enemyType));
        }
        
        // the enemy has reached the bottom of the screen
        boolean reachedGoal = (sprite.getY() + sprite.getHeightScaled() > SniperActivity.CAMERA_HEIGHT);
        
        // In survivor mode, an enemy whose bottom passes the camera height counts as reaching the
        // goal.
        if (SurvivorScene.inSurvivorMode && reachedGoal){
          reachGoal();
          GameScene.getSharedInstance().unregisterUpdateHandler(mRandomTimerHandler);
          return;
          }
      }
    };
		// clear any movements and continue
		sprite.clearEntityModifiers();
		// isMoving stays true until this modifier finishes, so move() ignores new targets
		// meanwhile.
		sprite.registerEntityModifier(m1);	
	}
	
	public void moveRandomly(){
		if (isMoving){return;}
		
		// MODIFIED FOR SURVIVAL MODE CHANGES speed & right-left positioning
		if (SurvivorScene.inSurvivorMode){
			advance();
			return;
		}
		float xMultiplier = EnemyLayer.leftBound + (EnemyLayer.ENEMY_BOUNDS_WIDTHRATIO * SniperActivity.r.nextFloat());
		float yMultiplier = EnemyLayer.upperBound + (EnemyLayer.ENEMY_BOUNDS_HEIGHTRATIO * SniperActivity.r.nextFloat());

		// since enemy measurements are proportional* to the screen size, so are the positions
		float newX = SniperActivity.CAMERA_WIDTH * xMultiplier;
		float newY = SurvivorScene.inSurvivorMode ? 
			0.0f + (SniperActivity.CAMERA_HEIGHT*0.1f*SniperActivity.r.nextFloat() ) : 
				SniperActivity.CAMERA_HEIGHT * yMultiplier;
		
		move(newX, newY);
	}
	
	/**
	 * Sprite and both hitboxes switch together; the flash is not included.
	 */
	public void setIgnoreUpdate(boolean pValue){
	  sprite.setIgnoreUpdate(pValue);
	  body.setIgnoreUpdate(pValue);
	  head.setIgnoreUpdate(pValue);
	}
	
	public void setPosition(float xPos, float yPos){
		// the top left of the sprite is the anchor point
		sprite.setPosition(xPos, yPos);
	}

}
