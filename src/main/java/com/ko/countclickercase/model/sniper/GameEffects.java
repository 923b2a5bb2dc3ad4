package com.ko.countclickercase.model.sniper;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

/**
 * Static helpers for hit effects; each call attaches a particle system to the given entity and
 * removes it by timer.
 */
public class GameEffects {

	/**
	 * Creates an explosion effect at x,y coords around the parentEntity. Used
	 * on kills.
	 * 
	 * @param x
	 * @param y
	 * @param parentEntity
	 * @param sba
	 */
	public static void createExplosion(float x, float y,
			IEntity parentEntity, SimpleBaseGameActivity sba) {

		// x and y are in the parent's local coordinates. Dividing by the parent's scale keeps
		// particles about 2x2 on screen, e.g. parent scale 4 gives 0.5 by 0.5 rectangles.
		final float scaleX = 2.0f / parentEntity.getScaleX();
		final float scaleY = 2.0f / parentEntity.getScaleY();

		// Emits particles from the system's origin, which is placed at x,y below
		final PointParticleEmitter particleEmitter = new PointParticleEmitter(0,
				0);
		// Creates a builder for entities added to a particle system.
		// Only rectangles are created here, but it can be any kind of entity.
		final IEntityFactory<Rectangle> bulletFactory = (pX, pY) -> {
			// Every particle starts at the emitter point, which is the hit point x,y on the parent.
			final Rectangle object = new Rectangle(pX, pY, scaleX, scaleY,
					sba.getVertexBufferObjectManager());
			object.setColor(Color.RED);
			return object;
		};
		// A particle system that launches and controls particles
		final ParticleSystem<Rectangle> particleSystem = new ParticleSystem<>(
				bulletFactory, particleEmitter, 800.0f, 1500.0f, 128);
		// Basic initializer for velocity
		particleSystem.addParticleInitializer(new VelocityParticleInitializer(
				-150.0f, 0.0f, -60f, 30f));
		// Particle modifier that changes alpha of particle in time
		particleSystem
				.addParticleModifier(new AlphaParticleModifier(0f, 0.9f, 1, 0));
		// Particle modifier that changes rotation of particle in time
		particleSystem.addParticleModifier(new RotationParticleModifier(0.0f,
				1.4999999f, 0.0f, 360.0f));

		// At 800-1500 particles per second, the 128-particle cap is reached within about 0.09-0.16
		// s; particles fade out over 0.9 s.
		particleSystem.setX(x);
		particleSystem.setY(y);
		parentEntity.attachChild(particleSystem);

		// Detaches the particle system once the effect is over
		parentEntity
				.registerUpdateHandler(new TimerHandler(1.4999999f, timerHandler -> {
					// Fires at the same time the rotation modifier ends; unregistering removes the
					// handler from the parent.
					particleSystem.detachSelf();
					parentEntity.unregisterUpdateHandler(timerHandler);
				}));
	}

	/**
	 * Weaker hit effect: at most 64 particles at 350-500 per second, fading over 1.08 s and
	 * removed after 1.8 s.
	 */
	public static void createSmallExplosion(float x, float y,
			IEntity concreteEntity, SimpleBaseGameActivity sba) {
		final float scaleX = 2.0f / concreteEntity.getScaleX();
		final float scaleY = 2.0f / concreteEntity.getScaleY();

		final PointParticleEmitter particleEmitter = new PointParticleEmitter(0,
				0);
		final IEntityFactory<Rectangle> bulletFactory = (pX, pY) -> {
			final Rectangle object = new Rectangle(pX, pY, scaleX, scaleY,
					sba.getVertexBufferObjectManager());
			object.setColor(Color.RED);
			return object;
		};
		final ParticleSystem<Rectangle> particleSystem = new ParticleSystem<>(
				bulletFactory, particleEmitter, 350.0f, 500.0f, 64);
		particleSystem.addParticleInitializer(new VelocityParticleInitializer(
				-40.0f, 40.0f, -80f, 20f));
		particleSystem
				.addParticleModifier(new AlphaParticleModifier(0f, 1.08f, 1, 0));
		particleSystem.addParticleModifier(new RotationParticleModifier(0.0f,
				1.8f, 0.0f, 360.0f));

		particleSystem.setX(x);
		particleSystem.setY(y);
		concreteEntity.attachChild(particleSystem);
		concreteEntity.registerUpdateHandler(new TimerHandler(1.8f,
				timerHandler -> {
					particleSystem.detachSelf();
					concreteEntity.unregisterUpdateHandler(timerHandler);
				}));
	}
}
