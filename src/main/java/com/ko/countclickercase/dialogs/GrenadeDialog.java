/*
 * Full-screen translucent dialog that shows a single drawable, chosen by the caller, in the map_iv
 * image of the grenade_throw_dialog layout.
 */
package com.ko.countclickercase.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.ko.countclickercase.R;

public class GrenadeDialog extends Dialog {

    /**
     * Resource id handed to setImageResource in onCreate.
     */
    private int drawableMap;

    public GrenadeDialog(Context context, int drawableMap) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar, drawableMap);
    }

    /**
     * Private, so callers must use the public constructor, which fixes the translucent no-title
     * theme.
     */
    private GrenadeDialog(Context context, int themeResId, int drawableMap) {
        super(context, themeResId);

        this.drawableMap = drawableMap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.grenade_throw_dialog);

        final ImageView mapIV = findViewById(R.id.map_iv);
        mapIV.setImageResource(drawableMap);
    }
}
