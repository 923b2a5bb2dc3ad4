/*
 * Drives the pen hover pointer over a canvas view: it installs hover listeners on the view, picks
 * a pointer icon or drawable for each hover event and pushes it to the hover icon controller. The
 * public setters check device hover support, store settings in fields and then call
 * attachHoverListeners, which builds the listeners that feed handleMotionEvent and
 * dispatchHoverEvent. From there handleHover and refreshHoverArea choose an icon from iconMode,
 * the pen state, the selection hit area or the scroll state, store it in currentDrawable or
 * defaultIconType, and updateCursor applies it. setup must run first, because most paths
 * dereference canvasView, penState, settingsProvider or pointerDrawables. cursorId is shared
 * between updateCursor and restoreCursor so that a hover exit removes the same custom icon that
 * was last set.
 */
package com.samsung.spen.hover;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.samm.common.SObject;
import com.samsung.spen.canvas.CanvasState;
import com.samsung.spen.engine.layout.CanvasView2;
import com.samsung.spen.engine.objects.FillingModeHandler;
import com.samsung.spen.lib.view.FillingPositionChecker;
import com.samsung.spen.lib.input.SPenEventLibrary;
import com.samsung.spen.lib.input.core.HoverIconController;
import com.samsung.spen.settings.SettingFillingInfo;
import com.samsung.spen.settings.SettingStrokeInfo;
import com.samsung.spen.settings.SettingTextInfo;
import com.samsung.spensdk.applistener.CustomHoverPointerSettingListener;
import com.samsung.spensdk.applistener.SPenHoverListener;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;

public class HoverPointerManager implements ICanvasLayout{
    private final static String TAG = "HoverPointerManager";

    private Context context = null;

    private HistoryManager settingsProvider = null;
    private CanvasState penState = null;
    private CanvasView2 canvasView = null;
    private FillingPositionChecker pointerDrawables = null;
    private FillingModeHandler objectProvider = null;

    private SPenHoverListener hoverListener = null;
    private CustomHoverPointerSettingListener customListener = null;

    /**
     * Half-size in pixels of the hit boxes that hitTestArea draws around the selection edges. It
     * is 10 while the pointer is outside a selection or inside it, and 20 while on a handle. Each
     * change is also sent to the canvas through setSelectBoxTolerance.
     */
    private int selectBoxTolerance = 20;

    /**
     * Only 0 or 1 is accepted by applyScrollMode, and it only changes the icon choice for pen mode
     * 10 in handleHoverMode.
     */
    private int scrollMode = 0;
    /**
     * Cleared on hover exit and by the pen mode 10 branch with scrollMode 1; set again by most
     * setters, button releases and scroll callbacks.
     */
    private boolean pointerVisible = true;
    private int pickerColor = Color.BLACK;
    /**
     * Last region code from hitTestArea, or -1 after a hover exit. -1 matches no code, so the next
     * hit test counts as a change and reapplies the icon.
     */
    private int hoverAreaIndex = -1;

    /**
     * scrolling mirrors the canvas hover-scroll state; restorePending asks the next hover move
     * after scrolling stops to redo the tool icon.
     */
    private boolean scrolling = false;
    private boolean restorePending = false;
    /**
     * The canvas scroll step is baseMoveUnit divided by zoomScale, so the step shrinks as zoom
     * grows.
     */
    private float baseMoveUnit = 10;
    private float zoomScale = 1;

    /**
     * Id returned by the controller for the last custom drawable; restoreCursor passes it back to
     * remove that icon.
     */
    private int cursorId = -1;
    /**
     * Fixed icon id for mode 1, limited to 1..19 by applyIconIndex; -1 means none. A non-null
     * customDrawable takes priority over it in updateCursor.
     */
    private int customIconIndex = -1;
    // hover icon id used while no drawable is set in the per-tool modes
    private int defaultIconType = -1;
    private Drawable customDrawable = null;
    /**
     * Drawable chosen for modes 2 and 3; when it is null, updateCursor falls back to
     * defaultIconType.
     */
    private Drawable currentDrawable = null;

    /**
     * Parallel caches rebuilt by trackSelectedObjects: entry i of selectedRects and
     * selectedTransforms belongs to the same non-null selected object, and each transform holds
     * centre x, centre y and rotation in degrees.
     */
    private LinkedList<SObject> selectedObjects;
    private LinkedList<RectF> selectedRects;
    private LinkedList<float[]> selectedTransforms;

    // 0: off, 1: fixed icon or drawable, 2 and 3: icon chosen by the current tool
    private int iconMode = 0;

    public HoverPointerManager(Context context) {
        this.context = context;
    }

    /**
     * Stores the collaborators and configures hover scrolling on the view. With the default
     * zoomScale of 1, the initial move unit is 10 / 1 = 10.
     */
    @Override
    public void setup(FillingPositionChecker drawables, HistoryManager provider, CanvasState penState,
                      CanvasView2 view, FillingModeHandler objectProvider) {
        this.pointerDrawables = drawables;
        this.settingsProvider = provider;
        this.penState = penState;
        this.canvasView = view;
        this.objectProvider = objectProvider;

        canvasView.onSetCanvasHoverScrollMoveUnit(baseMoveUnit / zoomScale);
        canvasView.onSetCanvasHoverScrollEndWidth(100);
        canvasView.onSetOnSCanvasLayoutHoverScrollListener(scrollListener);
    }

    @Override
    public void setPointerEnabled(boolean enable) {
        setPointerVisible(enable);
    }

    @Override
    public void setPointerColor(int color) {
        setPickerColor(color);
    }

    @Override
    public void resetPointer() {
        setPointerVisible(true);
        // The color comes from the current tool's settings, so after a reset the picker color
        // follows the active pen mode.
        setPickerColor(getSettingColor());
    }

