package com.ko.countclickercase.model.sniper;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Update handler for the game loop; currently does nothing.
 */
public class GameLoopUpdateHandler implements IUpdateHandler {

	/**
	 * Both callbacks are empty, so registering this handler has no per-frame effect.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}

}
