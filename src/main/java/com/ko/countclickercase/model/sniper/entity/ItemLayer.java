/*
 * Rolls for a pickup at a given point and tracks each dropped item in a static list. spawnItem
 * takes an item from the shared pool, builds its sprite and hit box, and attaches both to the game
 * scene. Building a layer replaces the list and the static instance. purge returns listed items to
 * the pool, and detaching the layer runs it.
 */
package com.ko.countclickercase.model.sniper.entity;

import com.ko.countclickercase.activity.SniperActivity;
import com.ko.countclickercase.model.sniper.ItemPool;
import com.ko.countclickercase.model.sniper.scene.GameScene;

import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.entity.Entity;

public class ItemLayer extends Entity {
	private static LinkedList<Item> items;
	public static ItemLayer instance;
	
	/**
	 * Thresholds on a 0 to 998 roll; rarer types are checked first so they win ties of range.
	 */
	private static final int rollRequiredForCash = 599;
	private static final int rollRequiredForAmmo = 925;
	private static final int rollRequiredForMedkit = 975;
	private static final int rollRequiredForBriefcase = 995;
	
	public ItemLayer() {
		super();
		items = new LinkedList<Item>();
		instance = this;
	}
	
	public static Iterator<Item> getIterator() {
		return items.iterator();
	}
	
	public static ItemLayer getSharedInstance() {
		if(instance == null) {
			instance = new ItemLayer();
		}
		return instance;
	}
	
	public static void hide() {
		Iterator<Item> items = ItemLayer.getIterator();
		Item currentItem;
		while(items.hasNext()) {
			currentItem = items.next();
			currentItem.sprite.setVisible(false);
		}	
	}
	
	public static boolean isEmpty() {
		return items.size() == 0;
	}
	
	/**
	 * Detaches this layer's own children; item sprites and hit boxes are attached to the game
	 * scene, not to this layer.
	 */
	public static void purge() {
		getSharedInstance().detachChildren();
		for(Item item : items) {
			ItemPool.getSharedInstance().recyclePoolItem(item);
		}
		items.clear();
	}
	
	public static void show() {
		Iterator<Item> items = ItemLayer.getIterator();
		Item currentItem;
		while(items.hasNext()) {
			currentItem = items.next();
			currentItem.sprite.setVisible(true);
		}
	}
	
	/**
	 * nextInt(999) gives 0 to 998, and factor is 1 for originType 2, 3 for originType 3, else 0.
	 * With maxSlots 1 and factor 0 the cut-offs are briefcase above 990, medkit above 955, ammo
	 * above 900, cash above 499, otherwise nothing. A higher factor lowers the briefcase cut-off
	 * and raises the cash one: with factor 3 the briefcase cut-off falls to 930 and cash needs
	 * above 799.
	 */
	public static void spawnItem(float xPosition, float yPosition, int maxSlots, int originType) {
		int roll = SniperActivity.r.nextInt(999);
		int itemType;
		int factor = 0;
		if(originType == 2) {
			factor = 1;
		}
		else if(originType == 3) {
			factor = 3;
		}
		if(roll > (rollRequiredForBriefcase - ((maxSlots * 5) + (maxSlots * factor * 20)))) {
			itemType = 4; //briefcase
		}
		else if(roll > (rollRequiredForMedkit - (maxSlots * 20))) {
			itemType = 2; //medkit
		}
		else if(roll > (rollRequiredForAmmo - (maxSlots * 25))) {
			itemType = 3; //ammo
		}
		else if(roll > rollRequiredForCash - (maxSlots * 100) + (factor * 100)) {
			itemType = 1;
		}
		else {
			itemType = 0; //no item
		}
		if(itemType != 0) {
			Item currentItem = ItemPool.getSharedInstance().obtainPoolItem();
			currentItem.setItemType(itemType);
			currentItem.initializeSprite();
			currentItem.initializeHitBoxes();
			currentItem.setPosition(xPosition, yPosition);
			GameScene.getSharedInstance().attachChild(currentItem.sprite);
			GameScene.getSharedInstance().attachChild(currentItem.hitBox);	
			
				// Z-index is the sprite's scaled bottom edge, so items lower on screen draw in
				// front once the scene sorts its children.
				currentItem.sprite.setZIndex((int)(currentItem.sprite.getY() + currentItem.sprite.getHeightScaled()));				
			 
			currentItem.sprite.setVisible(true);
			items.add(currentItem);
		}
	}
	
	/**
	 * purge runs before the superclass detach so the list still names this level's items.
	 */
	@Override
	public void onDetached() {
		purge();
		this.clearUpdateHandlers();
		super.onDetached();
	}
}
