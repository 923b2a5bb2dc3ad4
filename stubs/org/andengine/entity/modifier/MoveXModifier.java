package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's MoveXModifier: moves the entity along X.
 */
public class MoveXModifier extends EntityModifier {
    private final float mFromX, mToX;

    public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
        super(pDuration, null);
        mFromX = pFromX;
        mToX = pToX;
    }

    @Override
    protected void onSetValue(final Entity pEntity, final float pPercent) {
        pEntity.setX(interpolate(mFromX, mToX, pPercent));
    }
}
