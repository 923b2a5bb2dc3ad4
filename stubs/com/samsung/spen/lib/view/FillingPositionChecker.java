// Stand-in for the Samsung S-Pen SDK pointer drawable provider, not served by any registry: compile-level only,
// the methods HoverPointerManager and TouchManager call.
package com.samsung.spen.lib.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import com.samsung.spen.settings.SettingFillingInfo;
import com.samsung.spen.settings.SettingStrokeInfo;
import com.samsung.spen.settings.SettingTextInfo;

public interface FillingPositionChecker {
    Drawable getStrokePointer(boolean flag, SettingStrokeInfo info, float scale);
    Drawable getTextPointer(boolean flag, SettingTextInfo info);
    Drawable getFillingPointer(boolean flag, SettingFillingInfo info);
    Drawable getPickerPointer(boolean flag, boolean externalMode, int color);
    Drawable getMovePointer(boolean flag);
    Drawable getDefaultPointer(boolean flag);
    Drawable getRotatePointer(boolean flag, float angle);
    boolean a(MotionEvent event);
}
