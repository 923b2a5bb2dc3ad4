// Stand-in for the Samsung S-Pen SDK (sdraw) pen settings, not served by any registry: compile-level only, the
// members PointerIconCanvas calls; only the pen type and width are kept.
package com.samsung.sdraw;

public class PenSettingInfo {
    private int penType, penWidth;

    public int getPenType() { return penType; }
    public void setPenType(int type) { penType = type; }
    public int getPenWidth() { return penWidth; }
    public void setPenWidth(int width) { penWidth = width; }
    public void setPenWidth(int type, int width) { penWidth = width; }
    public void setEraserWidth(int width) {}
    public void setPenAlpha(int alpha) {}
    public void setPenAlpha(int type, int alpha) {}
    public void setPenColor(int color) {}
    public void setPenColor(int type, int color) {}
    public void setBeautifyEffectParams(int lineFillStyle, int slant) {}
    public void setBeautifyId(int id) {}
    public void setBeautifyStyleParams(int index, int value) {}
}
