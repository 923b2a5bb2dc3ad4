package org.andengine.entity;

/**
 * Stand-in for AndEngine's IEntityFactory: builds an entity at a position.
 */
public interface IEntityFactory<T extends IEntity> {
    T create(float pX, float pY);
}
