// Stand-in for AndEngine's Scene: the root of an entity tree with an optional child scene. A
// modal-update child stops this scene's own update; the child is always updated. A touch goes to
// the child first; if the child leaves it and the child is not modal for touch, the registered
// touch areas get it, then the scene's listener. The background is not drawn.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends Entity {
    private volatile Scene mChildScene;
    private volatile boolean mChildSceneModalUpdate, mChildSceneModalTouch;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private final List<RectangularShape> mTouchAreas = new CopyOnWriteArrayList<>();

    public void setBackground(final Background pBackground) {
    }

    public void setBackgroundEnabled(final boolean pEnabled) {
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void registerTouchArea(final RectangularShape pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void setChildScene(final Scene pChildScene) {
        setChildScene(pChildScene, false, false, false);
    }

    public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
        mChildScene = pChildScene;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (mChildScene == null || !mChildSceneModalUpdate) {
            super.onManagedUpdate(pSecondsElapsed);
        }
        final Scene childScene = mChildScene;
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * The modal flag is read after the child ran, since the child may replace itself.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene childScene = mChildScene;
        if (childScene != null) {
            if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
                return true;
            }
            if (mChildSceneModalTouch) {
                return false;
            }
        }
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        for (final RectangularShape touchArea : mTouchAreas) {
            if (touchArea.contains(x, y)) {
                final float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
                if (onAreaTouched(touchArea, pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    protected boolean onAreaTouched(final RectangularShape pTouchArea, final TouchEvent pSceneTouchEvent, final float pLocalX, final float pLocalY) {
        return pTouchArea.onAreaTouched(pSceneTouchEvent, pLocalX, pLocalY);
    }
}
