// Stand-in for AndEngine's MoveXModifier: moves the entity along X.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveXModifier extends EntityModifier {
    public MoveXModifier(final float pDuration, final float pFrom, final float pTo) {
        super(pDuration, pFrom, pTo, null);
    }

    @Override
    protected void onSetValue(final Entity pEntity, final float pPercent, final float pValue) {
        pEntity.setX(pValue);
    }
}
