/*
 * Runs a bonus round in which the player taps tiles on a 3x3 grid to reveal prizes until no picks
 * are left, then returns the prizes earned in the round to the calling activity. onCreate finds
 * the views, attaches one click listener per tile and loads the starting picks, board and score
 * from a new BonusGame, plus the displayed winnings and credit from the launching intent. Each tap
 * goes through ButtonClickListener to doPick, which updates the shared counters and the text
 * views. When picks reach zero, input is disabled and finish runs two seconds later. The sound
 * pool is rebuilt on resume and released on pause.
 */
package com.ko.countclickercase.activity.slotgame;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ko.countclickercase.R;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.model.slotsgame.BonusGame;
import com.ko.countclickercase.preferences.UserPrefs;

import java.util.HashMap;

public final class BonusGameActivity extends AppCompatActivity {

    /**
     * Result codes that a child activity may return; onActivityResult passes them on to this
     * activity's own caller.
     */
    private static final int CASH_OUT = 9;
    private static final int NEW_GAME = 10;
    /**
     * Prize codes indexed as [row][col]; doPick reads 1 as three extra picks and 2 to 5 as money,
     * and getPrizeText turns the same codes into tile labels.
     */
    private int[][] mBoard;

    /**
     * Cleared when the last pick is spent, so taps made during the two-second wait before finish
     * are ignored.
     */
    private boolean mButtonsEnabled;

    private int mCredit;
    private TextView mCreditView;

    private Button mPick0;
    private Button mPick1;
    private Button mPick2;
    private Button mPick3;
    private Button mPick4;
    private Button mPick5;
    private Button mPick6;
    private Button mPick7;
    private Button mPick8;

    /**
     * Remaining picks: a pick costs one and a prize code of 1 adds three.
     */
    private int mPicks;

    /**
     * One flag per tile, at index row * 3 + col, so a tile that has already been revealed cannot
     * be picked again.
     */
    private boolean[] mPicked;
    private TextView mPicksView;

    /**
     * Total of this round's money prizes, starting from BonusGame.getScore(); this is the value
     * that is returned to the caller, whereas mWinnings and mCredit are only shown on screen.
     */
    private int mScore;
    /**
     * Maps a raw sound resource id to the id that SoundPool.load returned, so playSound can be
     * called with the resource id.
     */
    private HashMap<Integer, Integer> mSoundIDMap;
    private boolean mSoundOn;
    private SoundPool mSounds;

    private int mWinnings;
    private TextView mWinningsView;


    /**
     * Called from onCreate (through setData) and again from onResume, so any existing pool is
     * released before a new one is made. The pool allows at most four streams at once.
     */
    private void createSoundPool() {
        int[] soundIds = {R.raw.pick};

        mSoundOn = UserPrefs.getInstance(this).getSound(true);
        mSoundIDMap = new HashMap<>();
        if (mSounds != null) mSounds.release();
        mSounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        for (int soundId : soundIds) {
            mSoundIDMap.put(soundId, mSounds.load(this, soundId, 1));
        }
    }


    /**
     * Reveals one tile if it is still hidden and a pick is left. Its index matches the button
     * order, e.g. row 1, col 2 gives 1 * 3 + 2 = 5, which is pick_5.
     */
    private void doPick(int row, int col, Button btn) {
        int index = row * 3 + col;
        int prize = this.mBoard[row][col];

        if (!mPicked[index] && this.mPicks > 0) {
            // The pick is charged before the prize is applied. With one pick left, a +3 tile
            // therefore leaves 0 + 3 = 3 picks and the round goes on.
            this.mPicks--;
            this.mPicked[index] = true;
            btn.setBackgroundResource(R.drawable.bonus_tile_blank);
            btn.setText(getPrizeText(this.mBoard[row][col]));

            playSound(R.raw.pick);

            // See if we won something, if so add it to winnings or picks
            if (prize == 1) {
                this.mPicks += 3;
            } else if (prize == 2) {
                this.mCredit += 5;
                this.mWinnings += 5;
                this.mScore += 5;
            } else if (prize == 3) {
                this.mCredit += 10;
                this.mWinnings += 10;
                this.mScore += 10;
            } else if (prize == 4) {
                this.mCredit += 15;
                this.mWinnings += 15;
                this.mScore += 15;
            } else if (prize == 5) {
                this.mCredit += 25;
                this.mWinnings += 25;
                this.mScore += 25;
            }

            updateTextViews();

            // Check if we should cash out
            if (mPicks == 0) {
                this.mButtonsEnabled = false;

                Toast.makeText(getApplicationContext(),
                        getString(R.string.bonus_game_winnings) +
                                " " + Integer.toString(mScore) + " " + getString(R.string.credits),
                        Toast.LENGTH_SHORT).show();

                // The delay gives the toast time to show. The overridden finish then returns
                // mScore.
                new Handler().postDelayed(this::finish, 2000);
            }
        }
    }


    /**
     * Label for a revealed tile. Codes outside 1 to 5 give an empty label, so the tile stays
     * blank.
     */
    private String getPrizeText(int prize) {
        switch (prize) {
            case 1:
                return "+3\nPICKS";
            case 2:
                return "5\nDOLLARS";
            case 3:
                return "10\nDOLLARS";
            case 4:
                return "15\nDOLLARS";
            case 5:
                return "25\nDOLLARS";
        }
        return "";
    }


