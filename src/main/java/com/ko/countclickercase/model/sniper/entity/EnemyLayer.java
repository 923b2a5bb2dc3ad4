/*
 * Tracks the live enemies in a static list shared by every EnemyLayer, taking each enemy from the
 * shared pool and attaching its sprite straight to the game scene rather than to this entity.
 * Building a layer replaces both the list and the static instance. loadLevel calls spawnEnemies on
 * that instance, so a layer must exist first. purge hands every listed enemy back to the pool
 * before emptying the list, and detaching the layer runs purge.
 */
package com.ko.countclickercase.model.sniper.entity;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.EnemyPool;
import com.ko.countclickercase.model.sniper.LevelLoader;
import com.ko.countclickercase.model.sniper.scene.GameScene;

import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.entity.Entity;
import org.json.JSONObject;

public class EnemyLayer extends Entity{
	public int enemyCount;
	/**
	 * Static and reassigned by every constructor call, so an iterator taken earlier keeps walking
	 * the old list.
	 */
	public static LinkedList<Enemy> enemies;
	public static EnemyLayer instance;
	public SniperActivity activity = SniperActivity.getSharedInstance();
	
	/**
	 * Screen fractions in the order upper, right, lower, left; the derived ratios are 0.90 - 0.33
	 * = 0.57 wide and 0.75 - 0.05 = 0.70 high.
	 */
	public static final float[] enemyBounds = new float[]{0.05f, 0.90f, 0.75f, 0.33f};
	public static final float upperBound = enemyBounds[0];
	public static final float rightBound = enemyBounds[1]; 
	public static final float lowerBound = enemyBounds[2];
	public static final float leftBound = enemyBounds[3];
	public static final float ENEMY_BOUNDS_WIDTHRATIO = rightBound - leftBound;
	public static final float ENEMY_BOUNDS_HEIGHTRATIO = lowerBound - upperBound;
	
	/**
	 * Adds to whatever is already listed, so size() grows by count; a count of zero or less adds
	 * nothing. These enemies advance and use attack movement, unlike the random movement in
	 * spawnEnemies.
	 */
	public static void addEnemies(int count) {
		for(int i = 0; i < count; i++) {
			Enemy currentEnemy = EnemyPool.sharedEnemyPool().obtainPoolItem();
			GameScene.getSharedInstance().attachChild(currentEnemy.sprite);
			currentEnemy.advance();
			currentEnemy.beginFiringRandomly();
			currentEnemy.beginAttackMovement();
			enemies.add(currentEnemy);
		}
	}
	
	
	public static Iterator<Enemy> getIterator() {
		return enemies.iterator();
	}
	
	/**
	 * Creates a layer with count 0 only on first use; the constructor itself stores the instance.
	 */
	public static EnemyLayer getSharedInstance() {
		if(instance == null) {
			instance = new EnemyLayer(0);
		}
		return instance;
	}
	
	public static void hide() {
		Iterator<Enemy> iter = enemies.iterator();
		while(iter.hasNext()) {
			iter.next().sprite.setVisible(false);
		}
	}
	
	public static boolean isEmpty() {
		return enemies.size() == 0;		
	}
	
	/**
	 * Reads the wait range and enemy count from the level JSON, then calls instance directly, not
	 * getSharedInstance, so it fails if no layer has been built.
	 */
	public static void loadLevel(JSONObject level) {
		LevelLoader loader = new LevelLoader();
		float minWait = loader.getMinWait(level);
		float maxWait = loader.getMaxWait(level);
		int maxEnemies = loader.getEnemyCount(level);
		instance.spawnEnemies(minWait, maxWait, maxEnemies);
	}
	
	
	/**
	 * Sprites are not detached here; only pool ownership and the list change.
	 */
	public static void purge() {
		for (Enemy enemy : enemies) {
			EnemyPool.sharedEnemyPool().recyclePoolItem(enemy);
		}
		enemies.clear();
	}
	
	public static void show() {
		Iterator<Enemy> iter = enemies.iterator();
		while(iter.hasNext()) {
			iter.next().sprite.setVisible(true);
		}
	}
	
	public static int size() {
		return enemies.size();
	}
	
	
	/**
	 * Resets the shared list, so enemies listed before this call stop being tracked by any layer
	 * method.
	 */
	public EnemyLayer(int enemyCount) {
		super();	
		enemies = new LinkedList<Enemy>();
		instance = this;
		this.enemyCount = enemyCount;
	}
	
	/**
	 * purge runs before the superclass detach, while the list still holds this level's enemies.
	 */
	@Override
	public void onDetached() {
		purge();
		this.clearUpdateHandlers();
		super.onDetached();
	}
	
	
	/**
	 * Empties the list without returning its enemies to the pool, then adds exactly maximum new
	 * ones, each placed randomly and moving with the given wait range.
	 */
	public void spawnEnemies(float minWait, float maxWait, int maximum) {
		EnemyPool thePool = EnemyPool.sharedEnemyPool();
		enemies.clear();
		for(int i = 0; i < maximum; i++) {
			Enemy currentEnemy = thePool.obtainPoolItem();
			GameScene.getSharedInstance().attachChild(currentEnemy.sprite);
			currentEnemy.moveRandomly();
			currentEnemy.beginFiringRandomly();
			currentEnemy.beginRandomMovement(minWait, maxWait);
			enemies.add(currentEnemy);
		}
		this.setVisible(true);
		// Sorting once after all attachments applies the z-indexes of every new sprite in a single
		// pass.
		GameScene.getSharedInstance().sortChildren();
	}
	
}
