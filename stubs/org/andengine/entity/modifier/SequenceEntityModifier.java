// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrent;

    /**
     * An empty list is accepted here and counts as finished at once, while AndEngine's
     * SequenceModifier throws IllegalArgumentException for it.
     */
    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float used = 0;
        while (mCurrent < mModifiers.length && used < pSecondsElapsed) {
            used += mModifiers[mCurrent].onUpdate(pSecondsElapsed - used, pItem);
            if (mModifiers[mCurrent].isFinished()) {
                mCurrent++;
            }
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return mCurrent >= mModifiers.length;
    }

    @Override
    public void reset() {
        for (final IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
        mCurrent = 0;
    }
}
