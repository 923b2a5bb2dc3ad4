// Stand-in for the Samsung S-Pen SDK preset listener, not served by any registry: compile-level only.
package com.samsung.spensdk.applistener;

public interface SettingPresetChangeListener {
    void onSelectBtnClick(int index);
    void onDeleteBtnClick(int index);
}
