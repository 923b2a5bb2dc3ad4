// Stand-in for the Samsung S-Pen SDK drawing object, not served by any registry: compile-level only, the members
// the repo calls; temporary data is kept in a map.
package com.samsung.samm.common;

import android.graphics.RectF;
import java.util.HashMap;

public class SObject {
    private final HashMap<String, Integer> tempData = new HashMap<String, Integer>();

    public int getStyle() { return 0; }
    public RectF getRect() { return null; }
    public float getRotateAngle() { return 0; }
    public int getTempIntData(String key, int defaultValue) { Integer value = tempData.get(key); return value == null ? defaultValue : value; }
    public void putTempData(String key, int value) { tempData.put(key, value); }
}
