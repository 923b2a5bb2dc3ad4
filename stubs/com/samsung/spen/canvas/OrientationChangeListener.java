// Stand-in for the Samsung S-Pen SDK orientation listener, not served by any registry: compile-level only.
package com.samsung.spen.canvas;

public interface OrientationChangeListener {
    void onOrientationChanged(boolean isPortrait);
}
