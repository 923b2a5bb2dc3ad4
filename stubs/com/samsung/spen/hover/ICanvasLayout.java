// Stand-in for the Samsung S-Pen SDK interface ICanvasLayout (not served by any registry): compile-level only,
// the methods HoverPointerManager overrides.
package com.samsung.spen.hover;

import android.graphics.drawable.Drawable;
import com.samsung.spen.canvas.CanvasState;
import com.samsung.spen.engine.layout.CanvasView2;
import com.samsung.spen.engine.objects.FillingModeHandler;
import com.samsung.spen.lib.view.FillingPositionChecker;
import com.samsung.spensdk.applistener.CustomHoverPointerSettingListener;
import com.samsung.spensdk.applistener.SPenHoverListener;

public interface ICanvasLayout {
    void setup(FillingPositionChecker drawables, HistoryManager provider, CanvasState penState, CanvasView2 view, FillingModeHandler objectProvider);
    void setPointerEnabled(boolean enable);
    void setPointerColor(int color);
    void resetPointer();
    void showPointerColor(int color);
    void setHoverListener(SPenHoverListener listener);
    void setIconMode(int mode);
    boolean setScrollMode(int mode);
    boolean setIconIndex(int index);
    boolean setCustomDrawable(Drawable drawable);
    void setCustomListener(CustomHoverPointerSettingListener listener);
    void configure(SPenHoverListener hoverListener, int iconMode, int iconIndex, Drawable customDrawable, CustomHoverPointerSettingListener listener);
    boolean setHoverScrollEnabled(boolean enable);
    boolean isHoverScrollEnabled();
    boolean setZoomScale(float zoomScale);
}
