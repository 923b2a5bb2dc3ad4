package org.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine's ITimerCallback.
 */
public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
