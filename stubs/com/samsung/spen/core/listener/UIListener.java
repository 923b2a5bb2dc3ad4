// Stand-in for the Samsung S-Pen SDK UI listener, not served by any registry: compile-level only, the methods
// UIManager calls.
package com.samsung.spen.core.listener;

public interface UIListener {
    void onHideIME();
    void onReadyToFileLoad();
    void onCloseCanvasView();
    void onSetTextBoxDefaultSize(int width, int height);
    boolean onColorPickerViewOffset(int dx, int dy);
}