    /**
     * Pen modes 10, 14 and 12 read the stroke, filling and text color respectively, with black
     * when that settings object is null; any other pen mode yields 0.
     */
    private int getSettingColor() {
        int penMode = penState.getPenMode();
        switch (penMode) {
            case 10:
                SettingStrokeInfo strokeInfo = settingsProvider.getStrokeInfo();
                return strokeInfo != null ? strokeInfo.getStrokeColor() : Color.BLACK;
            case 14:
                SettingFillingInfo fillingInfo = settingsProvider.getFillingInfo();
                return fillingInfo != null ? fillingInfo.getFillingColor() : Color.BLACK;
            case 12:
                SettingTextInfo textInfo = settingsProvider.getTextInfo();
                return textInfo != null ? textInfo.getTextColor() : Color.BLACK;
        }
        return 0;
    }

    @Override
    public void showPointerColor(int color) {
        setPointerVisible(true);
        setPickerColor(color);
    }

    @Override
    public void setHoverListener(SPenHoverListener listener) {
        applyHoverListener(listener);
    }

    @Override
    public void setIconMode(int mode) {
        applyIconMode(mode);
    }

    @Override
    public boolean setScrollMode(int mode) {
        return applyScrollMode(mode);
    }

    @Override
    public boolean setIconIndex(int index) {
        return applyIconIndex(index);
    }

    @Override
    public boolean setCustomDrawable(Drawable drawable) {
        return applyCustomDrawable(drawable);
    }

    @Override
    public void setCustomListener(CustomHoverPointerSettingListener listener) {
        applyCustomListener(listener);
    }

    @Override
    public void configure(SPenHoverListener hoverListener, int iconMode, int iconIndex,
                          Drawable customDrawable, CustomHoverPointerSettingListener listener) {
        applyConfiguration(hoverListener, iconMode, iconIndex, customDrawable, listener);
    }

    private void setPointerVisible(boolean visible) {
        this.pointerVisible = visible;
    }

    private void setPickerColor(int color) {
        this.pickerColor = color;
    }

    /**
     * Any value other than 0 or 1 is rejected and leaves the current mode unchanged.
     */
    private boolean applyScrollMode(int mode) {
        if (mode == 0 || mode == 1) {
            this.scrollMode = mode;
            return true;
        }
        return false;
    }

    /**
     * Setting an index clears customDrawable, because updateCursor in mode 1 uses the index only
     * while the drawable is null. Out-of-range indices and missing device support log an error and
     * return false without changing state.
     */
    private boolean applyIconIndex(int iconIndex) {
        if (SPenEventLibrary.isHoverListenerSupport()) {
            if (SPenEventLibrary.isHoverIconSupport(context) == true) {
                if (iconIndex >= 1 && iconIndex <= 19) {
                    this.customIconIndex = iconIndex;
                    this.customDrawable = null;
                    attachHoverListeners();
                    return true;
                }
                Log.e(TAG, "S Pen Hover Icon is invalid : " + iconIndex);
            } else {
                Log.e(TAG, "S Pen Hover Icon is not supported in this device");
            }
        } else {
            Log.e(TAG, "S Pen Hover Event is not supported under android ICS");
        }
        return false;
    }

    /**
     * The drawable replaces any fixed index by setting it to -1; a null drawable is stored as
     * given and the method still returns true.
     */
    private boolean applyCustomDrawable(Drawable drawable) {
        if (SPenEventLibrary.isHoverListenerSupport()) {
            if (SPenEventLibrary.isHoverIconSupport(context) == true) {
                this.customIconIndex = -1;
                this.customDrawable = drawable;
                attachHoverListeners();
                return true;
            } else {
                Log.e(TAG, "S Pen Hover Icon is not supported in this device");
            }
        } else {
            Log.e(TAG, "S Pen Hover Event is not supported under android ICS");
        }
        return false;
    }

    private void applyHoverListener(SPenHoverListener listener) {
        if (SPenEventLibrary.isHoverListenerSupport()) {
            this.hoverListener = listener;
            attachHoverListeners();
        } else {
            Log.e(TAG, "S Pen Hover Listener cannot be supported under android ICS");
        }
    }

    /**
     * Installing a pointer listener clears both mode 1 sources. The handleHover(0, 0, false) call
     * then recomputes currentDrawable through the new listener without applying it to the cursor.
     */
    private void applyCustomListener(CustomHoverPointerSettingListener listener) {
        if (SPenEventLibrary.isHoverListenerSupport()) {
            if (SPenEventLibrary.isHoverIconSupport(context) == true) {
                this.customIconIndex = -1;
                this.customDrawable = null;
                this.customListener = listener;
                attachHoverListeners();
                handleHover(0, 0, false);
            } else {
                Log.e(TAG, "S Pen Hover Icon is not supported in this device");
            }
        } else {
            Log.e(TAG, "S Pen Hover Listener cannot be supported under android ICS");
        }
    }

    /**
     * The mode is stored before handleHover so the drawable is computed for the new mode.
     * Listeners are reattached only for a non-zero mode, so switching to 0 leaves the existing
     * listeners on the view.
     */
    private void applyIconMode(int iconMode) {
        if (SPenEventLibrary.isHoverListenerSupport()) {
            if (SPenEventLibrary.isHoverIconSupport(context) == true) {
                this.iconMode = iconMode;
                handleHover(0, 0, false);
                if (this.iconMode != 0) {
                    attachHoverListeners();
                }
            } else {
                Log.e(TAG, "S Pen Hover Icon is not supported in this device");
            }
        } else {
            Log.e(TAG, "S Pen Hover Event is not supported under android ICS");
        }
    }

