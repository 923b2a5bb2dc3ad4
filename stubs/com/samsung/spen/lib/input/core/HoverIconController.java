// Stand-in for the Samsung S-Pen SDK hover icon controller, not served by any registry: compile-level only; it
// sets no icon. The methods declare the reflection exceptions HoverPointerManager catches.
package com.samsung.spen.lib.input.core;

import android.graphics.drawable.Drawable;
import java.lang.reflect.InvocationTargetException;

public class HoverIconController {
    private static final HoverIconController INSTANCE = new HoverIconController();

    public static HoverIconController getInstance() { return INSTANCE; }
    public void setHoveringIcon(int iconId) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {}
    public int setCustomHoveringIcon(int iconId, Drawable drawable) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException { return -1; }
    public void removeCustomHoveringIcon(int cursorId) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {}
}
