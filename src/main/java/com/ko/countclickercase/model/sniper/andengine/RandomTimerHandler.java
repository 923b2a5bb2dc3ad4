package com.ko.countclickercase.model.sniper.andengine;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Update handler that fires its callback after a duration drawn uniformly between a min and a max.
 * For example, min 5 and max 7 gives 5 + 2 * nextFloat() seconds.
 */
public class RandomTimerHandler implements IUpdateHandler {

  // ===========================================================
  // Fields
  // ===========================================================
  private final Random r = new Random();
  private float mTimerSeconds;
  private float mTimerSecondsMin;
  private float mTimerSecondsMax;
  private float mTimerSecondsElapsed;

  private boolean mAutoReset;
  private boolean mTimerCallbackTriggered;

  protected final IRandomTimerCallBack mRandomTimerCallback;

  // ===========================================================
  // Constructors
  // ===========================================================

  public RandomTimerHandler(final float pTimerSecondsMin, final float pTimerSecondsMax, final boolean pAutoReset, final IRandomTimerCallBack pRandomTimerCallback) {
    // Both bounds must be positive. min is not checked against max; if min exceeds max, the draw
    // still lands between the two.
    if(pTimerSecondsMin <= 0) {
      throw new IllegalStateException("pTimerSecondsMin must be > 0!");
    }
    if(pTimerSecondsMax <= 0) {
      throw new IllegalStateException("pTimerSecondsMax must be > 0!");
    }
    this.mTimerSecondsMin = pTimerSecondsMin;
    this.mTimerSecondsMax = pTimerSecondsMax;
    this.mTimerSeconds = this.mTimerSecondsMin + ((this.mTimerSecondsMax - this.mTimerSecondsMin) * r.nextFloat());
    this.mAutoReset = pAutoReset;
    this.mRandomTimerCallback = pRandomTimerCallback;
  }

  
  // Adds time to the current timer duration
  public void addTime(float pTime) {
    // Only lengthens the current duration; the elapsed time is kept. A negative value shortens it.
    mTimerSeconds += pTime;
  }
  
  /**
   * Generates a new random time between the given bounds. Useful if you change the bounds at any time.
   */
  public float generateRandomTime() {
    // Replaces the current duration, so any time added with addTime is dropped.
    mTimerSeconds = mTimerSecondsMin + ((mTimerSecondsMax - mTimerSecondsMin) * r.nextFloat());
    return mTimerSeconds;
  }
  
  public float getTimerSeconds() {
    return this.mTimerSeconds;
  }

  public float getTimerSecondsElapsed() {
    return this.mTimerSecondsElapsed;
  }

  public boolean isAutoReset() {
    return this.mAutoReset;
  }

  public boolean isTimerCallbackTriggered() {
    return this.mTimerCallbackTriggered;
  }

  @Override
  public void onUpdate(final float pSecondsElapsed) {
    if(this.mAutoReset) {
      // Continuously call timer callback if timer is auto reset
      this.mTimerSecondsElapsed += pSecondsElapsed;
      // Elapsed time is zeroed rather than reduced by the duration, so any time past the duration
      // is discarded. This fires at most once per update, even when addTime has brought the
      // duration to zero or below.
      if(this.mTimerSecondsElapsed >= this.mTimerSeconds) {
        this.mTimerSecondsElapsed = 0;
        this.mRandomTimerCallback.onTimePassed(this);
      }
    } else {
      // One-shot mode fires once, then stays silent until reset() or
      // setTimerCallbackTriggered(false).
      if(!this.mTimerCallbackTriggered) {
        this.mTimerSecondsElapsed += pSecondsElapsed;
        if(this.mTimerSecondsElapsed >= this.mTimerSeconds) {
          this.mTimerCallbackTriggered = true;
          this.mRandomTimerCallback.onTimePassed(this);
        }
      }
    }
  }

  @Override
  public void reset() {
    this.mTimerCallbackTriggered = false;
    this.mTimerSecondsElapsed = 0;
    // Draws a new duration, which also discards time added with addTime.
    generateRandomTime();
  }

  public void setAutoReset(final boolean pAutoReset) {
    this.mAutoReset = pAutoReset;
  }

  public void setTimerCallbackTriggered(final boolean pCallbackTriggered) {
    this.mTimerCallbackTriggered = pCallbackTriggered;
  }

  public void setTimerSeconds(final float pTimerSeconds) {
    // Only the current duration changes. The min and max bounds stay, and the next reset or
    // generateRandomTime draws from them again.
    if(pTimerSeconds <= 0) {
      throw new IllegalStateException("pTimerSeconds must be > 0!");
    }
    this.mTimerSeconds = pTimerSeconds;
  }
}
