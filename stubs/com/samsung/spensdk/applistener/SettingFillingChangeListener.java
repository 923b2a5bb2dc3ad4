// Stand-in for the Samsung S-Pen SDK filling setting listener, not served by any registry: compile-level only.
package com.samsung.spensdk.applistener;

public interface SettingFillingChangeListener {
    void onFillingColorChanged(int color);
}
