package com.ko.countclickercase.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The prize wheel of WheelFragment, which turns it with a RotateAnimation. In the wheel drawable
 * prize k sits 30k degrees clockwise from the top, so the prize that a spin of 720 - 30k degrees
 * brings under the top pointer is the one WheelFragment pays.
 */
public final class WheelMenu extends ImageView {

    public WheelMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelImage(int drawable) {
        setImageResource(drawable);
    }
}
