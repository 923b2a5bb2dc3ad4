package com.ko.countclickercase.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * The rating prompt that RateMeMaybe shows: a three-button dialog whose choices, and a cancel,
 * go back to the RMMFragInterface given in setData.
 */
public class RateMeMaybeFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private String mTitle;
    private String mMessage;
    private String mPositiveBtn;
    private String mNeutralBtn;
    private String mNegativeBtn;
    private RMMFragInterface mInterface;

    /**
     * The message may be null; the dialog then shows only the title and the buttons.
     */
    public void setData(String title, String message, String positiveBtn, String neutralBtn,
                        String negativeBtn, RMMFragInterface listener) {
        mTitle = title;
        mMessage = message;
        mPositiveBtn = positiveBtn;
        mNeutralBtn = neutralBtn;
        mNegativeBtn = negativeBtn;
        mInterface = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy recreated by the system has lost its data and listener, so it closes itself.
        if (mInterface == null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPositiveBtn, this)
                .setNeutralButton(mNeutralBtn, this)
                .setNegativeButton(mNegativeBtn, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) mInterface._handlePositiveChoice();
        else if (which == DialogInterface.BUTTON_NEUTRAL) mInterface._handleNeutralChoice();
        else mInterface._handleNegativeChoice();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mInterface._handleCancel();
    }

    public interface RMMFragInterface {
        void _handleCancel();

        void _handleNegativeChoice();

        void _handleNeutralChoice();

        void _handlePositiveChoice();
    }
}
