package org.andengine.entity.modifier;

/**
 * Stand-in for AndEngine's FadeOutModifier: alpha 1 to 0.
 */
public class FadeOutModifier extends AlphaModifier {
    public FadeOutModifier(final float pDuration) {
        super(pDuration, 1, 0);
    }
}
