/*
 * Keeps the scene's plants in a static list, taking each from the shared pool and attaching its
 * sprite directly to the game scene with a z-index from its bottom edge. addPlantsRandomly purges
 * the current plants, then adds three to five new ones. Building a layer replaces the list and the
 * static instance. Detaching the layer returns its plants to the pool.
 */
package com.ko.countclickercase.model.sniper.entity;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.PlantPool;
import com.ko.countclickercase.model.sniper.scene.GameScene;

import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.entity.Entity;

public class PlantLayer extends Entity {
	public int plantCount;
	public static LinkedList<Plant> plants;
	public static PlantLayer instance;
	public SniperActivity activity = SniperActivity.getSharedInstance();
	
	/**
	 * Same fractions as the enemy bounds, giving ratios of 0.57 wide and 0.70 high.
	 */
	public static final float[] plantBounds = new float[]{0.05f, 0.90f, 0.75f, 0.33f};
	public static final float upperBound = plantBounds[0];
	public static final float rightBound = plantBounds[1]; 
	public static final float lowerBound = plantBounds[2];
	public static final float leftBound = plantBounds[3];
	public static final float plant_BOUNDS_WIDTHRATIO = rightBound - leftBound;
	public static final float plant_BOUNDS_HEIGHTRATIO = lowerBound - upperBound;
	
	/**
	 * nextInt(3) + 3 yields 3, 4 or 5 plants.
	 */
	public static void addPlantsRandomly() {
		clear();
		int count = SniperActivity.r.nextInt(3) + 3;
		getSharedInstance().addPlants(count);
	}
	
	/**
	 * Goes through getSharedInstance, so it creates a layer when none exists instead of failing.
	 */
	public static void clear() {
		getSharedInstance().purge();
	}
	
	public static Iterator<Plant> getIterator() {
		return plants.iterator();
	}
	
	public static PlantLayer getSharedInstance() {
		if(instance == null) {
			instance = new PlantLayer(0);
		}
		return instance;
	}
	
	public static void hide() {
		Iterator<Plant> iter = plants.iterator();
		while(iter.hasNext()) {
			iter.next().sprite.setVisible(false);
		}
	}
	
	public static boolean isEmpty() {
		return plants.size() == 0;		
	}
	
	
	public static void show() {
		Iterator<Plant> iter = plants.iterator();
		while(iter.hasNext()) {
			iter.next().sprite.setVisible(true);
		}
	}
	
	public static int size() {
		return plants.size();
	}
	
	
	public PlantLayer(int plantCount) {
		super();	
		plants = new LinkedList<Plant>();
		instance = this;
		this.plantCount = plantCount;
	}
	
	/**
	 * Uses the sprite's unscaled height for the z-index, so depth follows the bottom edge of the
	 * unscaled texture.
	 */
	public void addPlants(int count) {
		Plant current;
		for(int i = 0; i < count; i++) {
			current = PlantPool.getSharedInstance().obtainPoolItem();
			GameScene.getSharedInstance().attachChild(current.sprite);
			current.sprite.setZIndex((int)(current.sprite.getY() + current.sprite.getHeight()));
			plants.add(current);		
		}
	}
	
	/**
	 * purge runs before the superclass detach, while the list still holds this layer's plants.
	 */
	@Override
	public void onDetached() {
		purge();
		this.clearUpdateHandlers();
		super.onDetached();
	}
	
	/**
	 * Returns every plant to the pool and empties the list; the sprites stay attached to the
	 * scene.
	 */
	public void purge() {
		for (Plant plant : plants) {
			PlantPool.getSharedInstance().recyclePoolItem(plant);
		}
		plants.clear();
	}
	
}
