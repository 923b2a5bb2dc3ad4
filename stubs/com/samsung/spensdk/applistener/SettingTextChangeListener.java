// Stand-in for the Samsung S-Pen SDK text setting listener, not served by any registry: compile-level only.
package com.samsung.spensdk.applistener;

public interface SettingTextChangeListener {
    void onTextColorChanged(int color);
    void onTextFontChanged(String fontName);
    void onTextSizeChanged(int size);
    void onTextStyleChanged(int style);
    void onTextAlignmentChanged(int alignment);
}
