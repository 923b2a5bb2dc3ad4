// Stand-in for the Samsung S-Pen SDK pen event, not served by any registry: reads the tool type and button state
// of a MotionEvent.
package com.samsung.spen.lib.input;

import android.view.MotionEvent;

public class SPenEvent {
    private final MotionEvent event;

    SPenEvent(MotionEvent event) { this.event = event; }

    public boolean isFinger() { return event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER; }
    public boolean isPen() { return event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS; }
    public boolean isEraserPen() { return event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER; }
    public boolean isSideButtonPressed() { return (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0; }
}