    /**
     * Unlike the single setters, this stores all five values without support checks or range
     * checks, then rebuilds the listeners once.
     */
    private void applyConfiguration(SPenHoverListener hoverListener, int iconMode, int iconIndex,
                                    Drawable customDrawable, CustomHoverPointerSettingListener listener) {
        this.hoverListener = hoverListener;
        this.customListener = listener;
        this.customIconIndex = iconIndex;
        this.customDrawable = customDrawable;
        this.iconMode = iconMode;
        attachHoverListeners();
    }

    /**
     * Rebuilds the view's hover listeners from the current fields. Without a custom drawable it
     * first calls removeCustomIcon(-1), which switches the controller to icon 1. The listeners are
     * removed when iconMode is 0, no app listener is set and the custom icon condition fails;
     * otherwise a fresh outside/inside pair replaces the old one.
     */
    private void attachHoverListeners() {
        boolean iconSupported = false;
        if (SPenEventLibrary.isHoverListenerSupport()) {
            boolean supported = SPenEventLibrary.isHoverIconSupport(context);
            if (supported == true) {
                iconSupported = true;
                if (customDrawable == null) {
                    removeCustomIcon(-1);
                }
            }
            setPointerVisible(true);

            if (this.iconMode == 0 && (this.customIconIndex == -1 || this.customDrawable == null) &&
                    this.hoverListener == null && this.customListener == null) {
                if (canvasView != null) {
                    canvasView.onSetOnHoverListener(null);
                }
            } else {
                boolean finalIconSupported = iconSupported;
                View.OnHoverListener outside = new View.OnHoverListener() {

                    // Each listener instance keeps its own last button state, so button edges are
                    // detected separately for the two hover paths.
                    int lastButtonState = 0;

                    // Updates the pointer when hover icons are supported, reports button changes,
                    // and lets the app listener's return value decide consumption. Without an app
                    // listener, the view's own onHoverEvent handles the event.
                    @Override
                    public boolean onHover(View v, MotionEvent event) {
                        // finalIconSupported copies the support flag because the inner class can
                        // capture only effectively final locals. Pointer updates run only with hover
                        // icon support.
                        if (finalIconSupported) {
                            handleMotionEvent(event);
                        }
                        // Only this outside path passes updatePointer = true, so a button release
                        // re-shows the pointer here and not on the inside path.
                        lastButtonState = dispatchHoverEvent(v, event, lastButtonState, true);
                        if(hoverListener != null) {
                            return hoverListener.onHover(v, event);
                        }
                        return v.onHoverEvent(event);
                    }
                };
                View.OnHoverListener inside = new View.OnHoverListener() {

                    int lastButtonState = 0;

                    // The inside path only reports button presses and releases and consumes every
                    // event by returning true.
                    @Override
                    public boolean onHover(View v, MotionEvent event) {
                        lastButtonState = dispatchHoverEvent(v, event, lastButtonState, false);
                        return true;
                    }
                };
                if (canvasView != null) {
                    canvasView.onSetOnHoverListener(outside, inside);
                }
            }
        }
    }

