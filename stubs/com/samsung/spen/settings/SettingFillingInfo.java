// Stand-in for the Samsung S-Pen SDK filling settings, not served by any registry: compile-level only.
package com.samsung.spen.settings;

public class SettingFillingInfo {
    public int getFillingColor() { return 0; }
}
