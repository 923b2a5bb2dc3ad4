/*
 * Wraps an SCanvasEngine behind the CanvasConfig interface: most methods forward straight to the
 * engine, while moving mode, canvas mode, the drawing flag and the predictive-text choice are also
 * tracked in fields here. initialize must run first, since it stores the engine, layout, selection
 * and history helpers and registers three internal listeners with the engine. Those internal
 * listeners react to engine events (mode, matrix and orientation changes) by updating local state,
 * refreshing the layout and passing the event on to any external listener the caller has set.
 * Moving mode and color picker mode exclude each other: turning either on turns the other off, and
 * applyMode reapplies these rules after mode changes.
 */
package com.samsung.spen.canvas;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import com.samsung.spen.core.engine.SCanvasEngine;
import com.samsung.spen.hover.CanvasInfo;
import com.samsung.spen.hover.CanvasLayout;
import com.samsung.spen.hover.HistoryManager;
import com.samsung.spen.hover.SCanvasView2;
import com.samsung.spen.core.selection.SelectionHelper;
import com.samsung.spen.core.video.CanvasState;
import com.samsung.spen.settings.SettingFillingInfo;
import com.samsung.spen.settings.SettingStrokeInfo;
import com.samsung.spen.settings.SettingTextInfo;
import com.samsung.spensdk.applistener.ColorPickerColorChangeListener;
import com.samsung.spensdk.applistener.HistoryUpdateListener;
import com.samsung.spensdk.applistener.SCanvasLongPressListener;
import com.samsung.spensdk.applistener.SCanvasMatrixChangeListener;
import com.samsung.spensdk.applistener.SCanvasModeChangedListener;

public class CanvasManager implements CanvasConfig{

    Context context;
    private SCanvasView2 canvasView;
    private CanvasLayout canvasLayout;
    private SCanvasEngine engine;
    private CanvasState canvasState;
    private SelectionHelper selectionHelper;
    private HistoryManager historyManager;
    int canvasWidth, canvasHeight;
    /**
     * Only set and read through setDrawingFlag and isDrawingFlag; unlike isDrawing, it is never
     * sent to or read from the engine.
     */
    private boolean drawingFlag = false;
    /**
     * Sent to the engine only by applySettingRestore; until that runs, isSettingRestoreEnabled
     * reports the engine's own value, which may differ from this field.
     */
    boolean settingRestoreEnabled = true;

    /**
     * Local copy of the canvas mode, starting at 10. It is updated by setCanvasMode after the
     * engine accepts a new mode, and by onModeChanged when the engine reports a change.
     */
    private int canvasMode = 10;
    private boolean movingMode = false;
    /**
     * Recorded by setMovingMode. When moving mode is switched off from setColorPickerMode or
     * applyMode, the current value is passed back in, so those paths keep it unchanged.
     */
    private boolean movingModeRestorable = true;
    /**
     * Kept here so that applyMode can send it to the engine again each time the canvas enters mode
     * 12.
     */
    private boolean predictiveTextDisabled = true;

    /**
     * Only stores values; the engine and the helper objects arrive later through initialize.
     */
    public CanvasManager(Context context, int width, int height, boolean settingRestoreEnabled) {
        this.context =context;
        this.canvasWidth = width;
        this.canvasHeight = height;
        this.settingRestoreEnabled = settingRestoreEnabled;
    }
    @Override
    public void initialize(SCanvasView2 canvasView, CanvasInfo canvasInfo, CanvasLayout canvasLayout, HistoryManager historyManager, CanvasState canvasState, SelectionHelper selectionHelper, SCanvasEngine engine) {

        // Every engine-backed method dereferences engine, so this method has to run before any of
        // them is called.
        this.canvasView = canvasView;
        this.canvasLayout = canvasLayout;
        this.engine = engine;
        this.canvasState = canvasState;
        this.selectionHelper = selectionHelper;
        this.historyManager = historyManager;

	// Routes engine matrix, mode and orientation events through the internal listeners below,
	// which update this object before forwarding to external listeners.
	this.engine.onSetSCanvasMatrixChangeListener(internalMatrixListener);
        this.engine.onSetSCanvasModeChangedListener(internalModeListener);
	this.engine.onSetSCanvasOrientationChangeListener(internalOrientationListener);
    }
    /**
     * The setting getters and setters from here on pass straight through to the engine and return
     * its result; no copy of the settings is kept in this class.
     */
    @Override
    public SettingStrokeInfo getStrokeSetting() {
        return engine.onGetSettingStrokeInfo();
    }

