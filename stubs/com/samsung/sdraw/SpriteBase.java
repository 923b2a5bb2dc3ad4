// Stand-in for the Samsung S-Pen SDK (sdraw) base sprite, not served by any registry: compile-level only,
// the members BeautifySprite uses and overrides.
package com.samsung.sdraw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public abstract class SpriteBase {
    protected RectF boundingRect = new RectF(), tempRect = new RectF(), cachedBounds, overrideBounds;
    protected float[] meshVerts;
    protected Paint meshIndices;
    protected int mObjectID;
    protected Object pathData, cacheKey;

    public RectF getBounds() { return boundingRect; }
    public RectF computeBounds() { return boundingRect; }
    RectF computeDirtyRect2(RectF rect) { return rect; }
    float[] computeMeshVerts(RectF rect) { return meshVerts; }
    boolean isCached() { return false; }
    public abstract ObjectInfo getObjectInfo(boolean passData);
    public abstract Bitmap createOffscreen(Rect clipRect, Bitmap clipBitmap, boolean renderForOriginal);
    public abstract void drawContent(Canvas canvas, RectF bounds);
    public void dispose() {}
    void onRelease(boolean release) {}
}
