// Stand-in for the Samsung S-Pen SDK interface CanvasConfig (not served by any registry): compile-level only,
// the methods CanvasManager overrides; the defaults are the members VideoManager calls.
package com.samsung.spen.canvas;

import android.graphics.Matrix;
import android.graphics.RectF;
import com.samsung.spen.core.engine.SCanvasEngine;
import com.samsung.spen.core.selection.SelectionHelper;
import com.samsung.spen.core.video.CanvasState;
import com.samsung.spen.hover.CanvasInfo;
import com.samsung.spen.hover.CanvasLayout;
import com.samsung.spen.hover.HistoryManager;
import com.samsung.spen.hover.SCanvasView2;
import com.samsung.spen.settings.SettingFillingInfo;
import com.samsung.spen.settings.SettingStrokeInfo;
import com.samsung.spen.settings.SettingTextInfo;
import com.samsung.spensdk.applistener.ColorPickerColorChangeListener;
import com.samsung.spensdk.applistener.HistoryUpdateListener;
import com.samsung.spensdk.applistener.SCanvasLongPressListener;
import com.samsung.spensdk.applistener.SCanvasMatrixChangeListener;
import com.samsung.spensdk.applistener.SCanvasModeChangedListener;

public interface CanvasConfig {
    void initialize(SCanvasView2 canvasView, CanvasInfo canvasInfo, CanvasLayout canvasLayout, HistoryManager historyManager, CanvasState canvasState, SelectionHelper selectionHelper, SCanvasEngine engine);
    SettingStrokeInfo getStrokeSetting();
    boolean setStrokeSetting(SettingStrokeInfo stroke);
    SettingTextInfo getTextSetting();
    boolean setTextSetting(SettingTextInfo info);
    SettingFillingInfo getFillingSetting();
    boolean setFillingSetting(SettingFillingInfo info);
    boolean setEraserPenSetting(int eraserPenSize);
    int getColorPickerColor(float x, float y);
    boolean zoomCanvas(float scale, boolean updateScrollbars);
    boolean zoomCanvasAt(float scale, float centerX, float centerY, boolean updateScrollbars);
    float getScale();
    boolean setScale(float scale);
    boolean setMatrix(Matrix matrix);
    Matrix getMatrix(boolean useScrollbar);
    boolean setMaxZoom(float maxZoom);
    boolean setMinZoom(float minZoom);
    boolean panCanvasBy(float dx, float dy, boolean updatableViewMatrix);
    boolean panCanvasTo(float dx, float dy, boolean updatableViewMatrix);
    boolean setBoundaryTouchScroll(boolean enabled);
    boolean isBoundaryTouchScroll();
    boolean setScrollBarVisible(boolean scrollbarVisible);
    boolean isMovingMode();
    boolean isMovingModeRecoverable();
    boolean setMovingMode(boolean isMovingMode, boolean recoverable);
    int getCanvasMode();
    boolean setCanvasMode(int mode);
    boolean setColorPickerMode(boolean colorPickerMode);
    boolean isColorPickerMode();
    boolean setMultiSelectionMode(boolean set);
    boolean isMultiSelectionMode();
    boolean setCanvasDrawable(boolean set);
    boolean isCanvasDrawable();
    boolean setStrokeObjectOnly(boolean strokeObjectOnly);
    boolean isStrokeObjectOnly();
    void setCanvasZoomEnable(boolean zoomEnable);
    boolean isCanvasZoomEnable();
    void fitToViewSize();
    void setCanvasPanEnable(boolean canvasPanEnable);
    boolean isCanvasPanEnable();
    void setCanvasSerializeEnable(boolean serializeEnable);
    void setDrawingUpdatable(boolean drawingCachable);
    boolean setMultiTouchCancel(boolean multiTouchCancel);
    void setTouchEventDispatchMode(boolean useParent);
    boolean isTouchEventDispatchMode();
    void setHistoricalOperationSupport(boolean support);
    boolean isHistoricalOperationSupport();
    void setTextLongClickSelectOption(boolean option);
    boolean isTextLongClickSelectOption();
    void setStrokeLongClickSelectOption(boolean option);
    boolean isStrokeLongClickSelectOption();
    RectF getSelectedObjectRect();
    void setRemoveLongPressStroke(boolean remove);
    boolean isRemoveLongPressStroke();
    void applySettingRestore();
    boolean isSettingRestoreEnabled();
    void setClearAllByListener(boolean listener);
    boolean isClearAllByListener();
    void setCanvasLayoutCenter(boolean center);
    void setSelectedObjectOnTop(boolean selected);
    void setSingleSelectionFixedLayerMode(boolean singleSelectionFixedLayerMode);
    boolean isSingleSelectionFixedLayerMode();
    void setMaintainScaleOnResize(boolean maintain);
    boolean isMaintainScaleOnResize();
    boolean undo();
    boolean redo();
    boolean isUndoable();
    boolean isRedoable();
    boolean isDrawing();
    boolean cancelDrawing();
    boolean setPenSetting(int penType, float penSize, int penColor);
    boolean setTextSettingValue(int style, float fontSize, int fontColor, String fontFamily);
    void setDrawingFlag(boolean flag);
    boolean isDrawingFlag();
    void setEraserCursorVisible(boolean visible);
    void setKeyboardPredictiveTextDisable(boolean disable);
    boolean setGUIStyle(int style);
    void setColorPickerColorChangeListener(ColorPickerColorChangeListener listener);
    void setHistoryUpdateListener(HistoryUpdateListener mHistoryUpdateListener);
    void setLongPressListener(SCanvasLongPressListener listener);
    void setModeChangedListener(SCanvasModeChangedListener modeChangedListener);
    void refreshLayout();
    void setMatrixChangeListener(SCanvasMatrixChangeListener mListener);
    default Matrix a(boolean useScrollbar) { return getMatrix(useScrollbar); }
    default boolean m() { return isCanvasZoomEnable(); }
    default boolean o() { return isCanvasPanEnable(); }
    default void h(boolean enable) { setCanvasZoomEnable(enable); }
    default void i(boolean enable) { setCanvasPanEnable(enable); }
}
