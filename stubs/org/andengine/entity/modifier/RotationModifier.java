package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's RotationModifier: turns the entity from one angle to another.
 */
public class RotationModifier extends EntityModifier {
    private final float mFromRotation, mToRotation;

    public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
        super(pDuration, null);
        mFromRotation = pFromRotation;
        mToRotation = pToRotation;
    }

    @Override
    protected void onSetValue(final Entity pEntity, final float pPercent) {
        pEntity.setRotation(interpolate(mFromRotation, mToRotation, pPercent));
    }
}
