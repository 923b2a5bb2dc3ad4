// Stand-in for the Samsung S-Pen SDK (sdraw) setting view, not served by any registry: compile-level only, the
// members SettingDialog calls.
package com.samsung.sdraw;

import android.content.Context;
import android.view.View;

public class AbstractSettingView extends View {
    public AbstractSettingView(Context context) { super(context); }

    public void setBoundsChangeListener(BoundsChangeSource.BoundsChangeListener listener) {}
    public void setDialog(SettingDialog dialog) {}
    public void closeView() {}
}
