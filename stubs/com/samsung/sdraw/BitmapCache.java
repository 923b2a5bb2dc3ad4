// Stand-in for the Samsung S-Pen SDK (sdraw) bitmap cache, not served by any registry: compile-level only, holds
// nothing.
package com.samsung.sdraw;

import android.graphics.Bitmap;

public class BitmapCache {
    public static Bitmap get(Object key) { return null; }
    public static void release(Bitmap bitmap) {}
}
