// Stand-in for the Samsung S-Pen SDK (sdraw) point, not served by any registry: the (x, y) pair BeautifySprite
// hands to StrokePoint.
package com.samsung.sdraw;

public class PointF {
    public float x, y;

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
