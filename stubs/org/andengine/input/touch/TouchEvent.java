// Stand-in for AndEngine's TouchEvent: a position and a MotionEvent action. The engine turns
// the surface position into scene coordinates before the scenes get it.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    private float mX, mY;
    private final int mAction;

    public TouchEvent(final float pX, final float pY, final int pAction) {
        mX = pX;
        mY = pY;
        mAction = pAction;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void set(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public boolean isActionUp() {
        return mAction == MotionEvent.ACTION_UP;
    }
}
