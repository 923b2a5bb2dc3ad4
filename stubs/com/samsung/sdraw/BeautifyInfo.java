// Stand-in for the Samsung S-Pen SDK (sdraw) beautified stroke info, not served by any registry: compile-level
// only, the constructor BeautifySprite calls.
package com.samsung.sdraw;

import android.graphics.PointF;
import android.graphics.RectF;

public class BeautifyInfo extends ObjectInfo {
    public BeautifyInfo(int color, int alpha, int strokeWidth, float[] pressures, PointF[] points, int thicknessMode,
            long[] times, int styleIndex, int[] styleParams, int effectType, int slant, Object pathData, RectF bounds,
            RectF cachedBounds) {}
}
