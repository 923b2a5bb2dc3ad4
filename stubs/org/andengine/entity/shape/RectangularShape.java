// Stand-in for AndEngine's RectangularShape: an entity with a width and height, scaled about its
// middle unless told otherwise. Hit tests use scene-space bounds through the parent chain.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class RectangularShape extends Entity {
    private float mWidth, mHeight;

    public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY);
        setSize(pWidth, pHeight);
        setScaleCenter(pWidth / 2, pHeight / 2);
    }

    protected void setSize(final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(final float pHeight) {
        mHeight = pHeight;
    }

    public float getWidthScaled() {
        return mWidth * getScaleX();
    }

    public float getHeightScaled() {
        return mHeight * getScaleY();
    }

    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    public boolean collidesWith(final RectangularShape pOther) {
        final float[] a = getSceneBounds();
        final float[] b = pOther.getSceneBounds();
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    /**
     * Returns left, top, right, bottom in scene space.
     */
    private float[] getSceneBounds() {
        final float[] p = convertLocalToSceneCoordinates(0, 0);
        final float[] q = convertLocalToSceneCoordinates(mWidth, mHeight);
        return new float[]{Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1])};
    }

    /**
     * Called for a touch inside this shape once it is a registered touch area.
     */
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
