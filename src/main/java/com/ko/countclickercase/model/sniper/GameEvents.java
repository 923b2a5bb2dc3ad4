package com.ko.countclickercase.model.sniper;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.entity.Enemy;
import com.ko.countclickercase.model.sniper.entity.EnemyLayer;
import com.ko.countclickercase.model.sniper.entity.Item;
import com.ko.countclickercase.model.sniper.entity.ItemLayer;
import com.ko.countclickercase.model.sniper.entity.Reticle;
import com.ko.countclickercase.model.sniper.entity.Rifle;
import com.ko.countclickercase.model.sniper.scene.GameScene;
import com.ko.countclickercase.model.sniper.scene.SurvivorScene;

import java.util.Iterator;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Static handlers for shots and mission end; fire() holds the GameScene lock while it resolves
 * hits.
 */
public class GameEvents {

	public static final float ENEMY_DEATH_ANIMATION_DURATION = 0.9f;

	public static void checkForMissionEnd() {
		// Stops scheduleMissionEnd from being requested twice.
		if (GameScene.isEnding) {
			// Already ending
			return;
		}
		if (EnemyLayer.isEmpty() && !SurvivorScene.inSurvivorMode) {
			// Not in survivor mode and the last enemy was killed
			GameScene.getSharedInstance().scheduleMissionEnd();
		} else if (Rifle.magEmpty() && !Rifle.getSharedInstance().reload()) {
			// reload() is only tried once the magazine is empty; the mission ends, even in
			// survivor mode, only if that reload is refused.
			GameScene.getSharedInstance().scheduleMissionEnd();
		}
	}

	/**
	 * Clears the running animations of the enemy, plays its dying animation,
	 * then spawns an item and recycles the enemy.
	 * 
	 * @param enemy
	 *            The enemy to destroy.
	 */
	private static void destroy(final Enemy enemy, int modifier) {

		// Clears movement and timers on all three parts so nothing else moves the enemy during the
		// death animation.
		enemy.body.clearEntityModifiers();
		enemy.body.clearUpdateHandlers();
		enemy.head.clearEntityModifiers();
		enemy.head.clearUpdateHandlers();
		enemy.sprite.clearEntityModifiers();
		enemy.sprite.clearUpdateHandlers();
		enemy.body.setRotationCenter(0, 0);

		// Start dying animation of enemy entity
		RotationModifier rm = new RotationModifier(ENEMY_DEATH_ANIMATION_DURATION,
				0, 90);
		// Only the alpha modifier carries the listener; both modifiers last 0.9 s, so they finish
		// together.
		IEntityModifier.IEntityModifierListener iEntityListener = new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> entityModifier, IEntity entity) {
			}

			public void onModifierFinished(IModifier<IEntity> entityModifier,
					final IEntity entity) {
				// Spawning the item and recycling the enemy run on the update thread
				SniperActivity.getSharedInstance().runOnUpdateThread(() -> {
					// Reads the sprite position before the enemy is returned to the pool; the item
					// appears at the sprite's bottom centre.
					ItemLayer.spawnItem(
							enemy.sprite.getX() + enemy.sprite.getWidthScaled()
									/ 2f,
							enemy.sprite.getY() + enemy.sprite.getHeightScaled(),
							modifier, enemy.enemyType);
					EnemyPool.sharedEnemyPool().recyclePoolItem(enemy);
				});
			}
		};
		enemy.sprite.registerEntityModifier(rm);
		enemy.sprite.registerEntityModifier(new AlphaModifier(ENEMY_DEATH_ANIMATION_DURATION, 1, 0,
				iEntityListener));
	}

	/**
	 * Fires one round and resolves hits on the enemies and items under the
	 * reticle.
	 */
	public static void fire() {
		int hitCount = 0;
		// GameScene'e bir kez eriştikten sonra işlemleri kendi bitirmesini
		// bekler. Böylece değişkeni iki ayrı değerde kullanıp hatalara yol
		// açmaz.
		synchronized (GameScene.getSharedInstance()) {
			if (!GameScene.inGame) {
				return;
			}
			// A false return means no round was fired, so nothing is counted.
			if (!Rifle.getSharedInstance().pullTrigger()) {
				// Magazine is empty, do nothing
				return;
			}
			GameScene.roundsFired++;

			float reticleX = Reticle.center.getX();
			float reticleY = Reticle.center.getY();

			boolean hit = false;
			Iterator<Enemy> iterator = EnemyLayer.getIterator();
			while (iterator.hasNext()) {
				Enemy enemy = iterator.next();
				// Head is tested before body, so an overlap counts once. Every enemy under the
				// reticle is handled, so one round can hit several.
				if (Reticle.center.collidesWith(enemy.head)) { // Headshot
					hitCount++;
					GameScene.totalHeadshots++;
					float[] coords = enemy.sprite
							.convertSceneToLocalCoordinates(reticleX, reticleY);
					hit = true;
					GameScene.getSharedInstance().showHeadshotIndicator();
					// False means this hit killed the enemy.
					if (!enemy.applyDamageHead()) {
						// Call this in case of a hostile entity dies.
						GameEffects.createExplosion(coords[0], coords[1],
								enemy.sprite, SniperActivity.getSharedInstance());
						GameScene.getSharedInstance().addBonusTime(
								GameScene.headShotBonus);
						destroy(enemy, 1);
						// Removing through the iterator keeps iteration valid; the enemy is
						// recycled later by the death animation listener.
						iterator.remove();
					} else {
						GameEffects.createSmallExplosion(coords[0], coords[1],
								enemy.sprite, SniperActivity.getSharedInstance());
					}

				} else if (Reticle.center.collidesWith(enemy.body)) { // Bodyshot
					hitCount++;
					float[] coords = enemy.sprite
							.convertSceneToLocalCoordinates(reticleX, reticleY);
					hit = true;
					GameScene.getSharedInstance().showBodyshotIndicator();
					if (!enemy.applyDamage()) // The body shot killed the enemy
					{
						GameEffects.createExplosion(coords[0], coords[1],
								enemy.sprite, SniperActivity.getSharedInstance());
						GameScene.getSharedInstance().addBonusTime(
								GameScene.killBonus);
						destroy(enemy, 0);
						iterator.remove();
					} else {
						GameEffects.createSmallExplosion(coords[0], coords[1],
								enemy.sprite, SniperActivity.getSharedInstance());
					}

				}
			}

			// check for item collisions
			Iterator<Item> itemIterator = ItemLayer.getIterator();
			while (itemIterator.hasNext()) {
				Item item = itemIterator.next();
				// Every item is checked; an item hit counts as on target but not in hitCount.
				if (Item.isHit(item)) {
					hit = true;
				}
			}

			if (hit) {
				GameScene.roundsOnTarget++;
			}
			if (!hit && !SurvivorScene.inSurvivorMode) {
				// A miss costs 1 outside survivor mode.
				GameScene.getSharedInstance().takeDamage(GameScene.MISS_DAMAGE);
			}
			if (hitCount > 1) {
				// Given only for two or more hits counted in this round, e.g. 3 hits add 3.
				GameScene.getSharedInstance().addBonusTime(1 * hitCount);
			}
			// Runs last, so enemies removed above already count toward EnemyLayer.isEmpty.
			checkForMissionEnd();
		}
	}
}
