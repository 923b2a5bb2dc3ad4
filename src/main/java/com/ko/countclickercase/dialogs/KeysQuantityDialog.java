/*
 * Shows how many keys the user holds: onCreate reads the count from UserPrefs once and formats it
 * into the you_already_have string in the app typeface. The text is set only in onCreate and does
 * not follow later changes to the count while the dialog is open.
 */
package com.ko.countclickercase.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.preferences.UserPrefs;

public final class KeysQuantityDialog extends Dialog {
    public KeysQuantityDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.keys_quantity_dialog);

        final Context ctx = this.getContext();

        final int currentKeysQuantity = UserPrefs.getInstance(ctx).getKeysQuantity();

        final TextView verdictTv = findViewById(R.id.game_result_verdict_tv);
        verdictTv.setTypeface(AppApplication.getAppTypeface());
        // The count is the only argument given to the resource's format string.
        verdictTv.setText(String.format(ctx.getString(R.string.you_already_have), currentKeysQuantity));
    }
}
