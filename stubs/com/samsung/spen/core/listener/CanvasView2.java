// Stand-in for the Samsung S-Pen SDK touch input controller, not served by any registry: compile-level only, the
// methods TouchManager calls.
package com.samsung.spen.core.listener;

import android.graphics.PointF;
import android.view.View;

public interface CanvasView2 {
    void onSetOnTouchListener(View.OnTouchListener listener);
    PointF onGetAbsoluteTouchPosition(float x, float y);
    void onSetEnableMultiTouch(boolean enable);
    boolean onIsEnableMultiTouch();
}
