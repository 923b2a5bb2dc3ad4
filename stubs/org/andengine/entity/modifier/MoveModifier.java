// Stand-in for AndEngine's MoveModifier (GLES2 argument order: fromX, toX, fromY, toY): moves
// the entity in a straight line.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveModifier extends EntityModifier {
    private final float mFromY, mToY;

    public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
        super(pDuration, pFromX, pToX, null);
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onSetValue(final Entity pEntity, final float pPercent, final float pValue) {
        pEntity.setPosition(pValue, interpolate(mFromY, mToY, pPercent));
    }
}