    /**
     * Updates the hover pointer for a hover motion event.
     * @return false if the event is null
     */
    private boolean handleMotionEvent(MotionEvent event) {
        // A null event returns false without changing any state; every other event returns true.
        if (event == null) {
            return false;
        }

        switch (event.getAction()) {
            // The default branch sits first but still catches every action other than enter and
            // exit, including hover move.
            default:
                // A hover move after scrolling has stopped applies the deferred icon restore once,
                // then clears the flag.
                if (!scrolling && restorePending) {
                    Log.w(TAG, "HOVER_MOVE with " + "mbRestoreHoverPointerAfterScrollFinish");
                    handleHover(event.getX(), event.getY(), true);
                    restorePending = false;
                }
                // Region tracking is skipped in move and color picker modes, which keep the icon
                // that handleHoverMode chose.
                if (!penState.isMoveMode() && !penState.isColorPickerMode()) {
                    refreshHoverArea(event.getX(), event.getY(), true);
                }
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                // While hover scrolling, the scroll icon set by handleScrollAction stays in place
                // on enter.
                if (!scrolling) {
                    handleHover(event.getX(), event.getY(), true);
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                // On exit the custom icon is removed, the pointer is marked hidden, and the hit
                // area resets to -1 so the next hover re-evaluates it.
                restoreCursor();
                pointerVisible = false;
                hoverAreaIndex = -1;
                break;
        }
        return true;
    }

    /**
     * Reports hover button presses and releases to the hover listener.
     * @return the button state of the event, or lastButtonState if the event is null
     */
    private int dispatchHoverEvent(View view, MotionEvent event, int lastButtonState, boolean updatePointer) {
        // Tracks button state across events: the previous value is passed in and the new one
        // returned for the caller to keep.
        if (event != null) {
            int buttonState = event.getButtonState();
            int action = event.getAction();
            // Enter and exit events raise no button callbacks, but their button state is still
            // returned and becomes the new baseline.
            if (action != MotionEvent.ACTION_HOVER_ENTER && action != MotionEvent.ACTION_HOVER_EXIT) {
                // Only exact transitions between 0 and 2 fire callbacks. For example, the states
                // 0, 2, 2, 0 give one button-down on the second event and one button-up on the
                // fourth; a state such as 1 fires nothing.
                if (lastButtonState == 0 && buttonState == 2) {
                    if (hoverListener != null) {
                        hoverListener.onHoverButtonDown(view, event);
                    }
                } else if (lastButtonState == 2 && buttonState == 0) {
                    if (hoverListener != null) {
                        hoverListener.onHoverButtonUp(view, event);
                    }
                    // After a button release on the outside path, the pointer is marked visible
                    // and the tool icon is reapplied at the event position.
                    if (updatePointer) {
                        setPointerVisible(true);
                        handleHover(event.getX(), event.getY(), true);
                    }
                }
            }
            return buttonState;
        }
        return lastButtonState;
    }

    /**
     * Mode 0 does nothing. With applyCursor false, modes 2 and 3 only refresh currentDrawable or
     * defaultIconType, and mode 1 changes nothing.
     */
    private void handleHover(float eventX, float eventY, boolean applyCursor) {
        if (iconMode == 1) {
            updateMode1Icon(applyCursor);
        } else if (iconMode == 2 || iconMode == 3) {
            handleHoverMode(eventX, eventY, applyCursor);
        }
    }

    /**
     * Returns true only in mode 1, where the icon comes entirely from customDrawable or
     * customIconIndex inside updateCursor.
     */
    private boolean updateMode1Icon(boolean applyCursor) {
        boolean update = false;
        if (iconMode == 1) {
            if (applyCursor) {
                updateCursor();
            }
            update = true;
        }
        return update;
    }

    /**
     * Priority is move mode first, then color picker mode, then the pen mode; a null penState
     * returns false. Each handled branch reports true.
     */
    private boolean handleHoverMode(float eventX, float eventY, boolean applyCursor) {
        boolean update = false;
        if (iconMode == 2 || iconMode == 3) {
            if (penState == null) {
                return false;
            }
            int penMode = penState.getPenMode();
            if (!penState.isMoveMode()) {
                if (!penState.isColorPickerMode()) {
                    switch (penMode) {
                        // Pen mode 1 rebuilds the selection caches here (update = true); hover
                        // moves later hit-test against them through refreshHoverArea.
                        case 1:
                            trackSelectedObjects(eventX, eventY, true, applyCursor);
                            update = true;
                            break;
                        case 12:
                            setTextIcon(applyCursor);
                            update = true;
                            break;
                        case 14:
                            setFillingIcon(applyCursor);
                            update = true;
                            break;
                        case 11:
                            setStrokeIcon(applyCursor);
                            update = true;
                            break;
                        case 10:
                            // With scrollMode 1, a visible pointer shows the stroke icon once and
                            // marks the pointer hidden. Later calls show icon id 19 until
                            // something marks the pointer visible again. A scrollMode other than 0
                            // or 1 leaves the icon unchanged.
                            if(scrollMode == 0){
                                setStrokeIcon(applyCursor);
                            } else if(scrollMode == 1) {
                                if (!pointerVisible) {
                                    setDefaultIcon(applyCursor);
                                }
                                else {
                                    setStrokeIcon(applyCursor);
                                    pointerVisible = false;
                                }
                            }
                            update = true;
                            break;
                        default:
                            setDefaultPointerIcon(applyCursor);
                            update = true;
                    }
                } else {
                    setPickerIcon(applyCursor, this.pickerColor);
                    update = true;
                }
            } else {
                setMoveIcon(applyCursor);
                update = true;
            }
        }
        return update;
    }

    /**
     * Mode 2 builds the stroke pointer from pointerDrawables at the pen state's zoom scale; mode 3
     * asks the canvas view for a 100 by 100 pointer bitmap. Any other mode returns at once.
     */
    private void setStrokeIcon(boolean applyCursor) {
        if (this.iconMode == 3 || this.iconMode == 2) {

        } else {
            return;
        }

        SettingStrokeInfo settingInfo = this.settingsProvider.getStrokeInfo();
        boolean externalMode = this.iconMode == 3;
        if (this.customListener == null) {
            if(externalMode == false) {
                float zoomScale = this.penState.getZoomScale();
                this.currentDrawable = this.pointerDrawables.getStrokePointer(true,settingInfo, zoomScale);
            }
            else {
                this.currentDrawable = this.canvasView != null ?
                        this.canvasView.onGetHoverPointerBitmap(settingInfo, 100, 100) : null;
            }
        } else {
            Drawable drawable = null;
            if(externalMode == false) {
                float zoomScale = this.penState.getZoomScale();
                drawable = this.pointerDrawables.getStrokePointer(true, settingInfo, zoomScale);
            }
            else {
                drawable = this.canvasView != null ?
                        this.canvasView.onGetHoverPointerBitmap(settingInfo, 100, 100) : null;
            }
            // The app listener receives the settings and the built drawable and returns the
            // drawable to show. A null result makes updateCursor fall back to defaultIconType.
            this.currentDrawable = this.customListener.onHoverPointerForStroke(settingInfo, drawable);
        }
        if (applyCursor) {
            updateCursor();
        }
    }

    /**
     * Clearing currentDrawable is what makes updateCursor use icon id 19 instead of a drawable.
     */
    private void setDefaultIcon(boolean applyCursor) {
        if (this.iconMode != 2 && this.iconMode != 3) {
            return;
        }
        this.currentDrawable = null;
        this.defaultIconType = 19;
        if (applyCursor) {
            updateCursor();
        }
    }

    /**
     * Builds the text pointer from the text settings; a custom listener may replace it, following
     * the same pattern as the stroke icon.
     */
    private void setTextIcon(boolean applyCursor) {
        if (this.iconMode == 3 || this.iconMode == 2) {

        } else {
            return;
        }
        SettingTextInfo settingInfo = this.settingsProvider.getTextInfo();
        if (this.customListener == null) {
            this.currentDrawable = this.pointerDrawables.getTextPointer(true,settingInfo);
        } else {
            Drawable drawable = this.pointerDrawables.getTextPointer(true, settingInfo);
            this.currentDrawable = this.customListener.onHoverPointerForText(settingInfo, drawable);
        }
        if (applyCursor) {
            updateCursor();
        }
    }

    /**
     * Builds the filling pointer from the filling settings; a custom listener may replace it.
     */
    private void setFillingIcon(boolean applyCursor) {
        if (this.iconMode == 3 || this.iconMode == 2) {
        } else {
            return;
        }

        SettingFillingInfo settingInfo = this.settingsProvider.getFillingInfo();
        if (this.customListener == null) {
            this.currentDrawable = this.pointerDrawables.getFillingPointer(true,settingInfo);
        } else {
            Drawable drawable = this.pointerDrawables.getFillingPointer(true, settingInfo);
            this.currentDrawable = this.customListener.onHoverPointerForFilling(settingInfo, drawable);
        }
        if (applyCursor) {
            updateCursor();
        }
    }

    /**
     * pickerColor tints the picker pointer, and mode 3 passes externalMode = true to the drawable
     * source.
     */
    private void setPickerIcon(boolean applyCursor, int pickerColor) {
        if (this.iconMode == 3 || this.iconMode == 2) {

        } else {
            return;
        }
        boolean externalMode = this.iconMode == 3;
        if (this.customListener == null) {
            this.currentDrawable = this.pointerDrawables.getPickerPointer(true, externalMode, pickerColor);
        } else {
            Drawable drawable = this.pointerDrawables.getPickerPointer(true, externalMode, pickerColor);
            this.currentDrawable = this.customListener.onHoverPointerForPicker(drawable);
        }
        if (applyCursor) {
            updateCursor();
        }
    }

    /**
     * The move pointer is used whenever penState reports move mode, whatever the pen mode is.
     */
    private void setMoveIcon(boolean applyCursor) {
        if (this.iconMode == 3 || this.iconMode == 2) {
        } else {
            return;
        }

        if (this.customListener == null) {
            this.currentDrawable = this.pointerDrawables.getMovePointer(true);
        } else {
            Drawable drawable = this.pointerDrawables.getMovePointer(true);
            this.currentDrawable = this.customListener.onHoverPointerForMove(drawable);
        }
        if (applyCursor) {
            updateCursor();
        }
    }

    /**
     * Used for pen modes without a dedicated icon; a custom listener may replace the drawable.
     */
    private void setDefaultPointerIcon(boolean applyCursor) {
        if (this.iconMode == 3 || this.iconMode == 2) {
        } else {
            return;
        }

        if (this.customListener == null) {
            this.currentDrawable = this.pointerDrawables.getDefaultPointer(true);
        } else {
            Drawable drawable = this.pointerDrawables.getDefaultPointer(true);
            this.currentDrawable = this.customListener.onHoverPointerDefault(drawable);
        }
        if (applyCursor) {
            updateCursor();
        }
    }

    /**
     * With update true, rebuilds the selection caches from objectProvider and changes the icon
     * only when nothing is selected. With update false, hit-tests the point against the cached
     * rects and switches the icon, tolerance and hoverAreaIndex when the region changes. Only pen
     * mode 1 in icon modes 2 and 3 does any work.
     */
    private void trackSelectedObjects(float eventX, float eventY, boolean update, boolean applyCursor) {
        if (this.iconMode == 3 || this.iconMode == 2) {
        } else {
            return;
        }

        if (penState == null) {
            return;
        }
        int penMode = penState.getPenMode();
        float zoomScale = penState.getZoomScale();
        if (penMode == 1) {
            if (!update) {
                // With no cached selection the pointer counts as outside: icon id 19 and tolerance
                // 10 are applied once, then skipped while hoverAreaIndex stays 1.
                if (this.selectedObjects == null || this.selectedObjects.size() == 0) {
                    if (this.hoverAreaIndex != 1) {
                        this.hoverAreaIndex = 1;
                        this.currentDrawable = null;
                        this.defaultIconType = 19;
                        setSelectBoxTolerance(10);
                        this.selectBoxTolerance = 10;
                        if (applyCursor) {
                            updateCursor();
                        }
                    }
                    return;
                }
                int count = 0;
                // count is advanced when the transform is read, so skipping a null rect cannot
                // loop forever.
                while (this.selectedRects.size() > count) {
                    RectF selectedRect = this.selectedRects.get(count);
                    float[] selectedTransform = this.selectedTransforms.get(count++);
                    if (selectedRect == null) {
                        continue;
                    }

                    int hitInfo = hitTestArea(eventX, eventY, this.selectBoxTolerance, selectedRect, selectedTransform);
                    // The icon source changes only when the region differs from the recorded one;
                    // the region is committed further down.
                    if (hitInfo != this.hoverAreaIndex) {
                        if (hitInfo == 0 || hitInfo == 1) {
                            if (hitInfo == 0) {
                                this.defaultIconType = 5;
                            }
                            if (hitInfo == 1) {
                                this.defaultIconType = 19;
                            }

                            this.currentDrawable = null;
                        } else {
                            // Handle regions use a rotate pointer whose angle adds the object's
                            // rotation to a base angle. For example, a corner with code 4 on an
                            // object rotated 30 degrees gives 45 + 30 = 75.
                            int iconAngle = 0;
                            switch (hitInfo) {
                                default:
                                    break;
                                case 0:
                                case 1:
                                    iconAngle = 0;
                                    break;
                                case 2:
                                    iconAngle = 90;
                                    break;
                                case 3:
                                    iconAngle = 0;
                                    break;
                                case 4:
                                    iconAngle = 45;
                                    break;
                                case 5:
                                    iconAngle = 135;
                                    break;
                            }

                            this.currentDrawable = this.pointerDrawables.getRotatePointer(true, iconAngle + selectedTransform[2]);
                        }
                    }
                    // Code 1 means outside this rect, so later rects are still checked. The
                    // outside state is recorded only when this is the last rect and the region
                    // changed.
                    if (hitInfo == 1) {
                        if (this.selectedRects.size() != count || hitInfo == this.hoverAreaIndex) {
                            continue;
                        }
                        if (hitInfo == 0 || hitInfo == 1) {
                            setSelectBoxTolerance(10);
                            this.selectBoxTolerance = 10;
                        } else {
                            setSelectBoxTolerance(20);
                            this.selectBoxTolerance = 20;
                        }
                        this.hoverAreaIndex = hitInfo;
                        if (applyCursor) {
                            updateCursor();
                        }
                        continue;
                    }
                    // Any code other than 1 is taken from the first rect that produces it, and the
                    // loop ends. Tolerance becomes 10 inside the body (0) and 20 on a handle.
                    if (hitInfo != this.hoverAreaIndex) {
                        if (hitInfo == 0) {
                            setSelectBoxTolerance(10);
                            this.selectBoxTolerance = 10;
                        } else {
                            setSelectBoxTolerance(20);
                            this.selectBoxTolerance = 20;
                        }
                        this.hoverAreaIndex = hitInfo;
                        if (applyCursor) {
                            updateCursor();
                        }
                    }
                    return;
                }
                return;
            }
            // The rebuild pass takes a fresh selection and replaces both caches. It leaves
            // hoverAreaIndex unchanged, so the next hover move only reapplies the icon when its
            // region differs.
            this.selectedObjects = this.objectProvider.getSelectedObjects(true);
            if (this.selectedObjects != null && this.selectedObjects.size() != 0) {
                this.selectedRects = new LinkedList<RectF>();
                this.selectedTransforms = new LinkedList<float[]>();
                int count = 0;
                while (this.selectedObjects.size() > count) {
                    SObject selectedObject = this.selectedObjects.get(count++);
                    if (selectedObject != null) {
                        RectF selectedRect = new RectF(selectedObject.getRect());
                        float[] selectedTransform = new float[3];
                        // At a zoom other than 1, the two stored corners are mapped through the
                        // pen state's matrix so rects are compared in the same space as the event
                        // coordinates. Without a matrix the rect stays unmapped.
                        if (zoomScale != 1.0F) {
                            float[] selectedPoints = new float[]{selectedRect.left, selectedRect.top, selectedRect.right, selectedRect.bottom};
                            Matrix matrix = this.penState.getMatrix(false);
                            if (matrix != null) {
                                matrix.mapPoints(selectedPoints);
                            }
                            selectedRect.left = selectedPoints[0];
                            selectedRect.top = selectedPoints[1];
                            selectedRect.right = selectedPoints[2];
                            selectedRect.bottom = selectedPoints[3];
                        }
                        // The rotation centre is taken after mapping, so it matches the mapped
                        // rect that hitTestArea receives.
                        selectedTransform[0] = selectedRect.centerX();
                        selectedTransform[1] = selectedRect.centerY();
                        selectedTransform[2] = selectedObject.getRotateAngle();
                        this.selectedRects.add(selectedRect);
                        this.selectedTransforms.add(selectedTransform);
                    }
                }
                return;
            }
            // An empty or null selection makes the pointer count as outside, as in the cached path
            // above.
            if (this.hoverAreaIndex != 1) {
                this.hoverAreaIndex = 1;
                this.currentDrawable = null;
                this.defaultIconType = 19;
                setSelectBoxTolerance(10);
                this.selectBoxTolerance = 10;
                if (applyCursor)
                    updateCursor();
            }
            return;
        }
    }

    private void refreshHoverArea(float eventX, float eventY, boolean applyCursor) {
        if (this.iconMode == 2 || this.iconMode == 3) {
            trackSelectedObjects(eventX, eventY, false, applyCursor);
        }
    }

    /**
     * Canvas scroll callbacks: states 1, 4, 2 and 8 mark scrolling with their own icon, and state
     * 0 or onScrollFinished marks the end. Other states are ignored.
     */
    HoverScrollListener scrollListener = new HoverScrollListener() {
        @Override
        public void onScrollState(int state) {
            switch (state) {
                case 1:
                    handleScrollState(true, state, true);
                    break;
                case 4:
                    handleScrollState(true, state, true);
                    break;
                case 2:
                    handleScrollState(true, state, true);
                    break;
                case 8:
                    handleScrollState(true, state, true);
                    break;
                case 0:
                    handleScrollState(false, state, true);
            }
        }

        @Override
        public void onScrollFinished() {
            Log.w(TAG, "Hover Scroll Finished");
            handleScrollState(false, 0, true);
        }
        // This inner method shares its name with the outer one, so the call below must be
        // qualified with HoverPointerManager.this to reach the outer method instead of recursing.
        void handleScrollState(boolean scrolling, int scrollState, boolean applyCursor) {
            Log.w(TAG, "Hover Scrolling... " + scrolling);
            HoverPointerManager.this.scrolling = scrolling;
            setPointerVisible(true);
            HoverPointerManager.this.handleScrollState(scrolling, scrollState, applyCursor);
        }
    };

    private void handleScrollState(boolean scrolling, int scrollState, boolean applyCursor) {
        if (this.iconMode == 2 || this.iconMode == 3) {
            handleScrollAction(scrolling, scrollState, applyCursor);
        }
    }

    /**
     * Each scrolling state gets its own icon id with no drawable. A stop, or an unknown state
     * while scrolling, only sets restorePending, so the tool icon returns on the next hover move
     * rather than at once.
     */
    private void handleScrollAction(boolean scrolling, int scrollState, boolean applyCursor) {
        if (this.iconMode == 2 || this.iconMode == 3) {
        } else {
            return;
        }

        if (penState == null) {
            return;
        }
        if (scrolling) {
            switch (scrollState) {
                case 1:
                    this.defaultIconType = 17;
                    this.currentDrawable = null;
                    if (applyCursor) {
                        updateCursor();
                    }
                    break;
                case 4:
                    this.defaultIconType = 13;
                    this.currentDrawable = null;
                    if (applyCursor) {
                        updateCursor();
                    }
                    break;
                case 2:
                    this.defaultIconType = 11;
                    this.currentDrawable = null;
                    if (applyCursor) {
                        updateCursor();
                    }
                    break;
                case 8:
                    this.defaultIconType = 15;
                    this.currentDrawable = null;
                    if (applyCursor) {
                        updateCursor();
                    }
                    break;
                default:
                    this.restorePending = true;
            }
        } else {
            this.restorePending = true;
        }
    }

    /**
     * Returns 1 outside the tolerance box, 4 or 5 on a corner, 2 on the top or bottom middle,
     * 3 on the left or right middle and 0 elsewhere inside.
     */
    private int hitTestArea(float eventX, float eventY, int tolerance, RectF rect, float[] transform) {
        // The outer box test comes first, so code 1 means outside the whole selection plus
        // tolerance. Corner boxes are tested before edge midpoints, and the first match wins. For
        // rect (100,100)-(200,200), tolerance 20 and no rotation: (230,150) gives 1, (105,195)
        // gives 5, (150,102) gives 2 and (150,150) gives 0.
        if (!isPointInRotatedRect(eventX, eventY, rect.left - tolerance, rect.top
                - tolerance, rect.right + tolerance, rect.bottom + tolerance,
                transform)) {
            return 1;
        }
        if (isPointInRotatedRect(eventX, eventY, rect.left - tolerance, rect.top
                - tolerance, rect.left + tolerance, rect.top + tolerance, transform)) {
            return 4;
        }
        if (isPointInRotatedRect(eventX, eventY, rect.right - tolerance, rect.bottom
                - tolerance, rect.right + tolerance, rect.bottom + tolerance,
                transform)) {
            return 4;
        }
        if (isPointInRotatedRect(eventX, eventY, rect.right - tolerance, rect.top
                - tolerance, rect.right + tolerance, rect.top + tolerance, transform)) {
            return 5;
        }
        if (isPointInRotatedRect(eventX, eventY, rect.left - tolerance, rect.bottom
                - tolerance, rect.left + tolerance, rect.bottom + tolerance, transform)) {
            return 5;
        }
        if (isPointInRotatedRect(eventX, eventY, (rect.left + rect.right) / 2.0f
                        - tolerance, rect.top - tolerance, (rect.left + rect.right)
                        / 2.0f + tolerance, rect.top + tolerance, transform)) {
            return 2;
        }
        if (isPointInRotatedRect(eventX, eventY, (rect.left + rect.right) / 2.0f
                        - tolerance, rect.bottom - tolerance, (rect.left + rect.right)
                        / 2.0f + tolerance, rect.bottom + tolerance, transform)) {
            return 2;
        }
        if (isPointInRotatedRect(eventX, eventY, rect.left - tolerance,
                (rect.top + rect.bottom) / 2.0f - tolerance, rect.left
                        + tolerance, (rect.top + rect.bottom) / 2.0f + tolerance,
                transform)) {
            return 3;
        }
        if (isPointInRotatedRect(eventX, eventY, rect.right - tolerance,
                (rect.top + rect.bottom) / 2.0f - tolerance, rect.right
                        + tolerance, (rect.top + rect.bottom) / 2.0f + tolerance,
                transform)) {
            return 3;
        }
        return 0;
    }


    /**
     * Mode 1 prefers customDrawable over customIconIndex; modes 2 and 3 prefer currentDrawable
     * over defaultIconType. The id for a custom drawable is kept so restoreCursor can remove it.
     */
    private void updateCursor() {
        if (this.iconMode == 1) {
            if (this.customDrawable == null) {
                if (this.customIconIndex != -1) {
                    setHoveringIcon(this.customIconIndex);
                }
            } else {
                this.cursorId = setCustomCursor(this.customDrawable);
            }
        } else {
            if (this.iconMode == 2 || this.iconMode == 3) {
                if (this.currentDrawable == null) {
                    if (this.defaultIconType != -1) {
                        setHoveringIcon(this.defaultIconType);
                    }
                } else {
                    this.cursorId = setCustomCursor(this.currentDrawable);
                }
            }
        }
    }

    /**
     * Removes the custom icon under the same source checks as updateCursor, so nothing is removed
     * when no icon was chosen. In mode 1 with a custom drawable, currentDrawable is also cleared.
     */
    private void restoreCursor() {
        if (this.iconMode == 1) {

            if (this.customDrawable == null) {
                if (this.customIconIndex != -1) {
                    removeCustomIcon(this.cursorId);
                }
            } else {
                removeCustomIcon(this.cursorId);
                this.currentDrawable = null;
            }
        } else {
            if (this.iconMode == 2 || this.iconMode == 3) {
                if (this.currentDrawable == null) {
                    if (this.defaultIconType != -1) {
                        removeCustomIcon(this.cursorId);
                    }
                } else {
                    removeCustomIcon(this.cursorId);
                }
            }
        }
    }

    /**
     * Registers the drawable with the controller and returns its cursor id. A null drawable,
     * missing icon support or any of the caught reflection and resource exceptions gives -1.
     */
    private int setCustomCursor(Drawable drawable) {
        Log.w(TAG, "Set SPen Hover Drawable ");
        if (SPenEventLibrary.isHoverIconSupport(context)) {
            int cursorId = -1;

            try {
                if (drawable != null) {
                    cursorId = HoverIconController.getInstance().setCustomHoveringIcon(0, drawable);
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "setCustomHoveringIcon() IllegalArgumentException");
                e.printStackTrace();
                return -1;
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, "setCustomHoveringIcon() NotFoundException");
                e.printStackTrace();
                return -1;
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "setCustomHoveringIcon() ClassNotFoundException");
                e.printStackTrace();
                return -1;
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "setCustomHoveringIcon() NoSuchMethodException");
                e.printStackTrace();
                return -1;
            } catch (IllegalAccessException e) {
                Log.e(TAG, "setCustomHoveringIcon() IllegalAccessException");
                e.printStackTrace();
                return -1;
            } catch (InvocationTargetException e) {
                Log.e(TAG, "setCustomHoveringIcon() InvocationTargetException");
                e.printStackTrace();
                return -1;
            }

