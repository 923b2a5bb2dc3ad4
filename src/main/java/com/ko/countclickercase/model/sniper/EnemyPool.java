package com.ko.countclickercase.model.sniper;

import com.ko.countclickercase.model.sniper.entity.Enemy;

import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of Enemy. Obtain calls init, which rolls a new type for the current level and builds a new
 * unattached sprite; recycle calls clean. Use sharedEnemyPool; the constructor is private.
 */
public class EnemyPool extends GenericPool<Enemy> {

	private EnemyPool() {

	}

	public static EnemyPool instance;

	public static EnemyPool sharedEnemyPool() {
		if (instance == null)
			instance = new EnemyPool();

		return instance;
	}

	@Override
	protected Enemy onAllocatePoolItem() {
		return new Enemy();
	}

	@Override
	protected void onHandleObtainItem(Enemy pItem) {
		pItem.init();
	}

	@Override
	protected void onHandleRecycleItem(Enemy pItem) {
		pItem.clean();
		super.onHandleRecycleItem(pItem);
	}
}
