// Stand-in for the Samsung S-Pen SDK pen library, not served by any registry: wraps a MotionEvent as an
// SPenEvent.
package com.samsung.spen.lib.input;

import android.view.MotionEvent;

public class SPenLibrary {
    public static SPenEvent getEvent(MotionEvent event) { return new SPenEvent(event); }
}
