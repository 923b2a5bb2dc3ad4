// Stand-in for AndEngine's RotationModifier: turns the entity from one angle to another.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationModifier extends EntityModifier {
    public RotationModifier(final float pDuration, final float pFrom, final float pTo) {
        super(pDuration, pFrom, pTo, null);
    }

    @Override
    protected void onSetValue(final Entity pEntity, final float pPercent, final float pValue) {
        pEntity.setRotation(pValue);
    }
}
