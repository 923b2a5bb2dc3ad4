package com.ko.countclickercase.model.sniper.andengine;

/**
 * Gets the handler that fired, so a callback can adjust or reset that same timer.
 */
public interface IRandomTimerCallBack {
  /**
   * Called every time time has passed
   * 
   * @param pRandomTimerHandler the handler whose timer has run out
   */
  public void onTimePassed(final RandomTimerHandler pRandomTimerHandler);
}
