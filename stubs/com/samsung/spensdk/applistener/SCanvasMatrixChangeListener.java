// Stand-in for the Samsung S-Pen SDK canvas matrix listener, not served by any registry: compile-level only.
package com.samsung.spensdk.applistener;

import android.graphics.Matrix;

public interface SCanvasMatrixChangeListener {
    void onMatrixChanged(Matrix matrix);
    void onMatrixChangeFinished();
    void onMatrixChangedByScrollbar(Matrix matrix);
}
