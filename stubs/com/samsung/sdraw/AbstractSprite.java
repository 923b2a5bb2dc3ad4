// Stand-in for the Samsung S-Pen SDK (sdraw) sprite, not served by any registry: compile-level only, the members
// StrokeBasedSpriteModifyCommand calls.
package com.samsung.sdraw;

import android.graphics.RectF;

public class AbstractSprite {
    public RectF computeBounds() { return new RectF(); }
    public void rotateBy(float angle) {}
    public void rotateTo(float angle) {}
    public void setAngle(float angle) {}
    public void resizeTo(RectF bounds) {}
    public ObjectInfo getObjectInfo(boolean passData) { return null; }
}
