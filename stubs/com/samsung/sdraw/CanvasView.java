// Stand-in for the Samsung S-Pen SDK (sdraw) canvas view, not served by any registry: compile-level only, the
// members CanvasScrollContainer and PointerIconCanvas call; it draws nothing.
package com.samsung.sdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class CanvasView extends View {
    public CanvasView(Context context) { super(context); }

    public boolean shouldIgnoreHeightChange() { return false; }
    public void resizeCanvas(int width, int height) {}
    public void setOffscreenMode(boolean offscreen) {}
    public void dispose() {}
    public void clearAll(boolean notify) {}
    public void setPenSettingInfo(PenSettingInfo info) {}
    public void drawStrokePoint(int action, float x, float y, float pressure, int metaState, long downTime, long eventTime) {}
    public void onDraw(Bitmap bitmap) {}
}
