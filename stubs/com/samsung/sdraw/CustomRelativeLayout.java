// Stand-in for the Samsung S-Pen SDK (sdraw) container layout, not served by any registry: compile-level only,
// the members CanvasScrollContainer calls.
package com.samsung.sdraw;

import android.content.Context;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
    public CustomRelativeLayout(Context context) { super(context); }

    public void setLayoutChanged(boolean changed) {}
    public void setMeasuredSpec(int width, int height) {}
}
