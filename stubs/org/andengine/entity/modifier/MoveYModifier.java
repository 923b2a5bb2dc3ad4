package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's MoveYModifier: moves the entity along Y.
 */
public class MoveYModifier extends EntityModifier {
    private final float mFromY, mToY;

    public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
        super(pDuration, null);
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onSetValue(final Entity pEntity, final float pPercent) {
        pEntity.setY(interpolate(mFromY, mToY, pPercent));
    }
}
