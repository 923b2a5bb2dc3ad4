// Stand-in for the Samsung S-Pen SDK stroke setting listener, not served by any registry: compile-level only.
package com.samsung.spensdk.applistener;

public interface SettingStrokeChangeListener {
    void onStrokeColorChanged(int color);
    void onStrokeAlphaChanged(int alpha);
    void onStrokeStyleChanged(int style);
    void onStrokeWidthChanged(int width);
    void onEraserWidthChanged(int width);
    void onClearAll(boolean clear);
    void onBeautifyPenStyleParameterCursiveChanged(int cursive);
    void onBeautifyPenStyleParameterDummyChanged(int dummy);
    void onBeautifyPenStyleParameterModulationChanged(int modulation);
    void onBeautifyPenStyleParameterSustenanceChanged(int sustenance);
    void onBeautifyPenStyleParameterBeautifyStyleIDChanged(int styleId);
    void onBeautifyPenStyleParameterFillStyleChanged(int fillStyle);
}
