// Stand-in for AndEngine's VelocityParticleInitializer. Particles are visual only and not
// emitted here.
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer {
    public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
    }
}
