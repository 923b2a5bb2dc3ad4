/*
 * Pools Plant objects through one lazily created instance. GenericPool builds a new Plant only
 * when it has none spare, obtained plants get init, and recycled ones get clean before returning.
 */
package com.ko.countclickercase.model.sniper;

import com.ko.countclickercase.model.sniper.entity.Plant;

import org.andengine.util.adt.pool.GenericPool;

public class PlantPool extends GenericPool<Plant> {

	private PlantPool() {
		
	}
	
	public static PlantPool instance;
	
	public static PlantPool getSharedInstance() {
        if (instance == null)
            instance = new PlantPool();

        return instance;
    }

	@Override
	protected Plant onAllocatePoolItem() {
		return new Plant();
	}

	
	@Override
	protected void onHandleObtainItem(Plant pItem) {
		pItem.init();
	}
	
	@Override
	protected void onHandleRecycleItem(Plant pItem) {
		pItem.clean();
		super.onHandleRecycleItem(pItem);
	}
}
