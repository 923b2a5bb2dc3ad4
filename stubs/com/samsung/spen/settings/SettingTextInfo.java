// Stand-in for the Samsung S-Pen SDK text settings, not served by any registry: compile-level only.
package com.samsung.spen.settings;

public class SettingTextInfo {
    public int getTextColor() { return 0; }
}