    @Override
    public boolean setStrokeSetting(SettingStrokeInfo stroke) {
        return engine.onSetSettingStrokeInfo(stroke);
    }

    @Override
    public SettingTextInfo getTextSetting() {
        return engine.onGetSettingTextInfo();
    }

    @Override
    public boolean setTextSetting(SettingTextInfo info) {
        return engine.onSetSettingTextInfo(info);
    }

    @Override
    public SettingFillingInfo getFillingSetting() {
        return engine.onGetSettingFillingInfo();
    }

    @Override
    public boolean setFillingSetting(SettingFillingInfo info) {
        return engine.onSetSettingFillingInfo(info);
    }

    @Override
    public boolean setEraserPenSetting(int eraserPenSize) {
        return engine.onSetEraserPenSetting(eraserPenSize);
    }

    @Override
    public int getColorPickerColor(float x, float y) {
        return engine.onGetColorPickerColor(x, y);
    }

    @Override
    public boolean zoomCanvas(float scale, boolean updateScrollbars) {
        return engine.onZoomSCanvas(scale, updateScrollbars);
    }

    @Override
    public boolean zoomCanvasAt(float scale, float centerX, float centerY, boolean updateScrollbars) {
        return engine.onZoomSCanvas(scale, centerX, centerY, updateScrollbars);
    }

    @Override
    public float getScale() {
        return engine.onGetScale();
    }

    @Override
    public boolean setScale(float scale) {
        return engine.onSetScale(scale);
    }

    @Override
    public boolean setMatrix(Matrix matrix) {
        return engine.onSetSCanvasMatrix(matrix);
    }

    @Override
    public Matrix getMatrix(boolean useScrollbar) {
        return engine.onGetSCanvasMatrix(useScrollbar);
    }

    @Override
    public boolean setMaxZoom(float maxZoom) {
        return engine.onSetSCanvasMaxZoom(maxZoom);
    }

    @Override
    public boolean setMinZoom(float minZoom) {
        return engine.onSetSCanvasMinZoom(minZoom);
    }

    @Override
    public boolean panCanvasBy(float dx, float dy, boolean updatableViewMatrix) {
        return engine.onPanBySCanvas(dx, dy, updatableViewMatrix);
    }

    @Override
    public boolean panCanvasTo(float dx, float dy, boolean updatableViewMatrix) {
        return engine.onPanToSCanvas(dx, dy, updatableViewMatrix);
    }

    @Override
    public boolean setBoundaryTouchScroll(boolean enabled) {
        return engine.onSetEnableBoundaryTouchScroll(enabled);
    }

    @Override
    public boolean isBoundaryTouchScroll() {
        return engine.onIsEnableBoundaryTouchScroll();
    }

    @Override
    public boolean setScrollBarVisible(boolean scrollbarVisible) {
        return engine.onSetScrollBarVisible(scrollbarVisible);
    }

    /**
     * Returns the locally tracked flag rather than querying the engine.
     */
    @Override
    public boolean isMovingMode() {
        return movingMode;
    }

    @Override
    public boolean isMovingModeRecoverable() {
        return movingModeRestorable;
    }

    @Override
    public boolean setMovingMode(boolean isMovingMode, boolean recoverable) {

        // Before moving mode is entered, color picker mode is dropped and the current selection is
        // cleared. These steps run even if the engine then refuses the change.
        if (isMovingMode) {
            if(isColorPickerMode()) setColorPickerMode(false);

            selectionHelper.clearSelection();
        }

        // Both flags are stored only after the engine accepts the change, so a refusal returns
        // false and leaves them as they were.
        if (!engine.onSetMovingMode(isMovingMode)) return false;
        movingMode = isMovingMode;
        movingModeRestorable = recoverable;

        // Fires for both enabling and disabling. The internal listener refreshes the layout and
        // then forwards the event to the external mode listener.
        if (internalModeListener != null) {
            internalModeListener.onMovingModeEnabled(isMovingMode);
        }

        return true;
    }

    @Override
    public int getCanvasMode() {
        return canvasMode;
    }

