// Stand-in for the Samsung S-Pen SDK (sdraw) stroke sprite, not served by any registry: compile-level only,
// the nested types BeautifySprite names.
package com.samsung.sdraw;

public class StrokeSprite {
    public enum Type {}
    public static class InputMethod {}
    public static class ThicknessParameter {}
}
