// Stand-in for the Samsung S-Pen SDK canvas mode listener, not served by any registry: compile-level only.
package com.samsung.spensdk.applistener;

public interface SCanvasModeChangedListener {
    void onModeChanged(int mode);
    void onMovingModeEnabled(boolean enabled);
    void onColorPickerModeEnabled(boolean enabled);
}
