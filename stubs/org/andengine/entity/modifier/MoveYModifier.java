// Stand-in for AndEngine's MoveYModifier: moves the entity along Y.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveYModifier extends EntityModifier {
    public MoveYModifier(final float pDuration, final float pFrom, final float pTo) {
        super(pDuration, pFrom, pTo, null);
    }

    @Override
    protected void onSetValue(final Entity pEntity, final float pPercent, final float pValue) {
        pEntity.setY(pValue);
    }
}
