/*
 * Shows the weapon won from a case and ends SpinActivity when the user leaves. The back key and
 * continue_btn each close the dialog and finish the activity, so the Context passed in must be a
 * SpinActivity or either path throws ClassCastException.
 */
package com.ko.countclickercase.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.SpinActivity;

public final class OpenedCaseDialog extends Dialog {

    private final Context mCtx;
    private int drawableWeaponId;

    public OpenedCaseDialog(final Context ctx, final int drawableId) {
        super(ctx, android.R.style.Theme_Translucent_NoTitleBar);
        mCtx = ctx;
        drawableWeaponId = drawableId;
    }

    @Override
    public void onBackPressed() {
        // With the default cancelable setting super already closes the dialog; the dismiss and
        // finish calls that follow also close the spin screen, so back leaves SpinActivity instead
        // of only hiding the dialog.
        super.onBackPressed();
        dismiss();
        ((SpinActivity) mCtx).finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.case_opened_dialog);

        final ImageView weaponIV = this.findViewById(R.id.weapon_iv);
        weaponIV.setImageResource(drawableWeaponId);

        // Same exit as the back key: the dialog closes first, then SpinActivity finishes.
        this.findViewById(R.id.continue_btn).setOnClickListener(v -> {
            dismiss();
            ((SpinActivity) mCtx).finish();
        });
    }
}
