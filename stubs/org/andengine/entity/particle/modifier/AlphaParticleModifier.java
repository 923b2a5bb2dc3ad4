// Stand-in for AndEngine's AlphaParticleModifier. Particles are visual only and not emitted here.
package org.andengine.entity.particle.modifier;

public class AlphaParticleModifier {
    public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
    }
}
