// Stand-in for the Samsung S-Pen SDK hover pointer listener, not served by any registry: compile-level only.
package com.samsung.spensdk.applistener;

import android.graphics.drawable.Drawable;
import com.samsung.spen.settings.SettingFillingInfo;
import com.samsung.spen.settings.SettingStrokeInfo;
import com.samsung.spen.settings.SettingTextInfo;

public interface CustomHoverPointerSettingListener {
    Drawable onHoverPointerForStroke(SettingStrokeInfo info, Drawable drawable);
    Drawable onHoverPointerForText(SettingTextInfo info, Drawable drawable);
    Drawable onHoverPointerForFilling(SettingFillingInfo info, Drawable drawable);
    Drawable onHoverPointerForPicker(Drawable drawable);
    Drawable onHoverPointerForMove(Drawable drawable);
    Drawable onHoverPointerDefault(Drawable drawable);
}
