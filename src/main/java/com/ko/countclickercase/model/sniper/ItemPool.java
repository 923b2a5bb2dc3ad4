/*
 * Pools Item objects for reuse through one lazily created instance. Obtaining an item runs its
 * init, and recycling runs clean before the base pool takes it back.
 */
package com.ko.countclickercase.model.sniper;

import com.ko.countclickercase.model.sniper.entity.Item;

import org.andengine.util.adt.pool.GenericPool;

public class ItemPool extends GenericPool<Item> {
	
	private ItemPool() {
		
	}
	
	public static ItemPool instance;
	
	public static ItemPool getSharedInstance() {
        if (instance == null)
            instance = new ItemPool();

        return instance;
    }

	@Override
	protected Item onAllocatePoolItem() {
		return new Item();
	}
	
	@Override
	protected void onHandleObtainItem(Item pItem) {
		pItem.init();
	}
	
	@Override
	protected void onHandleRecycleItem(Item pItem) {
		pItem.clean();
		super.onHandleRecycleItem(pItem);
	}
}
