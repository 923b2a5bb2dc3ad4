// Stand-in for AndEngine's DelayModifier: changes nothing and finishes after its duration.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
    public DelayModifier(final float pDuration) {
        this(pDuration, null);
    }

    public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
        super(pDuration, 0, 0, pListener);
    }
}
