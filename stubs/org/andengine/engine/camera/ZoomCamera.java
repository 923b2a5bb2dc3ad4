// Stand-in for AndEngine's ZoomCamera. Chasing and zoom only change what would be drawn, and
// nothing is drawn.
package org.andengine.engine.camera;

import org.andengine.entity.IEntity;

public class ZoomCamera extends Camera {
    public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setChaseEntity(final IEntity pChaseEntity) {
    }

    public void setZoomFactor(final float pZoomFactor) {
    }
}
