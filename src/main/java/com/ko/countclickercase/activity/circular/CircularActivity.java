/*
 * Hosts a GameView and serves as the callback target for both PausedDialog and GameView. As
 * GameView.gameOverDialog it offers bringUpEndGameDialog, which passes the final score to
 * UserPrefs and then shows EndGameDialog. As PausedDialog.notifyTheThread it offers setGamePaused
 * and stopGame, which forward to the view. The back key is caught in onKeyDown to show the pause
 * dialog, and onPause pauses the view.
 */
package com.ko.countclickercase.activity.circular;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ko.countclickercase.R;
import com.ko.countclickercase.model.circular.EndGameDialog;
import com.ko.countclickercase.model.circular.GameView;
import com.ko.countclickercase.model.circular.PausedDialog;
import com.ko.countclickercase.preferences.UserPrefs;

public class CircularActivity extends FragmentActivity implements PausedDialog.notifyTheThread, GameView.gameOverDialog {

    private GameView gameView;
    DialogFragment pausedDialogFragment;
    DialogFragment gameOverDialogFragment;

    @Override
    public void bringUpEndGameDialog() {
        // The score goes to UserPrefs before the dialog is built, so it is handed over whatever
        // the player does with the dialog.
        UserPrefs.getInstance(this).setCircularGameHighScores(getGameInstance().getScore());
        gameOverDialogFragment = EndGameDialog.newInstance(getGameInstance().getScore());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        gameOverDialogFragment.show(ft, "fragment_circular_gameover");
    }

    public GameView getGameInstance() {
        return gameView;
    }

    @Override
    public void onBackPressed() {
        // Ends the game on the view before the activity finishes.
        super.onBackPressed();
        gameView.endGame();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular);
        gameView = (GameView) findViewById(R.id.gameview);
        // Created once and reused; each back press shows this same instance.
        pausedDialogFragment = PausedDialog.newInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            pausedDialogFragment.show(ft, "fragment_paused");
            // Returning true consumes the key, so the default back handling does not run for this
            // key-down.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the view on every onPause, including when the app leaves the foreground.
        setGamePaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void restartGame() {
        // Starts a fresh CircularActivity without finishing this one.
        Intent restart = new Intent(this, CircularActivity.class);
        this.startActivity(restart);
    }

    @Override
    public void setGamePaused(boolean gamePaused) {
        if (gamePaused)
            gameView.pauseGame();
        else
            gameView.unpauseGame();
    }

    @Override
    public void stopGame() {
        // Stops the view before closing, so no game keeps running after the activity finishes.
        gameView.stopGame();
        finish();
    }
}
