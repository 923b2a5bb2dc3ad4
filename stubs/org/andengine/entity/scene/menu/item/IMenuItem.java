package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's IMenuItem.
 */
public interface IMenuItem extends IEntity {
    int getID();
}