    @Override
    public boolean setCanvasMode(int mode) {

        // Only these seven mode values are accepted; any other value returns false without
        // touching the engine. For example, setCanvasMode(5) returns false and canvasMode stays as
        // it was.
        if(mode == 10
                || mode == 11
                || mode == 12
                || mode == 13
                || mode == 14
                || mode == 1
                || mode == 2
                ) {
            // A new mode is stored only after the engine accepts it, so a refusal leaves the
            // stored mode unchanged.
            if (canvasMode != mode) {
                // With canvasMode at 10, setCanvasMode(11) asks the engine to switch, and
                // canvasMode becomes 11 only if the engine accepts. This path does not call
                // applyMode itself; onModeChanged does that when the engine reports the change.
                if (!engine.onSetCanvasMode(mode)) return false;
                canvasMode = mode;
            } else {
                // Asking for the current mode again reapplies its side effects without notifying
                // the external listener. Those side effects are leaving moving mode, the
                // mode-specific engine settings and a layout refresh.
                applyMode(false);
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Receives mode events from the engine and the toggle notifications sent by setMovingMode and
     * setColorPickerMode. The two toggle callbacks refresh the layout before forwarding to
     * modeChangedListener.
     */
    private SCanvasModeChangedListener internalModeListener = new SCanvasModeChangedListener() {

        @Override
        public void onModeChanged(int mode) {
            // The engine's mode is stored before the history manager and applyMode run, so both
            // see the new value. applyMode(true) then forwards the mode to the external listener.
            canvasMode = mode;
            historyManager.onCanvasModeChanged();

            applyMode(true);
        }

        @Override
        public void onMovingModeEnabled(boolean enabled) {

            refreshLayout();

            if (modeChangedListener != null) {
                modeChangedListener.onMovingModeEnabled(enabled);
            }
        }

        @Override
        public void onColorPickerModeEnabled(boolean enabled) {

            refreshLayout();

            if (modeChangedListener != null) {
                modeChangedListener.onColorPickerModeEnabled(enabled);
            }
        }
    };



    @Override
    public boolean setColorPickerMode(boolean colorPickerMode) {

        // Enabling color picker mode is refused in mode 11. Otherwise moving mode is turned off
        // first, keeping the two modes exclusive.
        if (colorPickerMode) {
            // 11 is the eraser mode
            if (canvasMode == 11) {
                Log.e("CanvasManager", "Unable to set as Color Picker Mode at Eraser");
                return false;
            }

            if (isMovingMode()) {
                // Passing the stored restorable flag keeps that flag unchanged while moving mode
                // is switched off.
                setMovingMode(false, movingModeRestorable);
            }
        }

        // The engine's return value is not checked, so this method returns true whenever the mode
        // 11 check passes.
        engine.onSetColorPickerMode(colorPickerMode);

        // The listener gets the requested value, including false when color picker mode is being
        // switched off.
        if (internalModeListener != null) {
            internalModeListener.onColorPickerModeEnabled(colorPickerMode);
        }


        return true;
    }

    @Override
    public boolean isColorPickerMode() {
        // Unlike moving mode, color picker state is not cached here and is read from the engine on
        // each call.
        return engine.onIsColorPickerMode();
    }

    @Override
    public boolean setMultiSelectionMode(boolean set) {
        // Whatever value is passed, a successful engine call is followed by switching to mode 1.
        // The result of that switch is what this method returns.
        if (engine.onSetMultiSelectionMode(set)) {
            return setCanvasMode(1);
        }

        return false;
    }

    @Override
    public boolean isMultiSelectionMode() {
        return engine.onIsMultiSelectionMode();
    }

    @Override
    public boolean setCanvasDrawable(boolean set) {
        return engine.onSetCanvasDrawable(set);
    }

    @Override
    public boolean isCanvasDrawable() {
        return engine.onGetCanvasDrawable();
    }

    @Override
    public boolean setStrokeObjectOnly(boolean strokeObjectOnly) {
        return engine.onSupportStrokeObjectOnly(strokeObjectOnly);
    }

    @Override
    public boolean isStrokeObjectOnly() {
        return engine.onIsSupportStrokeObjectOnly();
    }

    @Override
    public void setCanvasZoomEnable(boolean zoomEnable) {
        engine.onSetCanvasZoomEnable(zoomEnable);
    }

    @Override
    public boolean isCanvasZoomEnable() {
        return engine.onGetCanvasZoomEnable();
    }

    @Override
    public void fitToViewSize() {
        engine.onSetZoomFitToViewSize();
    }

    @Override
    public void setCanvasPanEnable(boolean canvasPanEnable) {
        engine.onSetCanvasPanEnable(canvasPanEnable);
    }

    @Override
    public boolean isCanvasPanEnable() {
        return engine.onGetCanvasPanEnable();
    }

    @Override
    public void setCanvasSerializeEnable(boolean serializeEnable) {
        engine.onSetCanvasSerializeEnable(serializeEnable);
    }

    @Override
    public void setDrawingUpdatable(boolean drawingCachable) {
        engine.onSetDrawingUpdatable(drawingCachable);
    }

    @Override
    public boolean setMultiTouchCancel(boolean multiTouchCancel) {
        return engine.onSetMultiTouchCancel(multiTouchCancel);
    }

    @Override
    public void setTouchEventDispatchMode(boolean useParent) {
        engine.onSetTouchEventDispatchMode(useParent);
    }

    @Override
    public boolean isTouchEventDispatchMode() {
        return engine.onGetTouchEventDispatchMode();
    }

    @Override
    public void setHistoricalOperationSupport(boolean support) {
        engine.onSetHistoricalOperationSupport(support);
    }

    @Override
    public boolean isHistoricalOperationSupport() {
        return engine.onIsHistoricalOperationSupport();
    }

    @Override
    public void setTextLongClickSelectOption(boolean option) {
        engine.onSetTextLongClickSelectOption(option);
    }

    @Override
    public boolean isTextLongClickSelectOption() {
        return engine.onGetTextLongClickSelectOption();
    }

    @Override
    public void setStrokeLongClickSelectOption(boolean option) {
        engine.onSetStrokeLongClickSelectOption(option);
    }

    @Override
    public boolean isStrokeLongClickSelectOption() {
        return engine.onGetStrokeLongClickSelectOption();
    }

    @Override
    public RectF getSelectedObjectRect() {
        return engine.onGetSelectedSObjectRect();
    }

    @Override
    public void setRemoveLongPressStroke(boolean remove) {
        engine.onSetRemoveLongPressStroke(remove);
    }

    @Override
    public boolean isRemoveLongPressStroke() {
        return engine.onGetRemoveLongPressStroke();
    }

    @Override
    public void applySettingRestore() {
        // Sends the flag captured by the constructor. isSettingRestoreEnabled below reads the
        // engine's value back rather than this field.
        engine.onSetEnableSettingRestore(settingRestoreEnabled);
    }

    @Override
    public boolean isSettingRestoreEnabled() {
        return engine.onGetEnableSettingRestore();
    }

    @Override
    public void setClearAllByListener(boolean listener) {
        engine.onSetClearAllByListener(listener);
    }

    @Override
    public boolean isClearAllByListener() {
        return engine.onGetClearAllByListener();
    }

    @Override
    public void setCanvasLayoutCenter(boolean center) {
        engine.onSetCanvasLayoutCenter(center);
    }

    @Override
    public void setSelectedObjectOnTop(boolean selected) {
        engine.onSetSelectedObjectOnTop(selected);
    }

    @Override
    public void setSingleSelectionFixedLayerMode(boolean singleSelectionFixedLayerMode) {
        engine.onSetSingleSelectionFixedLayerMode(singleSelectionFixedLayerMode);
    }

    @Override
    public boolean isSingleSelectionFixedLayerMode() {
        return engine.onGetSingleSelectionFixedLayerMode();
    }

    @Override
    public void setMaintainScaleOnResize(boolean maintain) {
        engine.onMaintainScaleOnResize(maintain);
    }

    @Override
    public boolean isMaintainScaleOnResize() {
        return engine.onIsMaintainScaleOnResize();
    }

    @Override
    public boolean undo() {
        return engine.onUndo();
    }

    @Override
    public boolean redo() {
        return engine.onRedo();
    }

    @Override
    public boolean isUndoable() {
        return engine.onIsUndoable();
    }

    @Override
    public boolean isRedoable() {
        return engine.onIsRedoable();
    }

    @Override
    public boolean isDrawing() {
        return engine.onIsDrawing();
    }

    @Override
    public boolean cancelDrawing() {
        return engine.onCancelDrawing();
    }

    @Override
    public boolean setPenSetting(int penType, float penSize, int penColor) {
        return engine.onSetPenSetting(penType, penSize, penColor);
    }

    @Override
    public boolean setTextSettingValue(int style, float fontSize, int fontColor, String fontFamily) {
        return engine.onSetTextSetting(style, fontSize, fontColor, fontFamily);
    }

    @Override
    public void setDrawingFlag(boolean flag) {
        drawingFlag = flag;
    }

    @Override
    public boolean isDrawingFlag() {
        return drawingFlag;
    }

    @Override
    public void setEraserCursorVisible(boolean visible) {
        engine.onSetEraserCursorVisible(visible);
    }

    @Override
    public void setKeyboardPredictiveTextDisable(boolean disable) {
        // The value is also kept, so that each later entry into mode 12 sends it to the engine
        // again through applyMode.
        engine.onSetKeyboardPredictiveTextDisable(disable);

        predictiveTextDisabled = disable;
    }

    @Override
    public boolean setGUIStyle(int style) {
        return engine.onSetGUIStyle(style);
    }

    /**
     * These three listeners go straight to the engine. Unlike the mode and matrix listeners, they
     * are not wrapped by an internal listener in this class.
     */
    @Override
    public void setColorPickerColorChangeListener(ColorPickerColorChangeListener listener) {
        engine.onSetOnSCanvasLayoutDropperToolListener(listener);
    }

    @Override
    public void setHistoryUpdateListener(HistoryUpdateListener mHistoryUpdateListener) {
        engine.onSetOnSCanvasLayoutHistoryListener(mHistoryUpdateListener);
    }

    @Override
    public void setLongPressListener(SCanvasLongPressListener listener) {
        engine.onSetOnSCanvasLayoutLongPressListener(listener);
    }


    // be accessible to external listeners
    private SCanvasModeChangedListener modeChangedListener = null;
    @Override
    public void setModeChangedListener(SCanvasModeChangedListener modeChangedListener) {
        this.modeChangedListener = modeChangedListener;
    }

    @Override
    public void refreshLayout() {
        // Before initialize, or whenever the layout is null, this does nothing.
        if (canvasLayout != null)
            canvasLayout.refresh();
    }

    /**
     * Brings side state in line with canvasMode. It leaves moving mode, turns off color picker
     * mode in mode 11, sends the predictive-text choice again in mode 12, refreshes the layout,
     * and notifies the external listener only when needToCallListener is true. Each mode it
     * switches off triggers an extra layout refresh through the internal listener, in addition to
     * the refresh here.
     */
    private void applyMode(boolean needToCallListener) {
        if (isMovingMode()) {
            setMovingMode(false, movingModeRestorable);
        }

        // 11: eraser mode, 12: text mode
        if (canvasMode == 11) {
            // Same rule that setColorPickerMode enforces: color picker mode cannot stay on while
            // the canvas is in mode 11.
            if(isColorPickerMode()) setColorPickerMode(false);

        } else if (canvasMode == 12) {
            engine.onSetKeyboardPredictiveTextDisable(predictiveTextDisabled);
        }

        refreshLayout();

        if (needToCallListener && modeChangedListener != null) {
            modeChangedListener.onModeChanged(canvasMode);
        }
    }

    /**
     * External matrix listener; while it is null, matrix events are not forwarded.
     */
    private SCanvasMatrixChangeListener matrixChangeListener = null;
    @Override
    public void setMatrixChangeListener(SCanvasMatrixChangeListener mListener) {
        matrixChangeListener = mListener;
    }
    /**
     * Forwards engine matrix events. Only the finish event also acts on this object's layout.
     */
    private SCanvasMatrixChangeListener internalMatrixListener = new SCanvasMatrixChangeListener() {

        @Override
        public void onMatrixChanged(Matrix mMatrix) {
            if (matrixChangeListener != null)
                matrixChangeListener.onMatrixChanged(mMatrix);

        }

        @Override
        public void onMatrixChangeFinished() {
            // The scale is read from the engine once the change has finished. It is given to the
            // layout before the external listener is told, so the layout is updated first.
            float scale = getScale();
            Log.i("CanvasManager", "Matrix Change Finished (onMatrixChangeFinished) as "+scale);
            canvasLayout.onScaleChanged(scale);

            if (matrixChangeListener != null) {
                matrixChangeListener.onMatrixChangeFinished();
            }
        }

        @Override
        public void onMatrixChangedByScrollbar(Matrix mScaleMatrix) {
            if (matrixChangeListener != null) {
                matrixChangeListener.onMatrixChangedByScrollbar(mScaleMatrix);
            }
        }
    };

    /**
     * Passes the engine's orientation change on to orientationChangeListener when that field is
     * non-null; no local state changes here.
     */
    private OrientationChangeListener internalOrientationListener = new OrientationChangeListener() {

        @Override
        public void onOrientationChanged(boolean isPortrait) {

            if (orientationChangeListener != null) {
                orientationChangeListener.onOrientationChanged(isPortrait);
            }
        }
    };

    private OrientationChangeListener orientationChangeListener = null;
}
