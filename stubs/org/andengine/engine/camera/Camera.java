// Stand-in for AndEngine's Camera: a rectangle of scene space carrying a HUD, which it updates
// on every engine update. Nothing is drawn.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Camera {
    private final float mX, mY, mWidth, mHeight;
    private HUD mHUD;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getHeight() {
        return mHeight;
    }

    public HUD getHUD() {
        return mHUD;
    }

    public void setHUD(final HUD pHUD) {
        mHUD = pHUD;
    }

    public void onUpdate(final float pSecondsElapsed) {
        final HUD hud = mHUD;
        if (hud != null) {
            hud.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * Scales surface pixels to camera units.
     */
    public void convertSurfaceToSceneTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
        pSurfaceTouchEvent.set(mX + pSurfaceTouchEvent.getX() * mWidth / pSurfaceWidth,
                mY + pSurfaceTouchEvent.getY() * mHeight / pSurfaceHeight);
    }

    public void setSurfaceSize(final int pSurfaceX, final int pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
    }

    public void onDrawHUD(final GLState pGLState) {
    }
}
