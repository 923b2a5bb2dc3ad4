// Stand-in for the Samsung S-Pen SDK pen state, not served by any registry: compile-level only, the methods
// HoverPointerManager calls.
package com.samsung.spen.canvas;

import android.graphics.Matrix;

public interface CanvasState {
    int getPenMode();
    boolean isMoveMode();
    boolean isColorPickerMode();
    float getZoomScale();
    Matrix getMatrix(boolean useScrollbar);
}
