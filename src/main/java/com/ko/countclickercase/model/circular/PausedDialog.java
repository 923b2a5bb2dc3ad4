package com.ko.countclickercase.model.circular;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ko.countclickercase.R;

/**
 * Pause menu of the circular game. Showing it pauses the game; resume (or cancel) goes on, quit
 * stops the game. The activity hosting it implements notifyTheThread.
 */
public class PausedDialog extends DialogFragment {

    public interface notifyTheThread {
        void setGamePaused(boolean gamePaused);

        void stopGame();
    }

    public static PausedDialog newInstance() {
        return new PausedDialog();
    }

    private notifyTheThread host() {
        return (notifyTheThread) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        host().setGamePaused(true);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.circular_paused)
                .setPositiveButton(R.string.circular_resume, (d, w) -> host().setGamePaused(false))
                .setNegativeButton(R.string.circular_quit, (d, w) -> host().stopGame())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        host().setGamePaused(false);
    }
}
