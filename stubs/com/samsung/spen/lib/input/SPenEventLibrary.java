// Stand-in for the Samsung S-Pen SDK (not served by any registry here). It does the work the app
// asks of it on plain Android: a view's hover events go to the listener's onHover, and a change of
// the pen button (MotionEvent.getButtonState() 0 -> 2 -> 0) while hovering is reported as
// onHoverButtonDown / onHoverButtonUp. There is no Samsung hover-icon framework here.
package com.samsung.spen.lib.input;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.spensdk.applistener.SPenHoverListener;

public class SPenEventLibrary {
    private static final int PEN_BUTTON = MotionEvent.BUTTON_SECONDARY;

    public static boolean isHoverListenerSupport() {
        return true;
    }

    public static boolean isHoverIconSupport(Context context) {
        return false;
    }

    public void setSPenHoverListener(View view, SPenHoverListener listener) {
        if (listener == null) {
            view.setOnHoverListener(null);
            return;
        }
        view.setOnHoverListener(new View.OnHoverListener() {
            int lastButtonState = 0;

            @Override
            public boolean onHover(View v, MotionEvent event) {
                int buttonState = event.getButtonState() & PEN_BUTTON;
                if (lastButtonState == 0 && buttonState != 0) {
                    listener.onHoverButtonDown(v, event);
                } else if (lastButtonState != 0 && buttonState == 0) {
                    listener.onHoverButtonUp(v, event);
                }
                lastButtonState = buttonState;
                return listener.onHover(v, event);
            }
        });
    }

    public void setSPenHoverIcon(Context context, View view, int iconType) {
    }
}
