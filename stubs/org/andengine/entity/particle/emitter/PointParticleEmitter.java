// Stand-in for AndEngine's PointParticleEmitter. Particles are visual only and not emitted here.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {
    public PointParticleEmitter(final float pCenterX, final float pCenterY) {
    }
}
