// Stand-in for the Samsung S-Pen SDK stroke settings, not served by any registry: compile-level only.
package com.samsung.spen.settings;

public class SettingStrokeInfo {
    public int getStrokeColor() { return 0; }
    public int getStrokeStyle() { return 0; }
    public float getStrokeWidth() { return 0; }
    public int getBeautifyLineFillStyleIndex() { return 0; }
    public int getBeautifySlantIndex() { return 0; }
    public int getBeautifyID() { return 0; }
    public int getBeautifyStyleParamValue(int index) { return 0; }
}
