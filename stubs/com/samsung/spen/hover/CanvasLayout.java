// Stand-in for the Samsung S-Pen SDK canvas layout, not served by any registry: compile-level only, the methods
// CanvasManager and SettingViewManager call.
package com.samsung.spen.hover;

public interface CanvasLayout {
    void refresh();
    void onScaleChanged(float scale);
    void setColor(int color);
    void setFillingMode(boolean fillingMode);
}
