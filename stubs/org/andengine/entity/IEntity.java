// Stand-in for AndEngine's IEntity: the members the game calls through the interface.
// Entity is its only implementation.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

public interface IEntity {
    float getScaleX();

    float getScaleY();

    void attachChild(IEntity pEntity);

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
}
