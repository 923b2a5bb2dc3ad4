// Stand-in for the Samsung S-Pen SDK interface SCanvasView2 (not served by any registry): compile-level only,
// the methods UIManager overrides.
package com.samsung.spen.hover;

import com.samsung.spen.core.canvas.CanvasState;
import com.samsung.spen.core.handler.FillingModeHandler;
import com.samsung.spen.core.listener.UIListener;
import com.samsung.spen.lib.view.FillingPositionChecker;

public interface SCanvasView2 {
    void initialize(CanvasState canvasState, FillingModeHandler fillingModeHandler, FillingPositionChecker fillingPositionChecker, UIListener uiListener, CanvasLayout layout);
    void setFocusable(boolean flag);
    void hideIME();
    void notifyReadyToFileLoad();
    void closeCanvasView();
    void setTextBoxDefaultSize(int width, int height);
    boolean offsetColorPickerView(int dx, int dy);
}