            return cursorId;
        }
        return -1;
    }

    /**
     * Returns true only when the controller accepted the icon id; missing support or a caught
     * exception returns false.
     */
    private boolean setHoveringIcon(int iconId) {
        if (SPenEventLibrary.isHoverIconSupport(context)) {
            Log.w(TAG, "Set SPen Hover Icon : " + iconId);
            try {
                HoverIconController.getInstance().setHoveringIcon(iconId);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "setHoveringIcon() IllegalArgumentException");
                e.printStackTrace();
                return false;
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, "setHoveringIcon() NotFoundException");
                e.printStackTrace();
                return false;
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "setHoveringIcon() ClassNotFoundException");
                e.printStackTrace();
                return false;
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "setHoveringIcon() NoSuchMethodException");
                e.printStackTrace();
                return false;
            } catch (IllegalAccessException e) {
                Log.e(TAG, "setHoveringIcon() IllegalAccessException");
                e.printStackTrace();
                return false;
            } catch (InvocationTargetException e) {
                Log.e(TAG, "setHoveringIcon() InvocationTargetException");
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;

    }

    /**
     * The controller is switched to icon 1 before the custom icon is removed. If the first call
     * throws, the removal is skipped and false is returned.
     */
    private boolean removeCustomIcon(int cursorId) {
        if (SPenEventLibrary.isHoverIconSupport(context)) {
            try {
                HoverIconController.getInstance().setHoveringIcon(1);
                HoverIconController.getInstance().removeCustomHoveringIcon(cursorId);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "removeCustomHoveringIcon() IllegalArgumentException");
                e.printStackTrace();
                return false;
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "removeCustomHoveringIcon() ClassNotFoundException");
                e.printStackTrace();
                return false;
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "removeCustomHoveringIcon() NoSuchMethodException");
                e.printStackTrace();
                return false;
            } catch (IllegalAccessException e) {
                Log.e(TAG, "removeCustomHoveringIcon() IllegalAccessException");
                e.printStackTrace();
                return false;
            } catch (InvocationTargetException e) {
                Log.e(TAG, "removeCustomHoveringIcon() IllegalAccessException");
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * @param enable true : enable Hover Scroll function. false : disable Hover Scroll function.
     * @return the result of the canvas layout
     */
    @Override
    public boolean setHoverScrollEnabled(boolean enable) {
        // Delegates to the canvas view set in setup and returns its result.
        return canvasView.onSetEnableHoverScroll(enable);
    }

    /**
     * @return true: enabled
     */
    @Override
    public boolean isHoverScrollEnabled() {
        return canvasView.onIsEnableHoverScroll();
    }

    /**
     * Passes the select box tolerance to the canvas layout.
     */
    public boolean setSelectBoxTolerance(int selectBoxTolerance) {
        // Call sites also store the same value in selectBoxTolerance, so the canvas and the local
        // hit tests use one tolerance.
        return canvasView.onSetSelectBoxTolerance(selectBoxTolerance);
    }


    @Override
    public boolean setZoomScale(float zoomScale) {
        // The scale is stored even when updateMoveUnit rejects it, so a later setup reuses the
        // rejected value.
        this.zoomScale = zoomScale;
        return updateMoveUnit();
    }

    private boolean updateMoveUnit() {
        // Scales at or below 0.001 are rejected to keep the division bounded; for example, zoom 2
        // sets a move unit of 10 / 2 = 5.
        if(zoomScale > 0.001) {
            return canvasView.onSetCanvasHoverScrollMoveUnit(baseMoveUnit / zoomScale);
        } else {
            Log.e(TAG, "[HoverScrollMoveUnit] Too small zoom scale : " + zoomScale);
            return false;
        }
    }

    /**
     * Checks whether the point lies in the rect rotated by transformInfo[2] degrees
     * around (transformInfo[0], transformInfo[1]).
     */
    private boolean isPointInRotatedRect(float testX, float testY, float leftTopX, float leftTopY,
                                         float rightBottomX, float rightBottomY, float[] transformInfo) {
        // Without rotation the test is a plain inclusive bounds check, so points on the border
        // count as inside.
        if(transformInfo[2] == 0.0f) {
            if ((leftTopX <= testX) && (leftTopY <= testY) && (testX <= rightBottomX)
                    && (testY <= rightBottomY)) {
                return true;
            }
            return false;
        }
        // The point is rotated by the negative angle around the centre, then tested against the
        // unrotated box. For example, with 90 degrees around (150,150), the point (150,100) maps
        // to (100,150).
        float radian = (float) (-1 * transformInfo[2] * Math.PI / 180.0f);
        float cx = transformInfo[0];
        float cy = transformInfo[1];
        float rtx = (float)((testX - cx) * Math.cos(radian) - (testY - cy)
                * Math.sin(radian))
                + cx;
        float rty = (float)((testX - cx) * Math.sin(radian) + (testY - cy)
                * Math.cos(radian))
                + cy;
        if ((leftTopX <= rtx) && (leftTopY <= rty) && (rtx <= rightBottomX)
                && (rty <= rightBottomY)) {
            return true;
        }
        return false;
    }
}
