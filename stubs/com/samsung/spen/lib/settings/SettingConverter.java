// Stand-in for the Samsung S-Pen SDK setting converter, not served by any registry: compile-level only; values
// pass through unchanged.
package com.samsung.spen.lib.settings;

public class SettingConverter {
    public static int toPenType(int strokeStyle) { return strokeStyle; }
    public static int toBeautifyLineFillStyle(int index) { return index; }
    public static int toBeautifySlant(int index) { return index; }
    public static int toBeautifyId(int id) { return id; }
    public static int[] toBeautifyStyleParams(int[] params) { return params; }
}
