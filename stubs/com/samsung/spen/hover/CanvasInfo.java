// Stand-in for the Samsung S-Pen SDK interface CanvasInfo (not served by any registry): compile-level only,
// the methods TouchManager overrides.
package com.samsung.spen.hover;

import android.graphics.PointF;
import android.view.View;
import com.samsung.spen.core.canvas.CanvasState;
import com.samsung.spen.core.handler.FillingModeHandler;
import com.samsung.spen.core.listener.CanvasView2;
import com.samsung.spen.lib.view.FillingPositionChecker;
import com.samsung.spensdk.SCanvasView;
import com.samsung.spensdk.applistener.HistoryUpdateListener;
import com.samsung.spensdk.applistener.SCanvasModeChangedListener;
import com.samsung.spensdk.applistener.SPenTouchListener;

public interface CanvasInfo {
    void initialize(FillingPositionChecker fillingPositionChecker, SCanvasView2 canvasViewInterface, HistoryManager settingViewController, CanvasState canvasState, CanvasView2 touchInputController, FillingModeHandler fillingModeHandler, com.samsung.spen.core.video.CanvasState pinUpController);
    void setExternalTouchListener(View.OnTouchListener externalTouchListener);
    void setSPenTouchListener(SPenTouchListener spenTouchListener);
    void setListeners(HistoryUpdateListener historyListener, SCanvasModeChangedListener modeChangedListener);
    PointF getAbsoluteTouchPosition(PointF position);
    boolean setSPenEventEnabled(boolean enable);
    boolean isSPenEventEnabled();
    void setCanvasView(SCanvasView canvasView);
    void setMultiTouchEnabled(boolean enable);
    boolean isMultiTouchEnabled();
}
