/*
 * Transparent Android view that receives pen hover input. Its constructor hands hover events to
 * the shared HoverListener and sets the pen's hover icon.
 */
package com.ko.countclickercase.model.sniper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.samsung.spen.lib.input.SPenEventLibrary;

public class SPenHoverView extends View {

    public SPenHoverView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        SPenEventLibrary mSPenLib = new SPenEventLibrary();
        mSPenLib.setSPenHoverListener(this, HoverListener.getSharedInstance());
        mSPenLib.setSPenHoverIcon(getContext(), this, 19);
    }
}
