/*
 * Built by newInstance with the final score in its arguments; its two buttons either ask
 * CircularActivity to restart the game or finish it.
 */
package com.ko.countclickercase.model.circular;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.circular.CircularActivity;

/**
 * Game over dialog of the circular game: shows the score, then plays again or leaves.
 */
public class EndGameDialog extends DialogFragment {

    private static final String SCORE = "score";

    public static EndGameDialog newInstance(int score) {
        EndGameDialog dialog = new EndGameDialog();
        Bundle args = new Bundle();
        args.putInt(SCORE, score);
        // Arguments are kept when the system recreates the fragment, so the score survives.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the two buttons can close the dialog.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.game_over)
                .setMessage(getString(R.string.circular_score) + " " + getArguments().getInt(SCORE))
                .setPositiveButton(R.string.circular_play_again, (d, w) -> {
                    ((CircularActivity) getActivity()).restartGame();
                    // After asking the activity to restart, this still finishes it.
                    getActivity().finish();
                })
                .setNegativeButton(R.string.circular_exit, (d, w) -> getActivity().finish())
                .create();
    }
}
