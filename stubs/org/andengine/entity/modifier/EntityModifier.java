// Stand-in base of AndEngine's duration modifiers: runs for a fixed time, moving a value from one
// end to the other and setting it on the entity on every tick, and when the time is up calls
// onModifierFinished, which tells the listener. Subclasses may override that hook.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    private final float mDuration;
    private final float mFromValue, mToValue;
    private final IEntityModifierListener mListener;
    private float mSecondsElapsed;
    private boolean mFinished;

    protected EntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pListener) {
        mDuration = pDuration;
        mFromValue = pFromValue;
        mToValue = pToValue;
        mListener = pListener;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (mSecondsElapsed == 0 && mListener != null) {
            mListener.onModifierStarted(this, pItem);
        }
        final float left = mDuration - mSecondsElapsed;
        final float used = Math.min(pSecondsElapsed, left);
        mSecondsElapsed = used == left ? mDuration : mSecondsElapsed + used;
        final float percent = mDuration > 0 ? mSecondsElapsed / mDuration : 1;
        onSetValue((Entity) pItem, percent, interpolate(mFromValue, mToValue, percent));
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(pItem);
        }
        return used;
    }

    /**
     * Applies the value reached at pPercent (0..1) of the duration.
     */
    protected void onSetValue(final Entity pEntity, final float pPercent, final float pValue) {
    }

    protected static float interpolate(final float pFrom, final float pTo, final float pPercent) {
        return pFrom + (pTo - pFrom) * pPercent;
    }

    protected void onModifierFinished(final IEntity pItem) {
        if (mListener != null) {
            mListener.onModifierFinished(this, pItem);
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mFinished = false;
    }
}
