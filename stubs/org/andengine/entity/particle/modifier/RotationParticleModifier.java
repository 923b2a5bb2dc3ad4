// Stand-in for AndEngine's RotationParticleModifier. Particles are visual only and not emitted
// here.
package org.andengine.entity.particle.modifier;

public class RotationParticleModifier {
    public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
    }
}
