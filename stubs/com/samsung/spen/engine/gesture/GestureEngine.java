// Stand-in for the Samsung S-Pen SDK gesture engine, not served by any registry: compile-level only; it opens
// nothing and recognizes nothing.
package com.samsung.spen.engine.gesture;

import android.graphics.PointF;
import com.samsung.spen.lib.gesture.SPenGestureInfo;
import java.util.ArrayList;

public class GestureEngine {
    public int maxGesturePoint, minGesturePoint, maxGestureStroke, normalizeWidthHeight, gestureCount;

    public boolean open(String dataPath) { return false; }
    public boolean close() { return true; }
    /**
     * In this stub, recognize ignores the strokes and always returns an empty list, while the SDK
     * engine matches them against its registered gestures.
     */
    public ArrayList<SPenGestureInfo> recognize(PointF[][] stroke) { return new ArrayList<SPenGestureInfo>(); }
    public int getRegisteredId(int index) { return -1; }
    public String getRegisteredName(int index) { return null; }
    public PointF[][] getRegisteredPosition(int index) { return null; }
    public PointF[][] normalize(PointF[][] position) { return position; }
    public int getRegisteredNumber() { return gestureCount; }
    public ArrayList<SPenGestureInfo> getRegistered() { return new ArrayList<SPenGestureInfo>(); }
    public boolean register(String name, PointF[][] stroke) { return false; }
    public boolean delete(int id) { return false; }
    public boolean deleteAll() { return false; }
    public boolean loadUserData(String path) { return false; }
    public boolean saveUserData(String path) { return false; }
    public boolean loadDefaultData() { return false; }
}