    private void initViews() {
        this.mPick0 = findViewById(R.id.pick_0);
        this.mPick1 = findViewById(R.id.pick_1);
        this.mPick2 = findViewById(R.id.pick_2);
        this.mPick3 = findViewById(R.id.pick_3);
        this.mPick4 = findViewById(R.id.pick_4);
        this.mPick5 = findViewById(R.id.pick_5);
        this.mPick6 = findViewById(R.id.pick_6);
        this.mPick7 = findViewById(R.id.pick_7);
        this.mPick8 = findViewById(R.id.pick_8);

        this.mPicksView = findViewById(R.id.picks);
        this.mWinningsView = findViewById(R.id.bonus_winnings);
        this.mCreditView = findViewById(R.id.bonus_credit);
    }


    /**
     * Must run after initViews, because it writes to the text views. The picks shown at first come
     * from BonusGame, while the winnings and credit come from the intent extras, with 0 when an
     * extra is missing.
     */
    private void setData() {
        BonusGame mBonusGame = new BonusGame();

        this.mPicks = mBonusGame.getPicks();
        this.mBoard = mBonusGame.getBoard();
        this.mScore = mBonusGame.getScore();

        Intent i = getIntent();
        this.mWinnings = i.getIntExtra(AndroidSlotsActivity.EXTRA_WINNINGS, 0);
        this.mCredit = i.getIntExtra(AndroidSlotsActivity.EXTRA_CREDIT, 0);

        this.mPicksView.setText(Integer.toString(mBonusGame.getPicks()));
        this.mWinningsView.setText(Integer.toString(mWinnings));
        this.mCreditView.setText(Integer.toString(mCredit));

        this.mButtonsEnabled = true;
        this.mPicked = new boolean[9];
        for (int j = 0; j < mPicked.length; j++) {
            this.mPicked[j] = false;
        }

        createSoundPool();
    }


    private void setListeners() {
        this.mPick0.setOnClickListener(new ButtonClickListener(R.id.pick_0));
        this.mPick1.setOnClickListener(new ButtonClickListener(R.id.pick_1));
        this.mPick2.setOnClickListener(new ButtonClickListener(R.id.pick_2));
        this.mPick3.setOnClickListener(new ButtonClickListener(R.id.pick_3));
        this.mPick4.setOnClickListener(new ButtonClickListener(R.id.pick_4));
        this.mPick5.setOnClickListener(new ButtonClickListener(R.id.pick_5));
        this.mPick6.setOnClickListener(new ButtonClickListener(R.id.pick_6));
        this.mPick7.setOnClickListener(new ButtonClickListener(R.id.pick_7));
        this.mPick8.setOnClickListener(new ButtonClickListener(R.id.pick_8));
    }


    private void updateTextViews() {
        this.mPicksView.setText(Integer.toString(mPicks));
        this.mCreditView.setText(Integer.toString(mCredit));
        this.mWinningsView.setText(Integer.toString(mWinnings));
    }


    /**
     * Every normal exit, after the last pick or through onBackPressed, returns mScore under
     * EXTRA_WINNINGS with result code 1.
     */
    public void finish() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(AndroidSlotsActivity.EXTRA_WINNINGS, mScore);
        setResult(1, returnIntent);
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // NEW_GAME is passed straight through to the caller. CASH_OUT also carries the round's
        // score, in the same way as finish.
        if (resultCode == NEW_GAME) {
            setResult(NEW_GAME);
            super.finish();
        }
        if (resultCode == CASH_OUT) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(AndroidSlotsActivity.EXTRA_WINNINGS, this.mScore);
            setResult(CASH_OUT, returnIntent);
            super.finish();
        }
        // On request code 0 the sound setting is read again, so a change made in the child
        // activity takes effect here.
        if (requestCode == 0) {
            this.mSoundOn = UserPrefs.getInstance(this).getSound(true);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_pick);

        StatusAndActionBarController.hideActionBar(this, false);
        initViews();
        setListeners();
        setData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here and only shows a toast, so it does not reach the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getApplicationContext(),
                    R.string.back_disabled, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Releases the pool and sets it to null. playSound checks for null, so it does nothing until
     * onResume rebuilds the pool.
     */
    protected void onPause() {
        super.onPause();
        if (this.mSounds != null) {
            this.mSounds.release();
            this.mSounds = null;
        }
    }


    protected void onRestart() {
        super.onRestart();
    }


    protected void onResume() {
        super.onResume();
        createSoundPool();
    }


    /**
     * Plays only when sound is enabled and a pool exists. Both volumes are full, with no loop and
     * normal rate.
     */
    public void playSound(int soundResId) {
        if (this.mSoundOn) {
            if (this.mSounds != null) {
                this.mSounds.play(mSoundIDMap.get(soundResId), 1.0F, 1.0F, 1, 0, 1.0F);
            }
        }
    }


    /**
     * Holds the view id of its button and, while input is enabled, maps it to that tile's row and
     * column.
     */
    private final class ButtonClickListener implements View.OnClickListener {
        int whichButton;

        public ButtonClickListener(int buttonId) {
            whichButton = buttonId;
        }

        @Override
        public void onClick(View v) {
            if (mButtonsEnabled) {
                if (whichButton == R.id.pick_0) {
                    doPick(0, 0, mPick0);
                } else if (whichButton == R.id.pick_1) {
                    doPick(0, 1, mPick1);
                } else if (whichButton == R.id.pick_2) {
                    doPick(0, 2, mPick2);
                } else if (whichButton == R.id.pick_3) {
                    doPick(1, 0, mPick3);
                } else if (whichButton == R.id.pick_4) {
                    doPick(1, 1, mPick4);
                } else if (whichButton == R.id.pick_5) {
                    doPick(1, 2, mPick5);
                } else if (whichButton == R.id.pick_6) {
                    doPick(2, 0, mPick6);
                } else if (whichButton == R.id.pick_7) {
                    doPick(2, 1, mPick7);
                } else if (whichButton == R.id.pick_8) {
                    doPick(2, 2, mPick8);
                }
            }
        }
    }
}
