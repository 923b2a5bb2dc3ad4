// Stand-in for AndEngine's ParticleSystem: an entity that can be attached and detached like the
// real one. Particles are visual only, so none are emitted.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;

public class ParticleSystem<T extends IEntity> extends Entity {
    public ParticleSystem(final IEntityFactory<T> pEntityFactory, final PointParticleEmitter pParticleEmitter, final float pRateMinimum,
            final float pRateMaximum, final int pParticlesMaximum) {
    }

    public void addParticleInitializer(final VelocityParticleInitializer pParticleInitializer) {
    }

    public void addParticleModifier(final AlphaParticleModifier pParticleModifier) {
    }

    public void addParticleModifier(final RotationParticleModifier pParticleModifier) {
    }
}
