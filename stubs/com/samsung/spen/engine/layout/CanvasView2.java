// Stand-in for the Samsung S-Pen SDK canvas layout, not served by any registry: compile-level only, the methods
// HoverPointerManager calls.
package com.samsung.spen.engine.layout;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.samsung.spen.hover.HoverScrollListener;
import com.samsung.spen.settings.SettingStrokeInfo;

public interface CanvasView2 {
    boolean onSetCanvasHoverScrollMoveUnit(float moveUnit);
    void onSetCanvasHoverScrollEndWidth(int width);
    void onSetOnSCanvasLayoutHoverScrollListener(HoverScrollListener listener);
    boolean onSetEnableHoverScroll(boolean enable);
    boolean onIsEnableHoverScroll();
    void onSetOnHoverListener(View.OnHoverListener listener);
    void onSetOnHoverListener(View.OnHoverListener outside, View.OnHoverListener inside);
    Drawable onGetHoverPointerBitmap(SettingStrokeInfo info, int width, int height);
    boolean onSetSelectBoxTolerance(int tolerance);
}
