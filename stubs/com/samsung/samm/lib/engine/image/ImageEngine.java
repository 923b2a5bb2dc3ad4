// Stand-in for the Samsung S-Pen SDK image engine, not served by any registry: compile-level only; combines
// nothing.
package com.samsung.samm.lib.engine.image;

import android.graphics.Bitmap;

public class ImageEngine {
    public static Bitmap combine(int width, int height, Bitmap dstBitmap, Bitmap srcBitmap) { return null; }
}
